/*
 * Gives the current time in milliseconds since the epoch.
 */
package com.example.baobaoweb.tools;

public class CommonUtil {
	public static long getSystemCurrentTime() {
		return System.currentTimeMillis();
	}
}
