/*
 * Stand-in for the Umeng analytics SDK's AnalyticsConfig: keeps the setting,
 * encrypts nothing, since the MobclickAgent stand-in sends no data.
 */
package com.umeng.analytics;

public class AnalyticsConfig {
	private static boolean encrypt;

	public static void enableEncrypt(boolean enable) {
		encrypt = enable;
	}
}
