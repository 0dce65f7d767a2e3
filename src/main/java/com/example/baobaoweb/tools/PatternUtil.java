/*
 * Checks the phone-number format before it is used.
 */
package com.example.baobaoweb.tools;

public class PatternUtil {
	// 大陆手机号：1开头的11位数字
	public static boolean isPhoneNumberValid(String text) {
		// matches needs the whole string to fit: "13800000001" passes, while "+8613800000001" or a
		// number with spaces fails.
		return text.matches("1\\d{10}");
	}
}
