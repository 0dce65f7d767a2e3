/*
 * Counts down on the verification-code button, showing whole seconds left. When the count ends it
 * restores the label and background and enables the button again.
 */
package com.example.baobaoweb.adapters;

import android.os.CountDownTimer;
import android.widget.Button;

import com.example.baobaoweb.R;

// 获取验证码按钮的倒计时
public class MyCount extends CountDownTimer {
	private Button button;

	public MyCount(long millisInFuture, long countDownInterval, Button button) {
		super(millisInFuture, countDownInterval);
		this.button = button;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division drops the fraction, so 59999 ms left shows "59秒".
		button.setText(millisUntilFinished / 1000 + "秒");
	}

	@Override
	public void onFinish() {
		button.setText(R.string.get_verification_code);
		button.setBackgroundResource(R.drawable.btn_click);
		button.setEnabled(true);
	}
}
