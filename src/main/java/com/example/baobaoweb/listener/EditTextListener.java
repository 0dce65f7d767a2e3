/*
 * Drives the dial screen's contact suggestions. onTextChanged saves the field's text with spaces
 * removed, and afterTextChanged, which the framework calls later for the same edit, reads that
 * text to refill the contact list and show or hide the result panel. The caller owns the list and
 * shares it with the adapter, so it is cleared and refilled in place, never replaced.
 */
package com.example.baobaoweb.listener;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.baobaoweb.adapters.ListViewAdapter;
import com.example.baobaoweb.tools.Contacts;
import com.example.baobaoweb.tools.ReadContacts;

import java.util.List;

//拨号名码输入EditText监听类
public class EditTextListener implements TextWatcher {
	private EditText edt;
	private Context context;
	private List<Contacts> pInfoList;
	private ListViewAdapter adapter;
	private RelativeLayout call_layout;
	/**
	 * Space-free copy of the field; written in onTextChanged and read in afterTextChanged.
	 */
	private String text;
	private ImageView longclick_remind_im;
	
	public EditTextListener(Context c,EditText edt,List<Contacts> l,ListViewAdapter adapter,RelativeLayout call_layout,
			ImageView longclick_remind_im){
		this.edt=edt;
		this.context=c;
		this.pInfoList=l;
		this.adapter=adapter;
		this.call_layout=call_layout;
		this.longclick_remind_im=longclick_remind_im;
	}

	@Override
	public void afterTextChanged(Editable s) {
		longclick_remind_im.setVisibility(View.GONE);//拨打界面提示图片隐藏
		System.out.println("text============"+text);
		// Empty text and the literal screen label both count as no input, so the panel hides and
		// the list empties.
		if(TextUtils.isEmpty(text)||text.equals("拨打界面")){
			call_layout.setVisibility(View.INVISIBLE);//拨打界面列表隐藏
			pInfoList.clear();
		}else {
			call_layout.setVisibility(View.VISIBLE);//拨打界面列表显示出来
			pInfoList.clear();//清除以前列表中的内容
			ReadContacts.getNumberList(text,context, pInfoList);//调用读取通讯录方法,并且根据输入框的内容获取姓名和号码并存入pInfoList列表
		}
		// Runs on both branches so the adapter redraws from the list it has just cleared or
		// refilled.
		adapter.notifyDataSetChanged();//当列表中内容改变时，适配器更新
		
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		text = edt.getText().toString().replace(" ", "");//获得改变后的edt中的内容
		
	}

}
