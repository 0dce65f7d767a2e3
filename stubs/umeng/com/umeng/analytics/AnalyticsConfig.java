/*
 * Stand-in for the Umeng analytics SDK's AnalyticsConfig: encrypts nothing,
 * since the MobclickAgent stand-in sends no data.
 */
package com.umeng.analytics;

public class AnalyticsConfig {
	public static void enableEncrypt(boolean enable) {
	}
}
