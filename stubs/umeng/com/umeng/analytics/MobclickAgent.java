/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent (the served artifact lacks
 * updateOnlineConfig). An analytics service is not rebuilt here: the calls do
 * nothing and send nothing anywhere.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void updateOnlineConfig(Context context) {
	}
}
