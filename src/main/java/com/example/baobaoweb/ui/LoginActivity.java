/*
 * Logs a member in with a number and a password field, then routes to activation or the main
 * screen. A TextWatcher keeps the login button disabled until both fields hold real input. The
 * verification-code button checks the number, sends a request and starts a countdown. Login sends
 * the credentials on a ChildThread. handlerAction copies the JSON answer into the application-wide
 * global map, fills the ConsultantInfo object from proxyInfo and passes flag and isFirst to
 * turnToNext. mDialog is shown in doLogin and dismissed on failure, on a bad answer and when
 * leaving.
 */
package com.example.baobaoweb.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.baobaoweb.R;
import com.example.baobaoweb.abstracts.BaseActivity;
import com.example.baobaoweb.abstracts.MyApplication;
import com.example.baobaoweb.adapters.MyCount;
import com.example.baobaoweb.entity.ConsultantInfo;
import com.example.baobaoweb.entity.InternetUrl;
import com.example.baobaoweb.threads.ChildThread;
import com.example.baobaoweb.tools.CommonUtil;
import com.example.baobaoweb.tools.DialogUtil;
import com.example.baobaoweb.tools.InternetUtil;
import com.example.baobaoweb.tools.PatternUtil;
import com.example.baobaoweb.tools.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	LinearLayout user_layout, pw_layout;
	EditText user_edt, pw_edt;;
	String userName,passWord;
	Button login_btn;
	TextView fg_pw_tv;
	ImageView user_icon, pw_icon;
	View view1, view3, view4;
	Button verification_code_btn;
	private ProgressDialog mDialog;
	MyCount myCount = null;
	SharedPreferences sharedPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		MyApplication.getInstance().addActivity(this);
		setTitle(R.string.user_login);
		setRithgBtnInVisible();
		initWedgit();
		setLayoutParams();
		setViewOnclick();
		// The countdown gets 60000 ms in all, 1000 ms steps and the button it drives; each code
		// request starts it.
		myCount = new MyCount(60 * 1000, 1 * 1000, verification_code_btn);
	}

	private void initWedgit() {
		user_layout = (LinearLayout) findViewById(R.id.user_layout);
		pw_layout = (LinearLayout) findViewById(R.id.pw_layout);
		user_icon = (ImageView) findViewById(R.id.user_icon);
		pw_icon = (ImageView) findViewById(R.id.pw_icon);
		login_btn = (Button) findViewById(R.id.login_btn);
		user_edt = (EditText) findViewById(R.id.user_edt);
		pw_edt = (EditText) findViewById(R.id.pw_edt);
		view1 = findViewById(R.id.view1);
		verification_code_btn = (Button) findViewById(R.id.verification_code);
	}

	private void setLayoutParams() {
		getScreenUtil().setViewLayoutParams(user_layout, 1.0, 8.0);// 用户名
		getScreenUtil().setViewLayoutParams(pw_layout, 1.0, 8.0);
		getScreenUtil().setViewLayoutParams(login_btn, 1.0, 14.0);
		getScreenUtil().setViewLayoutParams(pw_icon, 18.0, 22.0);
		getScreenUtil().setViewLayoutParams(user_icon, 20.0, 24.0);
		getScreenUtil().setViewLayoutParams(verification_code_btn, 4.0, 16.0);
	}

	public void setViewOnclick() {
		getBakeImage().setVisibility(View.INVISIBLE);
		getRithgBtn().setOnClickListener(this);
		login_btn.setOnClickListener(this);
		verification_code_btn.setOnClickListener(this);
		user_edt.addTextChangedListener(new EditTextLisnener());
		pw_edt.addTextChangedListener(new EditTextLisnener());
		// Starts disabled because only the watcher enables it, after text changes in either field.
		login_btn.setClickable(false);
		login_btn.setBackgroundResource(R.drawable.btn_unclick);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.verification_code:// 获取验证码
			String phoneNumber = user_edt.getText().toString().trim();
			boolean is_phoneNumber = PatternUtil.isPhoneNumberValid(phoneNumber);
			// The request sends userName, which the watcher keeps as this same trimmed text. The
			// button is disabled here, and handler re-enables it only if the request fails.
			if (is_phoneNumber) {
				pw_edt.requestFocus();
				params.put("mobileCode", userName);
				verification_code_btn.setBackgroundResource(R.drawable.btn_unclick);
				verification_code_btn.setEnabled(false);
				new ChildThread(LoginActivity.this,
						InternetUrl.getInstance().getVerificationCodeuRL(), handler, params)
						.start();
				myCount.start();
			} else {
				ToastUtil.show(this, R.string.number_error);
			}
			break;
		case R.id.login_btn:// 登录
			// userName and passWord come from the watcher and are not read again here; isSendpwd
			// is always sent as 0.
			map.put("memberCode", userName);
			map.put("memberPwd", passWord);
			map.put("isSendpwd", "0");
			doLogin(InternetUrl.getInstance().getLoginUrl());
			break;
		}
	}

	/**
	 * Handles only the code request's answer: a null result means failure and re-enables the
	 * button, and any other answer is left alone.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			if (result == null) {
				ToastUtil.show(LoginActivity.this, R.string.fail);
				verification_code_btn.setBackgroundResource(R.drawable.btn_click);
				verification_code_btn.setEnabled(true);
				return;
			}
		};
	};

	private void doLogin(String uri) {
		// With no connection only a toast appears and no dialog is created; otherwise mDialog
		// stays up until the answer reaches handlerAction.
		if (InternetUtil.isConnect(this)) {
			mDialog = DialogUtil.createDialog(this, "登录中，请稍后...");
			mDialog.show();
			new ChildThread(this, uri, getHandler(), map).start();
		} else {
			ToastUtil.show(this, R.string.no_connection);
		}
	}

	@Override
	public void handlerAction(Message msg) {
		String result = (String) msg.obj;
		if (result == null) {
			ToastUtil.show(this, R.string.fail);
			mDialog.dismiss();
		} else {
			try {
				JSONObject jsonObject = new JSONObject(result);
				MyApplication.getInstance().getGlobalMap().remove("proxyInfo");// 没有proxyInfo的回答是没有顾问，不沿用上一个用户的
				Iterator<String> keys = jsonObject.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					Object value = jsonObject.get(key);
					MyApplication.getInstance().getGlobalMap().put(key, value);
				}
				JSONObject proxyInfo = (JSONObject) MyApplication
						.getInstance().getGlobalMap().get("proxyInfo");
				ConsultantInfo consultantInfo = ConsultantInfo.getInsitance();
				// With proxyInfo, the name, number and image URL come from memberName, memberCode
				// and imageUrl. Without it, the object is reset to an empty URL, the
				// unbound-consultant label and a null number.
				if (proxyInfo != null) {
					String consultantName = proxyInfo.getString("memberName");
					String consultantNumber = proxyInfo.getString("memberCode");
					String iconUrl = proxyInfo.getString("imageUrl");
					consultantInfo.setDownloadUrl(iconUrl);
					consultantInfo.setName(consultantName);
					consultantInfo.setNumber(consultantNumber);
				} else {
					consultantInfo.setDownloadUrl("");
					consultantInfo.setName("未绑定顾问");
					consultantInfo.setNumber(null);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtil.show(this, R.string.fail);// 回答读不懂，不按上次的结果走
				mDialog.dismiss();
				return;
			}
			
			String flag = (String) MyApplication.getInstance().getGlobalMap().get("flag");
			// Boolean.TRUE.equals makes a missing or non-boolean isFirst count as false, so only a
			// literal true leads to ActivationActivity.
			boolean isFirst = Boolean.TRUE.equals(MyApplication.getInstance().getGlobalMap().get("isFirst"));
			turnToNext(flag, isFirst);
			
		}
	}
	/**
	 * Stores the username and login time in the user preferences; commit writes them synchronously
	 * before the next screen starts.
	 */
	private void saveLoginData(){
		MyApplication myApplication = MyApplication.getInstance();
		SharedPreferences.Editor editor = myApplication
				.getUserSharedPreferences().edit();
		editor.putString("username", userName);
		editor.putLong("currenttime", CommonUtil.getSystemCurrentTime());
		editor.commit();
	}


	/**
	 * flag "1" is success: saving, navigation, dismissing the dialog and finishing are posted
	 * through getHandler(). flag "0" shows an error dialog whose OK clears the password and puts
	 * focus back on the username. Other values do nothing here.
	 */
	public void turnToNext(String flag, final boolean isFirst) {
		if (flag.equals("1")) {
			getHandler().post(new Runnable() {

				@Override
				public void run() {
					saveLoginData();
					if (isFirst) {
						LoginActivity.this.startActivity(new Intent(LoginActivity.this,
								ActivationActivity.class));
					} else {
						LoginActivity.this.startActivity(new Intent(LoginActivity.this,
								MainActivity.class));
					}
					mDialog.dismiss();
					finish();
				}
			});
		} else if (flag.equals("0")) {
			DialogUtil.createDialog(this, R.string.title, R.string.err,
					R.string.ok, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							pw_edt.setText("");
							user_edt.requestFocus();
							mDialog.dismiss();
						}
					}).show();

		}
	}

	class EditTextLisnener implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
			userName = user_edt.getText().toString().trim();
			passWord = pw_edt.getText().toString().trim();
			// Enabled only when both trimmed fields are non-empty and neither equals its hint
			// text; for example, a user field still reading the user_login string keeps it
			// disabled.
			if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(passWord) || userName.equals(getString(R.string.user_login)) || passWord.equals(getString(R.string.input_pw))) {
				login_btn.setBackgroundResource(R.drawable.btn_unclick);
				login_btn.setClickable(false);
			} else {
				login_btn.setBackgroundResource(R.drawable.btn_click);
				login_btn.setClickable(true);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
		}
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back hides the task instead of leaving login; returning false without super skips the
		// default handling for every key.
		if(keyCode ==KeyEvent.KEYCODE_BACK){
			moveTaskToBack(true);
		}
		return false;
	}
	
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this); 
    }

}
