/*
 * Downloads a file on its own thread to folder + fileName and reports progress to the handler
 * through empty messages. The handler reads the values through the getters. Its fields are written
 * on this thread and read on the handler's thread.
 */
package com.example.baobaoweb.entity;

import android.os.Handler;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// 下载安装包：1 得到文件大小，2 下载进度（完成时再发一次），3 下载结束
public class updateUIThread extends Thread {
	private Handler handler;
	private String url;
	private String fileName;
	private int fileSize;
	/**
	 * volatile because the UI thread polls these while run writes them.
	 */
	private volatile int downloadSize;
	private long startTime;
	private volatile boolean completed;

	public updateUIThread(Handler handler, String url, String folder, String fileName) {
		this.handler = handler;
		this.url = url;
		this.fileName = folder + fileName;
	}

	@Override
	public void run() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// This is -1 when the server sends no length, and getDownloadPercent then stays at 0.
			fileSize = conn.getContentLength();
			// Message 1 is sent before any bytes are read, so the handler can read the file size.
			handler.sendEmptyMessage(1);
			startTime = System.currentTimeMillis();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(fileName);
			byte[] buffer = new byte[4096];
			int length;
			while ((length = in.read(buffer)) != -1) {
				out.write(buffer, 0, length);
				// A progress message is sent after every chunk of up to 4096 bytes.
				downloadSize += length;
				handler.sendEmptyMessage(2);
			}
			out.close();
			in.close();
			// completed is set before the last progress message, so the handler sees it as true
			// when it gets that message.
			completed = true;
			handler.sendEmptyMessage(2);
			handler.sendEmptyMessage(3);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getFileSize() {
		return fileSize;
	}

	public int getDownloadSize() {
		return downloadSize;
	}

	// k/秒
	public int getDownloadSpeed() {
		long time = Math.max(System.currentTimeMillis() - startTime, 1);
		// Whole kilobytes per second. For 204800 bytes in 2000 ms: 204800/1024 = 200, then
		// 200*1000/2000 = 100. The time is at least 1 ms, so it never divides by zero.
		return (int) (downloadSize / 1024 * 1000 / time);
	}

	public int getDownloadPercent() {
		// 100L makes the product a long, so a 30,000,000-byte download does not overflow int when
		// multiplied by 100.
		return fileSize > 0 ? (int) (downloadSize * 100L / fileSize) : 0;
	}

	public boolean isCompleted() {
		return completed;
	}
}
