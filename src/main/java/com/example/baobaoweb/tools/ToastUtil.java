/*
 * Shows short toasts from either a string resource id or literal text.
 */
package com.example.baobaoweb.tools;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast自定义
 */
public class ToastUtil {

	/**
	 * Toast 自定义
	 */
	public static void show(Context  context ,int msg){
		// This overload treats msg as a string resource id, not as a number to print.
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
	
	
	public static void show(Context context, String msg){
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
	
	
}
