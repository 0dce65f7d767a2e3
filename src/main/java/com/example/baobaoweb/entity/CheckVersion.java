/*
 * Checks a server for a newer app version and drives the update download screens. checkApkVersion
 * posts to the url, reads versions and downloadLink from the JSON reply, and compares them with
 * the installed versionName. It must run before updateDialog, which uses those fields.
 * updateDialog builds the download worker and shows a prompt; confirming opens a progress dialog
 * and starts the worker, which reports through handler messages 1 (size known), 2 (progress) and 3
 * (install). Declining starts MainActivity and finishes the context, so the context must be an
 * Activity.
 */
package com.example.baobaoweb.entity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.baobaoweb.R;
import com.example.baobaoweb.abstracts.MyApplication;
import com.example.baobaoweb.ui.MainActivity;

import java.io.File;
import java.math.BigInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckVersion {
	private String url;
	private Context context;
	private String latestVersion;
	private String downloadUrl;
	private ProgressBar pb;
	private TextView textView;
	private updateUIThread mUpdateUIThread = null;
	private AlertDialog aBuilder2;
	/**
	 * Bound to the looper of the thread that creates CheckVersion, so the worker's messages update
	 * widgets on that thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Setting the maximum to the file size lets later byte counts passed to
				// setProgress fill the bar proportionally.
				pb.setMax(mUpdateUIThread.getFileSize());
				break;
			case 2:
				// Message 2 either refreshes the progress and speed or, once the worker reports
				// completion, closes the progress dialog.
				if (!mUpdateUIThread.isCompleted()) {
					Log.i("dpc", "已下载：" + mUpdateUIThread.getDownloadSize());
					pb.setProgress(mUpdateUIThread.getDownloadSize());
					textView.setText("下载速度：" + mUpdateUIThread.getDownloadSpeed()
							+ "k/秒       下载百分比"
							+ mUpdateUIThread.getDownloadPercent() + "%");
				}else {
					textView.setText("下载完成");
					aBuilder2.dismiss();
				}
				break;
			case 3:
				Toast.makeText(context, "下载完成,马上安装", Toast.LENGTH_SHORT).show();
				// Installation opens /myfile/<link file name> under external storage, so it relies
				// on the download having been written to that path.
				String filename = FileUtil.getFileName(downloadUrl);
				// 安装文件下载路径
				String relativePath = "/myfile/" + filename;
				String fileName = Environment.getExternalStorageDirectory()
						+ relativePath;
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(new File(fileName)),
						"application/vnd.android.package-archive");
				context.startActivity(intent);

				break;
			}
			super.handleMessage(msg);
		}

	};

	public CheckVersion(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	public boolean checkApkVersion() {
		boolean isHaveNewApk = false;

		// If the reply is not valid JSON or lacks a key, the exception is logged and latestVersion
		// keeps its earlier value. That is null on a first call, which makes the result false.
		String result = new HttpClient(url).doPost();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(result);
			latestVersion = jsonObject.getString("versions");
			downloadUrl = jsonObject.getString("downloadLink");
			Log.i("dpc", "latestVersion:  " + latestVersion);
			Log.i("dpc", "downloadUrl:  " + downloadUrl);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		PackageManager pManager;
		PackageInfo pInfo;
		pManager = context.getPackageManager();

		String packageName = MyApplication.getInstance().getPackageName();
		
		try {
			pInfo = pManager.getPackageInfo(packageName, 0); // 获取当前程序版本信息
			String version = pInfo.versionName;
			System.out.println("version=======" + version);
			// Only a strictly higher server version counts; equal versions compare as 0 and report
			// no update.
			if (latestVersion != null
					&& compareVersion(latestVersion, version) > 0) {
				isHaveNewApk = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return isHaveNewApk;
	}

	// 按点分段比较版本号，数字段按数值比，所以1.10比1.9新
	private static int compareVersion(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		// Missing segments count as 0, so 2.1 against 2.1.0 compares 0 with 0 in the last step and
		// returns 0.
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			String s = i < x.length ? x[i] : "0", t = i < y.length ? y[i] : "0";
			// Segments that are both all digits compare as BigInteger, so long digit runs cannot
			// overflow. Otherwise they compare as text ignoring case, so 10 against b compares the
			// character 1 with b.
			int c = s.matches("\\d+") && t.matches("\\d+")
					? new BigInteger(s).compareTo(new BigInteger(t)) : s.compareToIgnoreCase(t);
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	public void updateDialog() {
		// Uses the downloadUrl set by checkApkVersion and saves into the directory returned by
		// FileUtil.setMkdir under the link's file name.
		mUpdateUIThread = new updateUIThread(handler, downloadUrl, FileUtil
				.setMkdir(context)
				+ File.separator, FileUtil.getFileName(downloadUrl));

		createDialog();
	}

	private void createDialog() {
		AlertDialog.Builder aBuilder = new AlertDialog.Builder(context);
		aBuilder.setTitle("发现新版本 " + latestVersion);
		aBuilder.setCancelable(false);
		aBuilder.setPositiveButton("立即更新",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						downLoadDialog();
						// The progress dialog is built first so pb and textView exist before the
						// worker's first handler message arrives.
						mUpdateUIThread.start();
					}
				});

		aBuilder.setNegativeButton("稍候更新",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The cast below throws unless the context passed to the constructor is an
						// Activity.
						context.startActivity(new Intent(context,
								MainActivity.class));
						((Activity) context).finish();
					}
				});
		aBuilder.show();
	}

	private void downLoadDialog() {
		// Made non-cancelable below, so it stays open until message 2 reports completion.
		aBuilder2 = new AlertDialog.Builder(context).create();
		View head = LayoutInflater.from(context).inflate(R.layout.updialog,
				null);
		pb = (ProgressBar) head.findViewById(R.id.pb);
		textView = (TextView) head.findViewById(R.id.textView);
		aBuilder2.setCancelable(false);
		aBuilder2.setView(head);

		aBuilder2.show();
	}
}
