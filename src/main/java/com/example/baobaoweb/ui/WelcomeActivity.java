/*
 * Shows the app's entry screen and decides where the user goes next. On a first launch it shows a
 * four-page image guide with dot indicators, and the button on the last page stores ISFIRST and
 * opens LoginActivity. On later launches it shows the logo, waits, then init either sends the user
 * to login or posts an auto-login request through ChildThread. The reply comes back in mHandler,
 * is merged into the application's global map, fills ConsultantInfo, and turnToNext routes by its
 * flag. In parallel, readUrl loads address.xml into the InternetUrl singleton and builds
 * checkVersion, which init and turnToNext later read.
 */
package com.example.baobaoweb.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.baobaoweb.R;
import com.example.baobaoweb.abstracts.MyApplication;
import com.example.baobaoweb.adapters.ViewPagerAdapter;
import com.example.baobaoweb.entity.CheckVersion;
import com.example.baobaoweb.entity.ConsultantInfo;
import com.example.baobaoweb.entity.InternetUrl;
import com.example.baobaoweb.threads.ChildThread;
import com.example.baobaoweb.tools.CommonUtil;
import com.example.baobaoweb.tools.DialogUtil;
import com.example.baobaoweb.tools.InternetUtil;
import com.example.baobaoweb.tools.ScreenUtil;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 欢迎引导页  
 */
public class WelcomeActivity extends Activity implements View.OnClickListener,
		ViewPager.OnPageChangeListener {
	private ViewPager viewPager;
	private ViewPagerAdapter vpAdapter;
	/**
	 * Guide pages. The adapter receives this list in initView, and the images are added to it
	 * afterwards in initData, before setAdapter is called.
	 */
	private ArrayList<View> views;
	/**
	 * One image per guide page. Its length also sets how many dots initPoint reads and the bounds
	 * checked by setCurView and setCurDot.
	 */
	private static final int[] pics = { R.drawable.guide1, R.drawable.guide2,
			R.drawable.guide3, R.drawable.guide4 };

	// 底部小点图片
	private ImageView[] points;

	// 记录当前选中位置
	private int currentIndex;
	private SharedPreferences sp;
	/**
	 * Last position reported by onPageScrolled. onPageScrollStateChanged compares it with the
	 * final page index to decide whether to show the enter button.
	 */
	private int last_index;
	private RelativeLayout layout;
	private Button btn;
	/**
	 * Obtained once in onCreate and used only in onClick to record that the guide was finished.
	 */
	private SharedPreferences.Editor editor;
	private LinearLayout linearLayout;
	/**
	 * The screen width and height are handed to ScreenUtil, which is later used to size the enter
	 * button.
	 */
	private double screent_width;
	private double screent_height;
	/**
	 * Created only in readUrl's onPostExecute, then read by turnToNext after a successful login.
	 */
	private CheckVersion checkVersion;
	private ScreenUtil screenUtil;
	private MyApplication app;
	
	/**
	 * 登录时的账号
	 */
	private String userName;

	/**
	 * 登录参数集合
	 */
	private Map<String, String> map;

	/**
	 * Starts readUrl before branching, so the address file is loading whichever path is taken.
	 * ISFIRST defaults to false, so a fresh install shows the guide.
	 */
	@SuppressLint("CommitPrefEdits")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 获取屏幕的宽和高
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screent_width = dm.widthPixels;
		screent_height = dm.heightPixels;

		screenUtil = new ScreenUtil(screent_width, screent_height);
		app = MyApplication.getInstance();
		sp = app.getSharedPreferences();
		// 获取编辑器
		editor = sp.edit();

		// Must come before any findViewById call in either branch.
		setContentView(R.layout.welcome);
		MyApplication.getInstance().addActivity(this);

		// 获取地址存入内存
		readUrl();

		// 判断程序是否第一次运行
		if (sp.getBoolean("ISFIRST", false)) {
			// Returning user: show the logo instead of the guide.
			ImageView logo = (ImageView) findViewById(R.id.logo);
			logo.setBackgroundResource(R.drawable.logo);
			logo.setVisibility(View.VISIBLE);

			// The Handler is created on the main thread, so init runs there after 2000 ms. init
			// reads the login URL that readUrl's background task stores.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// 判断是否需要登陆
					init();
				}
			}, 2000);

		} else {

			// First run: the guide pager and dots are built.
			initView();

			initData();

		}

	}

	/**
	 * Makes the guide container visible and builds the adapter over the still-empty page list.
	 */
	private void initView() {
		views = new ArrayList<View>();
		layout = (RelativeLayout) findViewById(R.id.layout);
		layout.setVisibility(View.VISIBLE);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		vpAdapter = new ViewPagerAdapter(views);

	}

	@SuppressLint("InlinedApi")
	private void initData() {

		// One full-size ImageView per drawable, in the order of pics.
		for (int i = 0; i < pics.length; i++) {
			ImageView iv = new ImageView(this);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setImageResource(pics[i]);
			views.add(iv);
		}

		// Set only after the list is filled, so the pager sees all four pages at once.
		viewPager.setAdapter(vpAdapter);
		viewPager.setOnPageChangeListener(this);

		initPoint();
	}

	/**
	 * The dots are the first pics.length children of linearLayout, so the layout needs at least
	 * that many ImageView children. Each dot's tag holds its page index for onClick, and a
	 * disabled dot marks the current page.
	 */
	private void initPoint() {
		linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
		btn = (Button) findViewById(R.id.into);
		// The enter button is sized through ScreenUtil, then hidden until the last page is
		// reached.
		screenUtil.setViewLayoutParams(btn, 2.0, 13.0);
		btn.setVisibility(View.GONE);

		points = new ImageView[pics.length];

		// 循环取得小点图片
		for (int i = 0; i < pics.length; i++) {

			points[i] = (ImageView) linearLayout.getChildAt(i);

			points[i].setEnabled(true);
			points[i].setOnClickListener(this);
			points[i].setTag(i);
		}

		currentIndex = 0;
		// Page 0 starts selected.
		points[currentIndex].setEnabled(false);
	}

	/**
	 * Handles two kinds of views: the enter button (R.id.into) and the dots, whose tags carry a
	 * page index.
	 */
	@Override
	public void onClick(View v) {
		// commit writes synchronously, so ISFIRST is saved before this activity finishes and the
		// next launch skips the guide.
		if (v.getId() == R.id.into) {
			// 修改状态
			editor.putBoolean("ISFIRST", true);
			// 提交修改
			editor.commit();

			startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
			finish();

		} else {
			// The tag was set to the dot's index in initPoint.
			int position = (Integer) v.getTag();
			setCurView(position);
			setCurDot(position);
		}

	}

	/**
	 * With four pages, a last_index of 3 shows the enter button and hides the dots. Any other page
	 * reverses this.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
		if (last_index == vpAdapter.getCount() - 1) {

			btn.setVisibility(View.VISIBLE);
			btn.setOnClickListener(this);

			linearLayout.setVisibility(View.GONE);
		} else {

			btn.setVisibility(View.GONE);
			linearLayout.setVisibility(View.VISIBLE);

		}

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// position is the leftmost page currently visible, so it equals the last index only once
		// the final page is reached.
		last_index = position;

	}

	@Override
	public void onPageSelected(int position) {
		setCurDot(position);

	}

	/**
	 * 设置当前view
	 * 
	 * @param position
	 */
	private void setCurView(int position) {
		// Out-of-range indices are ignored.
		if (position < 0 || position >= pics.length) {
			return;
		}
		viewPager.setCurrentItem(position);
	}

	/**
	 * 设置当前的小点的位置
	 * 
	 * @param positon
	 */
	private void setCurDot(int positon) {
		// Same-position calls return early so a dot is not re-enabled. For example, with
		// currentIndex 1 and position 2, dot 2 is disabled, dot 1 is enabled and currentIndex
		// becomes 2.
		if (positon < 0 || positon > pics.length - 1 || currentIndex == positon) {
			return;
		}
		points[positon].setEnabled(false);
		points[currentIndex].setEnabled(true);

		currentIndex = positon;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sends the whole task to the background rather than leaving this screen. The method
		// reports the key as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			moveTaskToBack(true);
		}
		return false;
	}

	/**
	 * 获得网络地址
	 */
	private void readUrl() {
		// doInBackground runs readXml off the main thread, and onPostExecute then runs on the main
		// thread once parsing returns.
		AsyncTask<Void, Object, Object> asyncTask = new AsyncTask<Void, Object, Object>() {

			@Override
			protected Object doInBackground(Void... params) {
				readXml();
				return null;
			}

			@Override
			protected void onPostExecute(Object result) {

				// 自动更新
				MobclickAgent.updateOnlineConfig(WelcomeActivity.this);
				AnalyticsConfig.enableEncrypt(true);
				// Built with the update URL that readXml has just stored in InternetUrl.
				checkVersion = new CheckVersion(WelcomeActivity.this,
						InternetUrl.getInstance().getUpdateapkUrl());

			}

		};
		asyncTask.execute();

	}

	/**
	 * 读取xmL
	 */
	public void readXml() {

		// Prefers an address.xml in the app's files directory and falls back to the bundled asset.
		// Every Internet element writes the same singleton setters, so when there are several, the
		// last one's values remain. IO and parse errors are printed and parsing stops.
		try {
			// 只读应用自己文件夹里的地址文件，别的应用改不了它
			String path = getFilesDir().getAbsolutePath()
					+ "/address.xml";
			System.out.println("path=" + path);
			File file = new File(path);
			InputStream inputStream = null;
			if (file.exists()) {
				System.out.println("asdfdsdf-=-");
				inputStream = new FileInputStream(file);

			} else {
				inputStream = getAssets().open("address.xml");

			}

			// 实例化一个文档构建器工厂
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			// 禁止DOCTYPE声明，防止外部实体注入；不支持该特性的解析器照常解析
			try {
				// A parser that does not support this feature throws ParserConfigurationException,
				// which is swallowed so parsing still goes ahead.
				factory.setFeature(
						"http://apache.org/xml/features/disallow-doctype-decl",
						true);
			} catch (ParserConfigurationException ignored) {
			}
			// 通过文档构建器工厂获取一个文档构建器
			DocumentBuilder builder = factory.newDocumentBuilder();
			// 通过文档通过文档构建器构建一个文档实例
			Document dom = builder.parse(inputStream);// 获取到整个xml文档对象
			inputStream.close();
			// 获取所有Internet节点的集合
			NodeList internetNodes = dom.getElementsByTagName("Internet");

			// 循环遍历Internet节点集合
			for (int i = 0; i < internetNodes.getLength(); i++) {
				// 通过 nodelist.item(index)方法获取Internet节点
				Element node = (Element) internetNodes.item(i);
				// 解析Internet节点的子节点
				Element loginUrlElement = (Element) node.getElementsByTagName(
						"loginUrl").item(0);

				// Each URL is the text of the first child element with that tag inside the current
				// Internet node.
				InternetUrl.getInstance().setLoginUrl(
						loginUrlElement.getFirstChild().getNodeValue());

				// 获取顾问地址
				Element guwenUrlElement = (Element) node.getElementsByTagName(
						"guwenUrl").item(0);

				InternetUrl.getInstance().setGuwenUrl(
						guwenUrlElement.getFirstChild().getNodeValue());

				// 获取个人地址
				Element gerenUrlElement = (Element) node.getElementsByTagName(
						"gerenUrl").item(0);

				InternetUrl.getInstance().setGerenUrl(
						gerenUrlElement.getFirstChild().getNodeValue());

				// 获取主页地址
				Element mainUrlElement = (Element) node.getElementsByTagName(
						"mainUrl").item(0);

				InternetUrl.getInstance().setMainUrl(
						mainUrlElement.getFirstChild().getNodeValue());

				// 获取网址
				Element verificationCodeuRLElement = (Element) node
						.getElementsByTagName("verificationCodeuRL").item(0);

				InternetUrl.getInstance().setVerificationCodeuRL(
						verificationCodeuRLElement.getFirstChild()
								.getNodeValue());

				// 获取广播的完整地址
				Element broadCastUrlElement = (Element) node
						.getElementsByTagName("broadcastUrl").item(0);

				InternetUrl.getInstance().setBroadcastUrl(
						broadCastUrlElement.getFirstChild().getNodeValue());

				Element callPhoneUrlElement = (Element) node
						.getElementsByTagName("callPhoneUrl").item(0);

				InternetUrl.getInstance().setCallPhoneUrl(
						callPhoneUrlElement.getFirstChild().getNodeValue());

				Element activationUrlElement = (Element) node
						.getElementsByTagName("activationUrl").item(0);

				InternetUrl.getInstance().setActivationUrl(
						activationUrlElement.getFirstChild().getNodeValue());

				Element updateapkUrlElement = (Element) node
						.getElementsByTagName("updateapkUrl").item(0);

				InternetUrl.getInstance().setUpdateapkUrl(
						updateapkUrlElement.getFirstChild().getNodeValue());

			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Created on the main thread, so ChildThread's reply is handled there. msg.obj carries the
	 * reply as a String, and null means the request failed, which shows a dialog that exits the
	 * app.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			String result = (String) msg.obj;

			if (result == null) {
				DialogUtil.createDialog(WelcomeActivity.this,
						R.string.remind, R.string.fail, R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								app.exit();
								
							}

						}).show();
			} else {

				/**
				 * Json解析
				 */
				try {
					JSONObject obj = new JSONObject(result);
					MyApplication.getInstance().getGlobalMap().remove("proxyInfo");// 没有proxyInfo的回答是没有顾问，不沿用上一个用户的
					// Every top-level key of the reply overwrites the entry of the same name in
					// the global map.
					Iterator<String> iterator = obj.keys();
					while (iterator.hasNext()) {
						String key = iterator.next();
						Object value = obj.get(key);
						MyApplication.getInstance().getGlobalMap()
								.put(key, value);

					}

					// 判断是否已登录，若已经登录，判断是否已绑定顾问，并获取顾问信息
					JSONObject proxyInfo = (JSONObject) MyApplication
							.getInstance().getGlobalMap().get("proxyInfo");
					// When proxyInfo is present, its memberName, memberCode and imageUrl fill the
					// consultant singleton; otherwise the name is set to the unbound text and the
					// number is cleared.
					ConsultantInfo consultantInfo = ConsultantInfo.getInsitance();

					if (proxyInfo != null) {

						String maName = proxyInfo.getString("memberName");
						String maNumber = proxyInfo.getString("memberCode");
						String iconUrl = proxyInfo.getString("imageUrl");

						consultantInfo.setDownloadUrl(iconUrl);
						consultantInfo.setName(maName);
						consultantInfo.setNumber(maNumber);

						System.out.println("iconUrl==============" + iconUrl);

					} else {
						consultantInfo.setName("未绑定顾问");
						consultantInfo.setNumber(null);
					}

				} catch (JSONException e) {
					e.printStackTrace();
					MyApplication.getInstance().getGlobalMap().put("flag", "0");// 回答读不懂，按数据出错处理
				}

				String flag = (String) MyApplication.getInstance()
						.getGlobalMap().get("flag");
				// Only a Boolean TRUE counts. A missing value, or the string "true", gives false.
				boolean isFirst = Boolean.TRUE.equals(MyApplication.getInstance()
						.getGlobalMap().get("isFirst"));
				turnToNext(flag, isFirst);

			}

		}

	};

	/**
	 * 初始化并判断是否需要登陆
	 */
	@SuppressLint("NewApi")
	private void init() {

		// Auto-login needs both a stored username and a saved time. A saved time of 0 (the
		// default) gives a huge day count, which sends the user to login.
		userName = app.getUserSharedPreferences().getString(
				"username", null);

		// 获取当前的时间
		long currentTime = CommonUtil.getSystemCurrentTime();

		long saveTime = app.getUserSharedPreferences().getLong(
				"currenttime", 0);
		// 将时间转换为天数
		int time = (int) ((currentTime - saveTime) / (24 * 60 * 60 * 1000));

		if (!TextUtils.isEmpty(userName)) {

			// 判断是否超过一个月，如果超过一个月则需要进入登陆界面重新登陆
			if (time > 30) {
				startActivity(new Intent(WelcomeActivity.this,
						LoginActivity.class));
				finish();

			} else {

				// 提交登录请求
				map = new HashMap<String, String>();
				// 账号
				map.put("memberCode", userName);
				// 密码
				map.put("memberPwd", "123");
				// 是否自动登录
				map.put("isSendpwd", "1");
				// doLogin reads the map field built just above.
				doLogin(InternetUrl.getInstance().getLoginUrl());
			}

		} else {
			startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));

			finish();
		}

	}

	/**
	 * 进行登陆操作
	 * 
	 * @param uri
	 */
	private void doLogin(String uri) {

		// Without a connection no request is made, and the dialog's button exits the app.
		if (InternetUtil.isConnect(this)) {
			// The thread is given mHandler, so its reply arrives in handleMessage above.
			new ChildThread(WelcomeActivity.this, uri, mHandler, map).start();

		} else {
			DialogUtil.createDialog(WelcomeActivity.this,  R.string.remind, R.string.no_connection,
					R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {

							
							app.exit();

						}

					}).show();
		}
	}

	/**
	 * Flag "1" means success and "0" means an error dialog that exits the app. Any other value
	 * does nothing, and the screen stays.
	 */
	private void turnToNext(String flag, final boolean isFirst) {
		if (flag.equals("1")) {

			// If a newer APK is reported, only the update dialog is shown and no navigation
			// happens here.
			if (checkVersion.checkApkVersion()) {
				checkVersion.updateDialog();

			} else {
				// Posted through mHandler, so navigation runs on the main thread. isFirst picks
				// ActivationActivity over MainActivity, and this screen finishes either way.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (isFirst) {
							Intent intent = new Intent(WelcomeActivity.this,
									ActivationActivity.class);
							startActivity(intent);

						} else {
							Intent intent = new Intent(WelcomeActivity.this,
									MainActivity.class);
							startActivity(intent);

						}
						finish();

					}

				});
			}

		} else if (flag.equals("0")) {
			DialogUtil.createDialog(WelcomeActivity.this,
					"数据出错了！", "我知道了",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							app.exit();

						}

					}).show();

		}
	}
	
	protected void onResume() {
		super.onResume();
		// Paired with onPause so the analytics session covers the time this screen is in the
		// foreground.
		MobclickAgent.onResume(this);
	}
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
