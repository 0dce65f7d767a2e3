/*
 * Formats an integer with a DecimalFormat pattern; "00" turns 5 into "05".
 */
package com.example.baobaoweb.tools;

import java.text.DecimalFormat;

public class StringUtil {
	public static String formatNumber(int number, String pattern) {
		return new DecimalFormat(pattern).format(number);
	}
}
