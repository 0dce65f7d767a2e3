/*
 * Watches the change-number field and strips the literal phrase when it follows typed text, so
 * only what the user typed remains.
 */
package com.example.baobaoweb.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

//修改保护号码输入框EditText内容变化监听类
public class ChangeNumberEdittext implements TextWatcher {
    private EditText edt;
    private String text;
	
	public ChangeNumberEdittext(EditText edt){
		this.edt=edt;
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		text =edt.getText().toString().trim();
		// The check is > 0, so the phrase at index 0 is left alone; "139请输入号码" gives index 3 and
		// becomes "139". The setText call fires this method again, but the phrase is gone by then,
		// so it does not repeat.
		if(edt.getText().toString().indexOf("请输入号码")>0){
			edt.setText(text.replace("请输入号码", ""));//将"请输入号码"变为空
			edt.setSelection(edt.getText().length());//并把光标移到最后边
		}
		
		
		
	}

}
