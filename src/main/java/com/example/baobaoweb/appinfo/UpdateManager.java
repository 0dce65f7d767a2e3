/*
 * Holds settings and state for an app update. It has message codes 1 and 2 for download progress
 * and completion, and an apk save path under external storage. It also has fields for progress and
 * dialogs. The constructor is the only code, and it stores the context.
 */
package com.example.baobaoweb.appinfo;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.widget.ProgressBar;

public class UpdateManager {
	
	private Context context;  // 上下文  
	private static final String CHECKURL = "http://....";
	
	
	// 下载更新  
	private static final int DOWN_UPDATE = 1;  
	
	// 下载完毕  
	private static final int DOWN_OVER = 2; 
	
	//下载apk地址 
	private static  String downloadUrl = "";
	
	private static final String savePath = Environment.getExternalStorageDirectory().getPath() + "/tit/update/"; 
	
	/**
	 * Fixed when the class loads, as the external storage path followed by
	 * /tit/update/baobaoweb.apk.
	 */
	private static final String saveFileName = savePath + "baobaoweb.apk";  
	
	private int progress;
	
	private ProgressBar mProgress; 
	
	private Dialog downloadDialog; 
	
	private Dialog noticeDialog;
	
	private boolean interceptFlag = false;
	
	public UpdateManager(Context context) {  
        this.context = context;  
    }  
}
