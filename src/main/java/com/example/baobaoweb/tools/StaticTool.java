/*
 * Holds three public string constants with fixed literal values.
 */
package com.example.baobaoweb.tools;

public class StaticTool {
	public static final String JAVASCRIPT = "TIT";
	public static final String ACTION_NAME = "MYBROADCAST";
	public static final String BTN_ACTION_NAME = "BUTTONBROADCASE";

}
