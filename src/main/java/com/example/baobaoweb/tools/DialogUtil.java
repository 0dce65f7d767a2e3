/*
 * Factory for dialogs: four overloads build a ProgressDialog and three build an AlertDialog
 * through a Builder. The shorter ProgressDialog overloads forward to the five-argument one and
 * pass null for the parts they leave out. None of the methods shows the dialog, so callers must
 * call show() themselves, and dismiss() for the progress ones.
 */
package com.example.baobaoweb.tools;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

public class DialogUtil {
	public static ProgressDialog createDialog(Context context, String message) {
		return createDialog(context, null, message, null, null);
	}

	public static ProgressDialog createDialog(Context context, String message,
			String buttonName, DialogInterface.OnClickListener onClickListener) {
		return createDialog(context, null, message, buttonName, onClickListener);
	}

	public static ProgressDialog createDialog(Context context) {
		return createDialog(context, null, null, null, null);
	}

	public static ProgressDialog createDialog(Context context, String title,
			String message, String buttonName,
			DialogInterface.OnClickListener onClickListener) {
		final ProgressDialog mDialog = new ProgressDialog(context);
		// Title and button are added only when non-empty, so a null title leaves the dialog
		// untitled and a null button name adds no button.
		if (!TextUtils.isEmpty(title)) {
			mDialog.setTitle(title);
		}
		// The message is set in every case, null included, so createDialog(context) passes null
		// here.
		mDialog.setMessage(message);
		if (!TextUtils.isEmpty(buttonName)) {
			mDialog.setButton(buttonName, onClickListener);
		}
		// Neither the back key nor a touch outside closes the dialog, so the code that opened it
		// must dismiss it.
		mDialog.setCancelable(false);
		mDialog.setCanceledOnTouchOutside(false);// 对话框外无效
		return mDialog;
	}

	/**
	 * 窗口对话框（AlertDailog）
	 */
	public static Dialog createDialog(Context context, String title,
			String message, String btn1, DialogInterface.OnClickListener l1, String btn2,
			DialogInterface.OnClickListener l2) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// Every argument is passed straight to the Builder with no empty checks, so both buttons
		// are always requested.
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(btn1, l1);
		builder.setNegativeButton(btn2, l2);
		return builder.create();
	}

	/**
	 * Title and button labels are resource ids, while the message is a plain string.
	 */
	public static Dialog createDialog(Context context, int title,
			String message, int btn1, DialogInterface.OnClickListener l1, int btn2,
			DialogInterface.OnClickListener l2) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(btn1, l1);
		// -1 means no negative button, so passing -1 as btn2 gives a one-button dialog and l2 is
		// ignored.
		if (-1 != btn2) {
			builder.setNegativeButton(btn2, l2);
		}
		return builder.create();
	}

	/**
	 * Single-button form in which the title, message and button label are all resource ids.
	 */
	public static Dialog createDialog(Context context, int title,
			int messageRes, int btn1, DialogInterface.OnClickListener l1) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(messageRes);
		builder.setPositiveButton(btn1, l1);
		return builder.create();
	}

}
