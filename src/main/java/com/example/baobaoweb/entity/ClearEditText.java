/*
 * A text field used for contact search; it adds nothing to EditText beyond the constructor that
 * layouts use.
 */
package com.example.baobaoweb.entity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

// 联系人搜索框
public class ClearEditText extends EditText {
	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
