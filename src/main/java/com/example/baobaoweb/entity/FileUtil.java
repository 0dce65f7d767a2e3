/*
 * Small file helpers used when downloading the install package.
 */
package com.example.baobaoweb.entity;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtil {
	public static String getFileName(String url) {
		// Keeps the text after the last slash, so ".../a/b.apk" gives "b.apk"; a url with no slash
		// is returned whole.
		return url.substring(url.lastIndexOf('/') + 1);
	}

	// 安装包的下载目录：外部存储/myfile
	public static String setMkdir(Context context) {
		// mkdirs returns false when the directory already exists, and its result is ignored here.
		File file = new File(Environment.getExternalStorageDirectory(), "myfile");
		file.mkdirs();
		return file.getPath();
	}
}
