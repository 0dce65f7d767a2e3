/*
 * Hands out one shared HTTP client backed by a pooling connection manager.
 */
package com.example.baobaoweb.tools;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;

public class MyHttpClient {
	private static DefaultHttpClient httpClient;

	// 所有请求线程共用一个线程安全的客户端
	@SuppressWarnings("deprecation")
	public static synchronized DefaultHttpClient getHttpClient() {
		if (httpClient == null) {
			httpClient = new DefaultHttpClient(new PoolingClientConnectionManager());
		}
		return httpClient;
	}
}
