/*
 * RelativeLayout subclass that adds only a constructor taking a Context and no extra behavior.
 */
package com.example.baobaoweb.entity;

import android.content.Context;
import android.widget.RelativeLayout;

public class MyLayout extends RelativeLayout {
	public MyLayout(Context context) {
		super(context);
	}
}
