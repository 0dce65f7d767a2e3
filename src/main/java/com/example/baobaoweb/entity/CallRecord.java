package com.example.baobaoweb.entity;

// 通话记录：当天拨打次数、名字、号码、显示时间
public class CallRecord {
	private int num;
	private String name;
	private String number;
	private String date;

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
