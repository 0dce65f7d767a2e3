/*
 * Runs the app's main tabbed screen: a dialer with an on-screen keypad, a call history list, a
 * contacts list with add and edit pages, and two web tabs. Pages are swapped in and out of one
 * FrameLayout through StaticMetho.updateUi. Calls started from the keypad, the history list, the
 * consultant icon or a broadcast all follow one path: record the call locally, then post the
 * number as "toCall" to the call URL on a ChildThread. The reply comes back to handler, which
 * opens CallingActivity. Pages from the app server get a JSInterface bridge for global storage,
 * dialing, SMS, picture and date picking, HTTP requests and page switching, and answers go back by
 * evaluating named JavaScript callbacks.
 */
package com.example.baobaoweb.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.Selection;
import android.text.TextPaint;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.baobaoweb.R;
import com.example.baobaoweb.abstracts.MyApplication;
import com.example.baobaoweb.adapters.CallRecordAdapter;
import com.example.baobaoweb.adapters.ListViewAdapter;
import com.example.baobaoweb.adapters.SortAdapter;
import com.example.baobaoweb.dbhelp.MyDBHelper;
import com.example.baobaoweb.entity.CallRecord;
import com.example.baobaoweb.entity.CharacterParser;
import com.example.baobaoweb.entity.ClearEditText;
import com.example.baobaoweb.entity.ConsultantInfo;
import com.example.baobaoweb.entity.InternetUrl;
import com.example.baobaoweb.entity.MyWebChromeClient;
import com.example.baobaoweb.entity.MyWebView;
import com.example.baobaoweb.entity.PinyinComparator;
import com.example.baobaoweb.entity.SideBar;
import com.example.baobaoweb.entity.SortModel;
import com.example.baobaoweb.implement_interface.TouchingListener;
import com.example.baobaoweb.listener.AddNumberEdittext;
import com.example.baobaoweb.listener.ChangeNumberEdittext;
import com.example.baobaoweb.listener.EditTextListener;
import com.example.baobaoweb.listener.KeyBoardListener;
import com.example.baobaoweb.listener.ListViewItemListener;
import com.example.baobaoweb.listener.SearchEditTextChangeListener;
import com.example.baobaoweb.listener.SortListViewOnItemListener;
import com.example.baobaoweb.threads.ChildThread;
import com.example.baobaoweb.tools.Contacts;
import com.example.baobaoweb.tools.DialogUtil;
import com.example.baobaoweb.tools.HttpUtil;
import com.example.baobaoweb.tools.ReadContacts;
import com.example.baobaoweb.tools.ScreenUtil;
import com.example.baobaoweb.tools.StaticMetho;
import com.example.baobaoweb.tools.StaticTool;
import com.example.baobaoweb.tools.StringUtil;
import com.example.baobaoweb.tools.TimePickerDialog;
import com.example.baobaoweb.tools.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.cookie.Cookie;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click and touch listener, so one switch on the view id in onClick and onTouch
 * serves every button and text field across all the inflated pages.
 */
public class MainActivity extends Activity implements View.OnClickListener, View.OnTouchListener {
	private RadioGroup rd_gr;
	private RadioButton call_phone_rd;
	private RadioButton history_rd;
	private RadioButton contacts_rd;
	private RadioButton main_rd;
	private RadioButton persion_rd;
	private EditText number_edt;
	private KeyboardView keyboardView;
	private ListView listview;
	private List<Contacts> pInfoList;
	private ListViewAdapter adapter;
	private RelativeLayout call_layout;
	private ImageView phone_icon;
	private ImageView longclick_remind_im;
	private ScreenUtil screenUtil;
	private RelativeLayout title_rl,s_layout,title_re,add_layout,edt_layout,rly;
	private LinearLayout layout;
	private Button  clear_tv, add_icon,edt_btn,del_persion;
	private ClearEditText mClearEditText;
	private SideBar sideBar;
	private TextView dialog,cencel_tv,title,cencel_c_tv,html_title;
	private ListView list_v;
	private SortAdapter s_adapter;
	private ListView sortListView;
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;
	private MyBroadcast myBroadcast;
	private ButtonBroadcast btn_broadcast;
	private HomeKeyEventBroadCastReceiver keyBroadcast;
	private EditText addName_edt,addNumber_edt,changeName_edt,changeNumber_edt;
	private ImageView s_icon;
	private ImageView addicon,phoneicon,per_icon,ph_icon;
	private MyDBHelper dbHelper;
	private CallRecordAdapter recordAdapter;
	private List<CallRecord> record_list;
	private List<SortModel> SourceDateList;
	private double screent_height, screent_width;
	private FrameLayout frameLayout,f_layout;
	private View callView, myContacts, historyView,add_pView, change_pView;
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	private Button finish_btn,backImage;
	private ImageButton icon;
	private TextView name;
    private ProgressDialog mDialog;
    /**
     * Reused request body for keypad calls. Only its "toCall" key is set, and it is overwritten on
     * each call.
     */
    private Map<String,String> callMap;
    private String phoneNumber;
    private ConsultantInfo consultantInfo;
    /**
     * id holds the contact id from the last ButtonBroadcast and is used later by delete and
     * update. pictureCallback is the JavaScript function name that onActivityResult calls with the
     * chosen image.
     */
    private String changeName,changeNumber,id,picturePath,pictureCallback;
    /**
     * Consultant avatar as loaded in setIcon; it is recycled in onDestroy.
     */
    private Bitmap bIcon;
    private String htmlUrl;
    private int year,month,day;
    private MyWebView webView;
    /**
     * flag is true when the last web tab opened was the main page and false for the personal
     * center; it decides which page back navigation rebuilds. flag1 is true while a web tab is
     * active, which makes the back key walk web history instead of backgrounding the task.
     */
    private boolean flag,flag1;
    private ImageView imageIcon;
    private ProgressDialog loadingDialog;
    /**
     * URL of the personal center page, picked by role in onClick and reused by back navigation and
     * the back-key check.
     */
    private String ps_url;
    /**
     * Passed to CallingActivity; set true only when the call was started from the consultant icon.
     */
    private boolean callFlag;

    // handles the server reply to a call request
    Handler handler=new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		// msg.obj is the reply body string posted by ChildThread; null is treated as a failed
    		// request.
    		String result=(String) msg.obj;
    		if (result==null) {
    			ToastUtil.show(MainActivity.this, R.string.fail);
    			mDialog.dismiss();
    		}else {
    			try {
    				// Expects a JSON object with string fields "code" and "message". Code "1"
    				// means the call was set up; any other code shows the server's message. In
    				// every branch here, including a JSON parse error, mDialog is dismissed.
    				JSONObject jsonObject=new JSONObject(result);
    				String code=(String) jsonObject.get("code");
    				String message=(String) jsonObject.get("message");
    				if (!code.equals("1")) {
    					ToastUtil.show(MainActivity.this, message);
    					mDialog.dismiss();
    				}
    				if (code.equals("1")) {
    					mDialog.dismiss();
    					// Hands the dialed number, callFlag and the consultant name to
    					// CallingActivity. The extra key is spelled "phoneNunber", and the
    					// receiving side has to use that exact key.
    					Intent intent=new Intent(MainActivity.this, CallingActivity.class);
    					intent.putExtra("phoneNunber", phoneNumber);
    					intent.putExtra("callFlag", callFlag);
    					intent.putExtra("consultantName", consultantInfo.getName());
    					startActivity(intent);
    				}
    			} catch (JSONException e) {
    				e.printStackTrace();
    				ToastUtil.show(MainActivity.this, R.string.fail);
    				mDialog.dismiss();
    			}
    			Log.i("result========", result);
    			System.out.println("result=="+result);
    		}
    	}
    };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Screen size in pixels is captured first because initObject builds ScreenUtil from it.
		// The calls below depend on each other in this order. initObject creates sp, the adapters
		// and the dialogs that init and setListener use. setViewLayoutParams needs the views found
		// in init, and setIcon needs both consultantInfo and the icon and name views.
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(dm);  
		screent_width = dm.widthPixels;
		screent_height = dm.heightPixels;
		setContentView(R.layout.activity_main);
	    MyApplication.getInstance().addActivity(this);
		System.out.println("maplength====="+MyApplication.getInstance().getGlobalMap().size());
		initObject();
		init();
		setViewLayoutParams();
		setListener();
		setIcon();
	}
	private void setIcon() {
		
		// Without a bound consultant number, the default app icon is shown. Otherwise the avatar
		// is fetched from the consultant's download URL, with each backslash replaced by two
		// forward slashes.
		if (consultantInfo.getNumber()==null) {
			System.out.println("----=-=-=-=-=-=-=-");
			name.setText(consultantInfo.getName());
			bIcon = BitmapFactory.decodeResource(getResources(), R.drawable.appicon);
			icon.setImageBitmap(toRoundBitmap(bIcon));
		}else {
			Map<String, String> params=new HashMap<String,String>();
			params.put("type", "4");
			params.put("imgPath", consultantInfo.getDownloadUrl());
			try {
				System.out.println("dizhi=========="+consultantInfo.getDownloadUrl());
				// The download runs synchronously on the calling thread, so onCreate waits for it.
				// A null bitmap leaves the icon and name unset, and IO errors are only printed.
				bIcon=HttpUtil.sendHttpGet(consultantInfo.getDownloadUrl().replace("\\", "//"));
				if (bIcon!=null) {
					// The image is rounded first and then scaled to a 100 by 100 bitmap.
					Bitmap mBitmap = Bitmap.createScaledBitmap(toRoundBitmap(bIcon), 100, 100, true);
					icon.setImageBitmap(mBitmap);
					name.setText(consultantInfo.getName());
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void onStart() {
		// REMIND is written on every start, but init reads it earlier in onCreate. So the
		// long-press reminder image is visible only on a launch before the flag was ever stored.
		editor.putBoolean("REMIND", true);
		editor.commit();
		// The three receivers are created and registered once per activity instance, guarded by
		// myBroadcast, even though onStart can run many times; onDestroy unregisters them.
		// ACTION_CLOSE_SYSTEM_DIALOGS is broadcast when the home key is pressed, among other
		// cases.
		if (myBroadcast == null) {
			myBroadcast = new MyBroadcast();
			btn_broadcast=new ButtonBroadcast();
			keyBroadcast=new HomeKeyEventBroadCastReceiver();
			IntentFilter btnIntentFilter=new IntentFilter();
			btnIntentFilter.addAction(StaticTool.BTN_ACTION_NAME);
			IntentFilter myIntentFilter=new IntentFilter();
			myIntentFilter.addAction(StaticTool.ACTION_NAME);
			registerReceiver(btn_broadcast, btnIntentFilter);
			registerReceiver(myBroadcast, myIntentFilter);
			registerReceiver(keyBroadcast, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		}
		super.onStart();
	}
	/**
	 * Crops the centre square of the bitmap and masks it to a circle. For a 300x200 image: width >
	 * height, so roundPx = 100 and clip = (300-200)/2 = 50. That gives src = (50,0,250,200), a
	 * 200x200 output and dst = (0,0,200,200). Half-sizes use integer division, so an odd side of
	 * 201 gives a radius of 100.
	 */
	public Bitmap toRoundBitmap(Bitmap bitmap) { 
		int width = bitmap.getWidth(); 
		int height = bitmap.getHeight(); 
		float roundPx; 
		float left,top,right,bottom,dst_left,dst_top,dst_right,dst_bottom; 
		if (width <= height) {
			roundPx = width / 2; top = 0; bottom = width; left = 0; right = width; height = width; dst_left = 0; dst_top = 0; dst_right = width; dst_bottom = width; 
		} else 
		{ 
			roundPx = height / 2; float clip = (width - height) / 2; left = clip; right = width - clip; 
			top = 0; bottom = height; width = height; dst_left = 0; dst_top = 0; dst_right = height; dst_bottom = height; 
		}
		Bitmap output = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output); 
		final int color = 0xff424242; 
		final Paint paint = new Paint();
		final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
		final Rect dst = new Rect((int)dst_left,(int)dst_top,(int)dst_right,(int)dst_bottom);
		final RectF rectF = new RectF(dst); 
		paint.setAntiAlias(true);
		// The output starts fully transparent. The grey rounded rectangle is only a mask: SRC_IN
		// keeps bitmap pixels only where it was drawn, so its colour never shows.
		canvas.drawARGB(0, 0, 0, 0); 
		paint.setColor(color); 
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint); 
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN)); 
		canvas.drawBitmap(bitmap, src, dst, paint); return output; 
	}
	
	@Override
	protected void onDestroy() {
		// Releases the receivers registered in onStart. The avatar bitmap is recycled, so it must
		// not be drawn after this.
		unregisterReceiver(myBroadcast);
		unregisterReceiver(btn_broadcast);
		unregisterReceiver(keyBroadcast);
		if (bIcon!=null) {
			bIcon.recycle();
		}
		super.onDestroy();
	}
	private void initObject() {
		// This loading dialog stays up until onResume dismisses it. mDialog below is the progress
		// dialog for a pending call request; handler dismisses it when the reply arrives.
		loadingDialog=DialogUtil.createDialog(this, "加载中...");
		loadingDialog.show();
		screenUtil = new ScreenUtil(screent_width, screent_height);
		pInfoList = new ArrayList<Contacts>();
		adapter = new ListViewAdapter(pInfoList, this);
		sp = MyApplication.getInstance().getSharedPreferences();
		editor = sp.edit();
		callMap=new HashMap<String, String>();
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		dbHelper = new MyDBHelper(this);
		record_list = new ArrayList<CallRecord>();
		// Singleton consultant data used by setIcon, the icon click and the call reply handler.
		consultantInfo=ConsultantInfo.getInsitance();
		mDialog=DialogUtil.createDialog(this, "连接中，请稍后...");
	}

	private void init() {
		frameLayout = (FrameLayout) findViewById(R.id.framelayout);
		// All five pages are inflated once here. Tab clicks only swap them in and out of
		// frameLayout, so their widgets keep their state between switches. The dialer page is
		// shown first.
		callView = getLayoutInflater().inflate(R.layout.callphone, null);
		historyView = getLayoutInflater().inflate(R.layout.history, null);
		myContacts = getLayoutInflater().inflate(R.layout.mycontacts, null);
		add_pView=getLayoutInflater().inflate(R.layout.addpersion, null);
		change_pView=getLayoutInflater().inflate(R.layout.linkman, null);
		frameLayout.addView(callView);
		rd_gr = (RadioGroup) findViewById(R.id.rad_gr);
		call_phone_rd = (RadioButton) findViewById(R.id.call_phone);
		history_rd = (RadioButton) findViewById(R.id.history);
		contacts_rd = (RadioButton) findViewById(R.id.contacts);
		main_rd = (RadioButton) findViewById(R.id.main);
		persion_rd = (RadioButton) findViewById(R.id.per_center);
		number_edt = (EditText) callView.findViewById(R.id.call_page);
		keyboardView = (KeyboardView) callView.findViewById(R.id.keyboard);
		listview = (ListView) callView.findViewById(R.id.listview);
		call_layout = (RelativeLayout) callView.findViewById(R.id.r_layout);
		phone_icon = (ImageView) callView.findViewById(R.id.phone_icon);
		longclick_remind_im = (ImageView) callView.findViewById(R.id.remind_image);
		if (sp.getBoolean("REMIND", false)) {
			longclick_remind_im.setVisibility(View.GONE);
		}else {
			longclick_remind_im.setVisibility(View.VISIBLE);
		}
		// Keeps the system keyboard away from the number field, because digits come from the
		// KeyboardView set up below.
		setInputtye(number_edt); 
		if (number_edt.requestFocus()) {
			System.out.println("sddddddddf");
		}
		keyboardView.setKeyboard(new Keyboard(this, R.xml.keyb));
		keyboardView.setEnabled(true);
		keyboardView.setPreviewEnabled(false);
		// The call bar starts hidden. call_layout is later handed to the keyboard and text
		// listeners in setListener.
		call_layout.setVisibility(View.INVISIBLE);
		
		title_rl = (RelativeLayout) myContacts.findViewById(R.id.title_layout);
		s_layout = (RelativeLayout) myContacts.findViewById(R.id.s_layout);
		layout = (LinearLayout) myContacts.findViewById(R.id.layout);
		add_icon = (Button) myContacts.findViewById(R.id.add_icon);
		s_icon = (ImageView) myContacts.findViewById(R.id.s_icon);
		mClearEditText = (ClearEditText) myContacts.findViewById(R.id.filter_edit);
		sideBar = (SideBar) myContacts.findViewById(R.id.sidrbar);
		dialog = (TextView) myContacts.findViewById(R.id.dialog_tv);
		sideBar.setTextView(dialog);
		sortListView = (ListView) myContacts.findViewById(R.id.listView);
		cencel_c_tv=(TextView) myContacts.findViewById(R.id.cencel_c);
		rly=(RelativeLayout)myContacts.findViewById(R.id.rly);
		f_layout=(FrameLayout) myContacts.findViewById(R.id.f_layout);
		imageIcon=(ImageView) myContacts.findViewById(R.id.imageicon);
		icon=(ImageButton) myContacts.findViewById(R.id.icon);
		name=(TextView) myContacts.findViewById(R.id.name);
		TextPaint tp = name.getPaint();
		tp.setFakeBoldText(true); 
		
		title_re=(RelativeLayout)historyView.findViewById(R.id.titlr_rl);
		list_v=(ListView)historyView.findViewById(R.id.list_v);
		clear_tv = (Button)historyView.findViewById(R.id.clearn);
		
		add_layout=(RelativeLayout) add_pView.findViewById(R.id.add_layout);
		cencel_tv=(TextView) add_pView.findViewById(R.id.cencel);
		addicon=(ImageView) add_pView.findViewById(R.id.name_icon);
		phoneicon=(ImageView)add_pView.findViewById(R.id.phoneicon);
		addName_edt=(EditText) add_pView.findViewById(R.id.addname);
		addNumber_edt=(EditText)add_pView.findViewById(R.id.add_edt);
		finish_btn=(Button) add_pView.findViewById(R.id.finish);
		
		edt_layout=(RelativeLayout) change_pView.findViewById(R.id.titlelayout);
		backImage=(Button)change_pView.findViewById(R.id.backimage);
		per_icon=(ImageView) change_pView.findViewById(R.id.name_icon);
		ph_icon=(ImageView) change_pView.findViewById(R.id.phoneicon);
		changeName_edt=(EditText) change_pView.findViewById(R.id.change_name_edt);
		changeNumber_edt=(EditText) change_pView.findViewById(R.id.change_num_edt);
		edt_btn=(Button) change_pView.findViewById(R.id.edt_btn);
		del_persion=(Button) change_pView.findViewById(R.id.del_persion);
		title=(TextView)change_pView.findViewById(R.id.titl);

	}

	private void setListener() {
		// Keypad presses edit number_edt. Text changes update the matching-contact list through
		// the shared pInfoList and adapter, which the item listener also reads to fill in a
		// number.
		keyboardView.setOnKeyboardActionListener(new KeyBoardListener(number_edt, call_layout));
		number_edt.addTextChangedListener(new EditTextListener(this, number_edt, pInfoList, adapter, call_layout, longclick_remind_im));
		listview.setAdapter(adapter);
		call_layout.setOnClickListener(this);
		call_phone_rd.setOnClickListener(this);
		history_rd.setOnClickListener(this);
		contacts_rd.setOnClickListener(this);
		main_rd.setOnClickListener(this);
		persion_rd.setOnClickListener(this);
		listview.setOnItemClickListener(new ListViewItemListener(number_edt, pInfoList));
		clear_tv.setOnClickListener(this);
		add_icon.setOnClickListener(this);
		icon.setOnClickListener(this);
		finish_btn.setOnClickListener(this);
		cencel_tv.setOnClickListener(this);
		addName_edt.setOnTouchListener(this);
		addNumber_edt.setOnTouchListener(this);
		backImage.setOnClickListener(this);
		edt_btn.setOnClickListener(this);
		del_persion.setOnClickListener(this);
		changeName_edt.setOnTouchListener(this);
		changeNumber_edt.setOnTouchListener(this);
		// Number fields on the add and edit pages get their own text watchers, while touches on
		// those name and number fields go to onTouch.
		changeNumber_edt.addTextChangedListener(new ChangeNumberEdittext(changeNumber_edt));
		addNumber_edt.addTextChangedListener(new AddNumberEdittext(addNumber_edt));
	}
	
	private void setInputtye(EditText edt) {
		int currentapiVersion = Build.VERSION.SDK_INT;
		// On API 10 and below, TYPE_NULL stops the soft keyboard. On later versions the window
		// hides the soft input, and setShowSoftInputOnFocus(false) is called through reflection so
		// focus alone does not open it. If that method cannot be found, the exception is printed
		// and only the window setting applies.
		if (currentapiVersion <= 10) {
			edt.setInputType(InputType.TYPE_NULL);
		} else {
			this.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			try {
				Class<EditText> cls = EditText.class;
				Method setSoftInputShownOnFocus;
				setSoftInputShownOnFocus = cls.getMethod(
						"setShowSoftInputOnFocus", boolean.class);
				setSoftInputShownOnFocus.setAccessible(true);
				setSoftInputShownOnFocus.invoke(edt, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@SuppressLint("NewApi")
	private MyWebView getWebView() {
		// Each call inflates a new MyWebView, so opening a web tab starts with a fresh page and
		// empty history. The caller swaps it in and then configures it.
		MyWebView webView =(MyWebView) getLayoutInflater().inflate(R.layout.webview_main, null); 
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.setBackgroundResource(R.drawable.webview_bg);
		return webView;
	}
	
	private void initR() {
		// Reloads the call history and builds a new adapter each time, replacing record_list. Any
		// code holding the old list must read the field again after this.
		record_list = ReadContacts.getRecodCall(this);
		recordAdapter = new CallRecordAdapter(this, record_list);
		list_v.setAdapter(recordAdapter);
		list_v.setOnItemClickListener(new CallRecordItemListener());
	}
	
	private void initC() {
		// Reads the contacts and converts them to SortModel entries with CharacterParser, then
		// sorts them with PinyinComparator. The search box, side bar and item clicks are then
		// bound to the new adapter over that sorted list.
		List<Contacts> list = ReadContacts.getperInfo(this);
		SourceDateList = StaticMetho.filledData(list,characterParser);
		System.out.println("SourceDateList="+SourceDateList.size());
		Collections.sort(SourceDateList, pinyinComparator);
		s_adapter = new SortAdapter(this, SourceDateList);
		sortListView.setAdapter(s_adapter);
		mClearEditText.addTextChangedListener(new SearchEditTextChangeListener(SourceDateList, characterParser, pinyinComparator, s_adapter, f_layout, rly, cencel_c_tv));
		mClearEditText.setOnTouchListener(this);
		cencel_c_tv.setOnClickListener(this);
		sideBar.setOnTouchingLetterChangedListener(new TouchingListener(s_adapter, sortListView));
		sortListView.setOnItemClickListener(new SortListViewOnItemListener(this, s_adapter));
	}

	private void setViewLayoutParams() {
		// Sizes come from ScreenUtil, built from the pixel dimensions captured in onCreate.
		// Further down, the side bar gets 30 and the sort list the screen width minus 30, so on a
		// 720-pixel-wide screen the list gets 690 and the two share one row.
		screenUtil.setViewLayoutParams(rd_gr, 1, 12);
		screenUtil.setViewLayoutParams(call_phone_rd, 8, 16);
		screenUtil.setViewLayoutParams(history_rd, 8, 16);
		screenUtil.setViewLayoutParams(contacts_rd, 8, 16);
		screenUtil.setViewLayoutParams(main_rd, 8, 16);
		screenUtil.setViewLayoutParams(persion_rd, 8, 16);
		screenUtil.setViewLayoutParams(keyboardView, 1, 2);
		screenUtil.setViewLayoutParams(number_edt, 1, 12);
		screenUtil.setViewLayoutParams(listview, 1, 3.2);
		screenUtil.setViewLayoutParams(phone_icon, 30, 40);
		screenUtil.setViewLayoutParams(call_layout, 1, 14);
		screenUtil.setViewLayoutParams(longclick_remind_im, 1, 2);
		
		screenUtil.setViewLayoutParams(title_rl, 1, 14);
		screenUtil.setViewLayoutParams(s_layout, 1, 14);
		screenUtil.setViewLayoutParams(mClearEditText, 1, 14);
		screenUtil.setViewLayoutParams(imageIcon, 2, 4);
		screenUtil.setViewLayoutParams(add_icon, 6,10);
		screenUtil.setViewLayoutParams(s_icon, 20);
		screenUtil.setViewLayout(sideBar, 30);
		screenUtil.setViewLayout(sortListView, screent_width-30);
		
		screenUtil.setViewLayoutParams(title_re, 1,14);
		screenUtil.setViewLayoutParams(clear_tv, 6,14);
		
		screenUtil.setViewLayoutParams(add_layout, 1,14);
		screenUtil.setViewLayoutParams(addicon,30,40);
		screenUtil.setViewLayoutParams(phoneicon,30,40);
		screenUtil.setViewLayoutParams(addName_edt,1,12);
		screenUtil.setViewLayoutParams(addNumber_edt,1,12);
		screenUtil.setViewLayoutParams(finish_btn,1,14);
		screenUtil.setViewLayoutParams(cencel_tv,6,14);
		
		screenUtil.setViewLayoutParams(edt_layout,1,14);
		screenUtil.setViewLayoutParams(backImage,6,18);
		screenUtil.setViewLayoutParams(per_icon,30,40);
		screenUtil.setViewLayoutParams(ph_icon,30,40);
		screenUtil.setViewLayoutParams(changeName_edt,1,12);
		screenUtil.setViewLayoutParams(changeNumber_edt,1,12);
		screenUtil.setViewLayoutParams(edt_btn,1,14);
		screenUtil.setViewLayoutParams(del_persion,6,14);
	}
	
	@SuppressLint({ "NewApi", "SetJavaScriptEnabled", "JavascriptInterface" })
	private void configWebView(WebView webView, final String url) {
		// Every link tapped in the page goes to StaticMetho.openLink, together with the URL this
		// view was configured with. Returning true stops the WebView from loading the link itself.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String link) {
				StaticMetho.openLink(view, link, url);
				return true;
			}
		});
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		WebSettings setting = webView.getSettings();
		// JavaScript is needed because the pages call back through JSInterface and are answered
		// through javascript: URLs.
		setting.setJavaScriptEnabled(true);
		setting.setDefaultTextEncodingName("UTF-8");
		setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
		setting.setLoadWithOverviewMode(true);
		setting.setSupportZoom(false);
		if (StaticMetho.sameSite(url, InternetUrl.getInstance().getMainUrl())) {// 只有应用服务器的页面能用TIT接口
			webView.addJavascriptInterface(new JSInterface(), StaticTool.JAVASCRIPT);
		}
		webView.setWebChromeClient(new MyWebChromeClient());
		// The HTTP session cookie from HttpUtil is copied into the WebView cookie store for this
		// URL as "name=value; domain=...", after the old session cookies are removed. This lets
		// the page share the app's login. If HttpUtil.cookie is null, the WebView keeps whatever
		// cookies it already had.
		CookieSyncManager.createInstance(this);// sync cookies
		CookieManager cookieManager = CookieManager.getInstance();
		Cookie sessionCookie=HttpUtil.cookie;
		if (sessionCookie != null) {
			cookieManager.removeSessionCookie();// remove the old session cookie						
			// add new session cookies
			String cookieString = sessionCookie.getName()+"="+sessionCookie.getValue()+"; domain="+sessionCookie.getDomain();
			cookieManager.setCookie(url, cookieString);
			System.out.println(url+":sssss:"+cookieString);
			CookieSyncManager.getInstance().sync();
		}
		webView.loadUrl(url);
		webView.requestFocus();
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on resultCode only, so any successful result is treated as the image chosen
		// through JSInterface.selectPicture.
		switch (resultCode) {
		case RESULT_OK:
			Uri uri = data.getData();
			// The second column of the first cursor row is taken as the image file path. The text
			// after the last dot becomes the image subtype, so "photo.png" gives "png".
			Cursor cursor = getContentResolver().query(uri,null,null, null, null);
			cursor.moveToFirst();
			picturePath = cursor.getString(1);
			cursor.close();
			String type = picturePath.substring(picturePath.lastIndexOf(".")+1);
			Log.i("dpc--type", type);
			byte[] datas = null;
			try (InputStream in = new FileInputStream(picturePath)) {
				datas = new byte[in.available()];
				in.read(datas);
			} catch (IOException e) {
				e.printStackTrace();
				break;// 读不了图片就不回调页面
			}
			// Builds a data URL "data:image/<type>;base64,...". The newlines that Base64.DEFAULT
			// inserts are stripped because the value is placed inside a single-quoted JavaScript
			// string below.
			String path1 = "data:image/"+type+";base64,"+new String(Base64.encode(datas, Base64.DEFAULT)).replaceAll("\n", "");
			Log.i("dpc--path", path1);
			// Passes the data URL to the page's saved callback on whichever view webView currently
			// points to.
			webView.loadUrl("javascript:"+pictureCallback+"('"+path1+"')");
			Log.i("dpc--", picturePath);
			break;
		default:
			break;
		}
	}
	private void closeKeyBoard() {
		if (getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onClick(View v) {
		// Every click first hides the soft keyboard, so a page switch does not leave it open.
		closeKeyBoard();
		switch (v.getId()) {
		case R.id.call_phone:
			// flag1 goes false for native tabs, so the back key then just backgrounds the app.
			flag1=false;
			StaticMetho.updateUi(callView, frameLayout);
			number_edt.setHint(R.string.call_page);
			break;
		case R.id.history:
			
			flag1=false;
			StaticMetho.updateUi(historyView, frameLayout);
			initR();
			recordAdapter.notifyDataSetChanged();
			break;
		case R.id.contacts:
			flag1=false;
			// Either answer in permissDialog sets READFIRST, so the import question appears until
			// it is answered once. The contacts view is swapped in right away, behind the dialog.
			if (!sp.getBoolean("READFIRST", false)) {
				permissDialog();
			} else {
				initC();
			}
			StaticMetho.updateUi(myContacts, frameLayout);
			break;
		case R.id.main:
            flag=true;
			flag1=true;
			// The web tabs build their WebView in a runnable posted to handler, which runs on the
			// main thread after this click returns. flag records which page back navigation should
			// rebuild.
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					
					webView = getWebView();
					StaticMetho.updateUi(webView, frameLayout);
					configWebView(webView, InternetUrl.getInstance().getMainUrl());
				}
			});
		
			break;
		case R.id.per_center:
			flag=false;
			flag1=true;
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					
					webView = getWebView();
					StaticMetho.updateUi(webView, frameLayout);
					// The "role" value is read from the global map that pages can write through
					// setGlobal. "common" and "bound" get getGerenUrl, and every other value gets
					// getGuwenUrl.
					String parStr=(String) (MyApplication.getInstance().getGlobalMap().get("role"));
					if (parStr.equals("common")||parStr.equals("bound")) {
						ps_url=InternetUrl.getInstance().getGerenUrl();
					}else {
						ps_url=InternetUrl.getInstance().getGuwenUrl();
					}
					configWebView(webView,ps_url);
				}
			});
			break;
		case R.id.cencel:
			StaticMetho.updateUi(myContacts, frameLayout);
			rd_gr.setVisibility(View.VISIBLE);
			rly.setVisibility(View.GONE);
			f_layout.setVisibility(View.VISIBLE);
			break;
		case R.id.finish:
			// Both fields must have input, and spaces are removed from the name and number before
			// saving. On success the contacts page is reloaded. Either way the nav bar is shown
			// again, since onTouch hid it while typing.
			if (StaticMetho.isInput(addName_edt)&&StaticMetho.isInput(addNumber_edt)) {
				StaticMetho.addContactsP(this,addName_edt.getText().toString().trim().replace(" ", ""),addNumber_edt.getText().toString().trim().replace(" ", ""));
				rly.setVisibility(View.GONE);
				f_layout.setVisibility(View.VISIBLE);
				StaticMetho.updateUi(myContacts, frameLayout);
				initC();
				s_adapter.notifyDataSetChanged();
			}else {
				ToastUtil.show(this, "名字或号码为空！");
			}
			rd_gr.setVisibility(View.VISIBLE);
			break;
		case R.id.r_layout:			
			// Keypad call; callFlag false marks a regular number. The number is recorded locally
			// before the request starts, and the progress dialog stays up until handler gets the
			// reply.
			callFlag=false;
			phoneNumber=number_edt.getText().toString().trim();
			mDialog.show();
			ReadContacts.inserRecord(this,phoneNumber);
			callMap.put("toCall", phoneNumber);
			new ChildThread(this, InternetUrl.getInstance().getCallPhoneUrl(),handler, callMap).start();
			break;
		case R.id.clearn:
			// Asks only when the history is non-empty. The table deletes run in doInBackground,
			// off the main thread, and the list is reloaded in onPostExecute, back on the main
			// thread.
			if (record_list.size()!=0) {
				DialogUtil.createDialog(this, "提示！", "是否要清空通话记录？", "是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						new AsyncTask<Void, Object, Object>(){
							@Override
							protected Object doInBackground(Void... params) {
								SQLiteDatabase base = dbHelper.getReadableDatabase();
								base.delete("namerecord", null, null);
								base.delete("callrecord", null, null);
								base.close();
								return null;
							}
							@Override
							protected void onPostExecute(Object result) {
								initR();
								recordAdapter.notifyDataSetChanged();
							}
						}.execute();
					}
				}, 
				"否", null).show(); 
			}
			break;
		case R.id.backimage:
			// Leaving the detail page resets it to read-only with the edit label, so the next
			// contact opened starts in view mode.
			changeName_edt.setEnabled(false);
			changeNumber_edt.setEnabled(false);
			edt_btn.setText(R.string.edit);
			rd_gr.setVisibility(View.VISIBLE);
			StaticMetho.updateUi(myContacts, frameLayout);
			break;
		case R.id.del_persion:
			// Deletes the contact whose id came from the last ButtonBroadcast, then reloads the
			// list.
			DialogUtil.createDialog(this,"提示！","是否要删除联系人？","是",new DialogInterface.OnClickListener() {	
				@Override
				public void onClick(DialogInterface dialog, int which) {
					ReadContacts.deletePersion(MainActivity.this,id);
					StaticMetho.updateUi(myContacts, frameLayout);
					initC();
				}
			},"否",null).show();
			break;
		case R.id.edt_btn:
			// The button's label doubles as the mode, and the branches compare it with literal
			// labels. They only fire when R.string.edit and R.string.finish resolve to exactly
			// these texts. Finishing saves the trimmed name and the space-free number under the
			// stored id, then disables the button until ButtonBroadcast opens a contact again.
			String edt_state = edt_btn.getText().toString();
			if (edt_state.equals("编辑")) {
				title.setText(R.string.editlinkman);
				changeName_edt.setEnabled(true);
				changeNumber_edt.setEnabled(true);
				changeName_edt.requestFocus();
				// Puts the cursor at the end of the name so editing continues from there.
				Selection.setSelection(changeName_edt.getText(), changeName_edt.getText().length());
				per_icon.setBackgroundResource(R.drawable.main_mail_add_icon_n_1);
				edt_btn.setText(R.string.finish);
			} else if (edt_state.equals("完成")) {
				rd_gr.setVisibility(View.VISIBLE);
				title.setText(R.string.looklinkman);
				changeName_edt.setEnabled(false);
				changeNumber_edt.setEnabled(false);
				edt_btn.setEnabled(false);
				per_icon.setBackgroundResource(R.drawable.main_mail_add_icon_p_1);
				ph_icon.setBackgroundResource(R.drawable.main_mail_add_icon_p_2);
				edt_btn.setText(R.string.edit);
				String name=changeName_edt.getText().toString().trim();
				String number=changeNumber_edt.getText().toString().replace(" ", "");
				ReadContacts.update(this,name,number,id);
				StaticMetho.updateUi(myContacts, frameLayout);
				initC();
			}
			break;
		case R.id.add_icon:
			// The add page is cleared each time it opens.
			addName_edt.setText("");
			addNumber_edt.setText("");
			StaticMetho.updateUi(add_pView, frameLayout);
			break;
		case R.id.cencel_c:
			mClearEditText.setText("");
			cencel_c_tv.setVisibility(View.GONE);
			break;
			
		case R.id.icon:
			callFlag=true;
			// callFlag true tells CallingActivity the call came from the consultant icon. Without
			// a bound number, only a notice is shown. Otherwise the consultant's number and name
			// are recorded and the call request starts; no mDialog is shown for this path.
			if (consultantInfo.getNumber()==null) {
				DialogUtil.createDialog(this,R.string.remind, R.string.nobund, R.string.iknow, null).show();
			} else {
				String number=consultantInfo.getNumber();
				String name=consultantInfo.getName();
				ReadContacts.inserInfoToRecord(this, number, name);
				Map<String,String> map=new HashMap<String,String>();
				map.put("toCall", number);
				new ChildThread(this, InternetUrl.getInstance().getCallPhoneUrl(), handler, map).start();
			}
			break;
		case R.id.html_backbtn:
			// The embedded page's back button steps back in web history unless the page is at the
			// main URL. Otherwise it rebuilds a fresh tab page: the main page if flag is set, the
			// personal page if not.
			if (webView!=null&&webView.canGoBack()&&!webView.getUrl().equals(InternetUrl.getInstance().getMainUrl())) {
				webView.goBack();
			}else {
				rd_gr.setVisibility(View.VISIBLE);
				webView=getWebView();
				StaticMetho.updateUi(webView, frameLayout);
				if (flag) {
					configWebView(webView,InternetUrl.getInstance().getMainUrl());
				}else {
					configWebView(webView,ps_url);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touching any add or edit field hides the bottom nav, highlights that field's icon and
		// dims the other. Returning false lets the EditText still handle the touch and take focus.
		switch (v.getId()) {
		case R.id.addname:
			rd_gr.setVisibility(View.GONE);
			addicon.setBackgroundResource(R.drawable.main_mail_add_icon_n_1);
			phoneicon.setBackgroundResource(R.drawable.main_mail_add_icon_p_2);
			break;
		case R.id.add_edt:
			rd_gr.setVisibility(View.GONE);
			addicon.setBackgroundResource(R.drawable.main_mail_add_icon_p_1);
			phoneicon.setBackgroundResource(R.drawable.main_mail_add_icon_n_2);
			break;
		case R.id.change_name_edt:
			rd_gr.setVisibility(View.GONE);
			per_icon.setBackgroundResource(R.drawable.main_mail_add_icon_n_1);
			ph_icon.setBackgroundResource(R.drawable.main_mail_add_icon_p_2);
			break;
		case R.id.change_num_edt:
			rd_gr.setVisibility(View.GONE);
			per_icon.setBackgroundResource(R.drawable.main_mail_add_icon_p_1);
			ph_icon.setBackgroundResource(R.drawable.main_mail_add_icon_n_2);
			break;
		default:
			break;
		}
		return false;
	}
	/**
	 * Yes imports the device contacts in a background task, with its own progress dialog that
	 * shadows the field mDialog, then builds the list. No builds the list without importing. Both
	 * answers set READFIRST, so the question is not asked again.
	 */
	private void permissDialog() {
		DialogUtil.createDialog(this,"权限提示","是否允许应用程序导入通讯录？","是",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				final ProgressDialog mDialog = DialogUtil.createDialog(MainActivity.this, "加载中...");
				mDialog.show();
				new AsyncTask<Void, Object, Object>() {
					@Override
					protected Object doInBackground(Void... params) {
						ReadContacts.readContacts(MainActivity.this);
						return null;
					}

					@Override
					protected void onPostExecute(Object result) {
						mDialog.dismiss();
						initC();
						editor.putBoolean("READFIRST", true);
						editor.commit();
					}

				}.execute();
			}
		},	"否",new  DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				initC();
				editor.putBoolean("READFIRST", true);
				editor.commit();
			}
		}).show(); 
	}

	/**
	 * Receives StaticTool.ACTION_NAME with a "number" extra and starts a call the same way as the
	 * keypad, with callFlag false, but without showing the progress dialog.
	 */
	class MyBroadcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			callFlag=false;
			phoneNumber=intent.getStringExtra("number");
			ReadContacts.inserRecord(MainActivity.this,phoneNumber);
			Map<String,String> map=new HashMap<String,String>();
			map.put("toCall", phoneNumber);
			new ChildThread(MainActivity.this, InternetUrl.getInstance().getCallPhoneUrl(), handler, map).start();
		}
	}
	/**
	 * Opens the contact detail page in view mode with the name, number and id from a
	 * StaticTool.BTN_ACTION_NAME broadcast. The id is kept for a later edit or delete.
	 */
	class ButtonBroadcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			changeName=intent.getStringExtra("name");
			changeNumber=intent.getStringExtra("number");
			id=intent.getStringExtra("id");
			title.setText(R.string.looklinkman);
			changeName_edt.setText(changeName);
			changeNumber_edt.setText(changeNumber);
			edt_btn.setEnabled(true);
			StaticMetho.updateUi(change_pView, frameLayout);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On native tabs, back moves the task to the background instead of finishing. On web tabs
		// it steps back in history unless the page is at the main URL. With no page, a null URL,
		// the main URL or the personal URL, it backgrounds the app. On any other page it rebuilds
		// the current tab's start page.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			if (flag1) {
				if (webView!=null&&webView.canGoBack()&&!webView.getUrl().equals(InternetUrl.getInstance().getMainUrl())) {
					webView.goBack();
				}else if(webView==null||webView.getUrl()==null||webView.getUrl().equals(InternetUrl.getInstance().getMainUrl())||webView.getUrl().equals(ps_url)){
					moveTaskToBack(true);
				}else {
					rd_gr.setVisibility(View.VISIBLE);
					webView=getWebView();
					StaticMetho.updateUi(webView, frameLayout);
					if (flag) {
						configWebView(webView,InternetUrl.getInstance().getMainUrl());
					}else {
						configWebView(webView,ps_url);
					}
				}
			}else {
				moveTaskToBack(true);
			}
		}
		// The back key is always consumed by returning true; other keys get the default handling.
		return keyCode==KeyEvent.KEYCODE_BACK||super.onKeyDown(keyCode, event);
	}
	
	class CallRecordItemListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			callFlag=false;
			// The number is read before initR replaces record_list, so position still refers to
			// the tapped row. After the call is recorded, the list is reloaded so the new entry
			// shows.
			phoneNumber=record_list.get(position).getNumber();
			ReadContacts.inserRecord(MainActivity.this,phoneNumber);
			Map<String,String> map=new HashMap<String,String>();
			map.put("toCall", phoneNumber);
			initR();
			recordAdapter.notifyDataSetChanged();
			new ChildThread(MainActivity.this, InternetUrl.getInstance().getCallPhoneUrl(), handler, map).start();
		}	
	}
	class HomeKeyEventBroadCastReceiver extends BroadcastReceiver
	{
	   @Override
	   public void onReceive(Context context, Intent intent)
	   {
	   System.out.println("onHomeClick............."); 
	   // The home key, or any other close of the system dialogs, only backgrounds the task.
	   moveTaskToBack(true);
	   }          
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Closes the startup loading dialog from initObject; dismissing it again on later resumes
		// has no effect.
		loadingDialog.dismiss();
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	public class JSInterface {
		/**
		 * Name of the JavaScript callback for the reply being delivered. It is shared across
		 * requests, so sendRequest resets it before each reply.
		 */
		String method;
		
		@SuppressLint("HandlerLeak")
		Handler handler1=new Handler(getMainLooper()){
			@Override
			public void handleMessage(Message msg) {
				// The result is inserted without quotes. The reply body is therefore evaluated as
				// a JavaScript expression, such as a JSON object literal passed straight to the
				// callback.
				String result=(String)msg.obj;
				System.out.println(result+"===================="); 
				webView.loadUrl( "javascript:" + method + "(" + result + ")" );	
			}
		};
		@JavascriptInterface
		public void setGlobal(String name, String data) {
			// Writes to the application-wide key/value map, which native code also reads, for
			// example "role" in onClick.
			MyApplication.getInstance().getGlobalMap().put(name, data);
		}
		@JavascriptInterface
		public String getGlobal(String name) {
			System.out.println("param1===="+name);
			String obj=(String) MyApplication.getInstance().getGlobalMap().get(name);
			System.out.println("obj============"+obj);
			return obj;
		}
 
		@JavascriptInterface
		public void callPhone(String number) {
			if (number==null||number.equals("")) {
				return ;
			}
			// ACTION_DIAL only opens the dialer with the number filled in; the user still places
			// the call. Null or empty numbers are ignored.
			Intent intent =new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+number));
			startActivity(intent);
		}
		
		@JavascriptInterface
		public void hiddenMenu(){
			handler.post(new Runnable() {
				@Override
				public void run() {
					rd_gr.setVisibility(View.GONE);
				}
			});
		}
		
		@JavascriptInterface
		public void displayMenu(){
			handler.post(new Runnable() {
				@Override
				public void run() {
					rd_gr.setVisibility(View.VISIBLE);
				}
			});
		}
		
		@JavascriptInterface
		public void sendMessage(String message){
			// Opens an SMS composer with no recipient and the message text filled in.
			Uri smsToUri = Uri.parse("smsto:");
			Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
			intent.putExtra("sms_body", message);
			startActivity(intent);
		}
		
		@JavascriptInterface
		public void sendRequest(String url,String jsonStr,final String jsmethod,String mode,String flag){
			// StaticMetho.parserToMap turns jsonStr and flag into the request parameters.
			Map<String, String> map = StaticMetho.parserToMap(jsonStr,flag);
		    method=jsmethod;
		    System.out.println("jsmethod==="+method);  
		    System.out.println("jsonStr==="+jsonStr);
		    // 每个请求的回答交给它自己的回调
		    new ChildThread(MainActivity.this, url, new Handler(getMainLooper()) {
		    	@Override
		    	public void handleMessage(Message msg) {
		    		// Sets method back to this request's callback right before delegating, so
		    		// overlapping requests each reach their own callback. Both handlers run on the
		    		// main looper, so this line and the call below are not interleaved with
		    		// another reply.
		    		method = jsmethod;
		    		handler1.handleMessage(msg);
		    	}
		    }, map).start();
		}
		
		@JavascriptInterface
		public void selectPicture(String callback){
			// Remembers the callback and opens the image picker with request code 1;
			// onActivityResult sends the answer.
			picturePath = null;
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			pictureCallback = callback;
		    startActivityForResult(intent, 1);
		}
		
		@JavascriptInterface
		public void dataDialog(final String datePickCallback,String param){
			// An empty param uses today's date, with Calendar's zero-based month plus one.
			// Otherwise param is split on "-" into year, month and day integers, in that order.
			// The values are stored in the activity's year, month and day fields and passed to the
			// picker.
			if (param.trim().toString()==null||param.length()==0) {
				Calendar calendar = Calendar.getInstance();
				year = calendar.get(Calendar.YEAR);
				month = calendar.get(Calendar.MONTH) + 1;
				day = calendar.get(Calendar.DAY_OF_MONTH);
			}else {
				String[] str=param.split("-");
				year=Integer.parseInt(str[0]);
				month=Integer.parseInt(str[1]);
				day=Integer.parseInt(str[2]);
			}
			DatePickerDialog.OnDateSetListener dataSet = new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, final int year,final int monthOfYear, final int dayOfMonth) {
					// The chosen date is sent to the callback as one single-quoted string joined
					// with "-". Each part is formatted by StringUtil.formatNumber with the pattern
					// shown.
					handler.post(new Runnable() {
						@Override
						public void run() {
							webView.loadUrl( "javascript:" + datePickCallback + "('" + StringUtil.formatNumber(year, "#0000") + "-"  + StringUtil.formatNumber(monthOfYear, "#00") + "-"  +   StringUtil.formatNumber(dayOfMonth,"#00") + "')"); 
							
						}
					});

				}
			};
			TimePickerDialog dateDialog=new TimePickerDialog(MainActivity.this, dataSet,new  View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog's extra button sends a fixed placeholder date string to the same
					// callback.
					webView.loadUrl( "javascript:" + datePickCallback + "(' 0000-00-00 ')"); 
				}
			},year,month,day);
			dateDialog.show();
		}
		
		@JavascriptInterface
		public void changeHtml(String url,final String title){
			// Shows url inside a page with its own title bar and back button, and routes that
			// button to onClick's html_backbtn case. webView is repointed to the embedded view, so
			// callbacks, back handling and onActivityResult act on it. The bottom nav is hidden.
			htmlUrl=url;
			handler.post(new Runnable() {
				@Override
				public void run() {
					View htmlView=getLayoutInflater().inflate(R.layout.waiwanghtml, null);
					RelativeLayout html_layout=(RelativeLayout) htmlView.findViewById(R.id.title_ly);
					Button html_backBtn=(Button) htmlView.findViewById(R.id.html_backbtn);
					html_title=(TextView) htmlView.findViewById(R.id.titl);
					html_title.setText(title);
					screenUtil.setViewLayoutParams(html_layout, 1,12);
					screenUtil.setViewLayoutParams(html_backBtn, 6,18);
					StaticMetho.updateUi(htmlView, frameLayout);
					webView=(MyWebView) htmlView.findViewById(R.id.web);
					html_backBtn.setOnClickListener(MainActivity.this);
					webView.setBackgroundColor(Color.TRANSPARENT);
					webView.setBackgroundResource(R.drawable.webview_bg);
					configWebView(webView, htmlUrl);
					rd_gr.setVisibility(View.GONE);
				}			
			});
		}
		
		@JavascriptInterface
		public void Cancellation(){
			// Clears the user preferences, opens LoginActivity and finishes this activity.
			SharedPreferences.Editor editor=MyApplication.getInstance().getUserSharedPreferences().edit();
			editor.clear().commit();
			startActivity(new Intent(MainActivity.this, LoginActivity.class));
			finish();
		}
		
		@JavascriptInterface
		public void changePage(final String url,final String flag){
			handler.post(new Runnable() {
				@Override
				public void run() {
					webView=getWebView();
					StaticMetho.updateUi(webView, frameLayout);
					configWebView(webView, url);
					// flag "0" checks the main tab and "1" the personal tab. setChecked only
					// changes the tab highlight and does not run onClick, so the activity's flag
					// and flag1 keep their current values.
					if (flag.equals("0")) {
						main_rd.setChecked(true);
					}
					if (flag.equals("1")) {
						persion_rd.setChecked(true);
					}
				}			
			});
		}
	}
}
