/*
 * Adds to a contact the number of calls made that day and the time text shown in the call log.
 */
package com.example.baobaoweb.entity;

import com.example.baobaoweb.tools.Contacts;

// 通话记录：当天拨打次数、名字、号码、显示时间
public class CallRecord extends Contacts {
	private int num;
	private String date;

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
