/*
 * Sends a POST with no body to a fixed address and returns the response body decoded as UTF-8.
 */
package com.example.baobaoweb.entity;

import com.example.baobaoweb.tools.MyHttpClient;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

// 向更新地址发POST请求，返回响应内容，失败时为空字符串
public class HttpClient {
	private String url;

	public HttpClient(String url) {
		this.url = url;
	}

	public String doPost() {
		try {
			// Uses the shared pooled client, so many threads can call doPost at once.
			HttpResponse response = MyHttpClient.getHttpClient().execute(new HttpPost(url));
			return EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
