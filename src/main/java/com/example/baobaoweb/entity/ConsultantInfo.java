/*
 * Holds the bound consultant as one shared instance, with the inherited name and number plus an
 * image address.
 */
package com.example.baobaoweb.entity;

import com.example.baobaoweb.tools.Contacts;

// 绑定的顾问：名字、号码和头像地址
public class ConsultantInfo extends Contacts {
	private static ConsultantInfo consultantInfo;
	private String downloadUrl;

	/**
	 * Created on first use and shared afterwards, so every caller reads and writes the same
	 * fields.
	 */
	public static ConsultantInfo getInsitance() {
		if (consultantInfo == null) {
			consultantInfo = new ConsultantInfo();
		}
		return consultantInfo;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
}
