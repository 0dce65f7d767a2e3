/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent (the served artifact lacks
 * updateOnlineConfig). An analytics service is not rebuilt here: the calls only
 * count the screens that are showing and send nothing anywhere.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	private static int resumed;

	public static void onResume(Context context) {
		resumed++;
	}

	public static void onPause(Context context) {
		resumed--;
	}

	public static void updateOnlineConfig(Context context) {
	}
}
