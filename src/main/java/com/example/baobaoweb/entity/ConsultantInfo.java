package com.example.baobaoweb.entity;

// 绑定的顾问
public class ConsultantInfo {
	private static ConsultantInfo consultantInfo;
	private String name;
	private String number;
	private String downloadUrl;

	public static ConsultantInfo getInsitance() {
		if (consultantInfo == null) {
			consultantInfo = new ConsultantInfo();
		}
		return consultantInfo;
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

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
}
