package com.example.baobaoweb.entity;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class SideWebView extends WebView {

	public SideWebView(Context context) {
		super(context);
	}

	public SideWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SideWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
