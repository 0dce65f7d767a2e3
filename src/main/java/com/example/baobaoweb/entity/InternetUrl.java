/*
 * Process-wide holder of server URLs: login, main, geren, guwen, apk update, activation code,
 * phone call, broadcast and verification code. The private constructor and getInstance give one
 * shared instance, created on the first call. Every field starts null until its setter runs, so a
 * URL must be set before it is read.
 */
package com.example.baobaoweb.entity;

public class InternetUrl {
	private String loginUrl ;
	private String mainUrl ;
	private String gerenUrl ;
	private String guwenUrl ;
	private String   updateapkUrl; //更新apk链接
	public String getUpdateapkUrl() {
		return updateapkUrl;
	}
	public void setUpdateapkUrl(String updateapkUrl) {
		this.updateapkUrl = updateapkUrl;
	}
	private String  activationUrl  ;// 激活码  url
	
	private String  callPhoneUrl  ; // 拨打电话 url
	
	private String  broadcastUrl  ; // 广播
	
	private String  verificationCodeuRL;
	
	public String getActivationUrl() {
		return activationUrl;
	}
	public void setActivationUrl(String activationUrl) {
		this.activationUrl = activationUrl;
	}
	public String getCallPhoneUrl() {
		return callPhoneUrl;
	}
	public void setCallPhoneUrl(String callPhoneUrl) {
		this.callPhoneUrl = callPhoneUrl;
	}
	public String getBroadcastUrl() {
		return broadcastUrl;
	}
	public void setBroadcastUrl(String broadcastUrl) {
		this.broadcastUrl = broadcastUrl;
	}
	
	
	public String getVerificationCodeuRL() {
		return verificationCodeuRL;
	}
	public void setVerificationCodeuRL(String verificationCodeuRL) {
		this.verificationCodeuRL = verificationCodeuRL;
	}
	/**
	 * Shared instance; it stays null until getInstance is first called.
	 */
	private static InternetUrl internetUrl = null;
	public static InternetUrl getInstance(){
		if (internetUrl == null) {
			internetUrl = new InternetUrl();
		}
		return internetUrl;
	}
	/**
	 * Private, so getInstance is the only way to obtain an instance.
	 */
	private  InternetUrl(){
		
	}
	public String getLoginUrl() {
		return loginUrl;
	}
	public void setLoginUrl(String loginUrl) {
		this.loginUrl = loginUrl;
	}
	public String getMainUrl() {
		return mainUrl;
	}
	public void setMainUrl(String mainUrl) {
		this.mainUrl = mainUrl;
	}
	public String getGuwenUrl() {
		return guwenUrl;
	}
	public void setGuwenUrl(String guwenUrl) {
		this.guwenUrl = guwenUrl;
	}
	public String getGerenUrl() {
		return gerenUrl;
	}
	public void setGerenUrl(String gerenUrl) {
		this.gerenUrl = gerenUrl;
	}
	
}
