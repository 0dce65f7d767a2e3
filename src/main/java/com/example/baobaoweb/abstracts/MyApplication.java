/*
 * Keeps process-wide state that screens reach through the static getInstance, which is set in
 * onCreate and so returns null before the Application is created. Screens register themselves with
 * addActivity so that exit can finish them all at once. The shared map carries data from one
 * screen to another. The two preference files keep app flags under "app" and the signed-in user
 * under "user".
 */
package com.example.baobaoweb.abstracts;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyApplication extends Application {
	private static MyApplication instance;
	private List<Activity> activities = new ArrayList<Activity>();
	// 登录返回的数据和页面setGlobal保存的数据
	private Map<String, Object> globalMap = new HashMap<String, Object>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static MyApplication getInstance() {
		return instance;
	}

	/**
	 * Adds without checking for duplicates, and nothing here removes an activity, so the list
	 * keeps each added activity until exit clears it.
	 */
	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	// 关闭所有界面，退出程序
	public void exit() {
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}

	public Map<String, Object> getGlobalMap() {
		return globalMap;
	}

	// 程序自身的标记：ISFIRST、REMIND、READFIRST
	public SharedPreferences getSharedPreferences() {
		return getSharedPreferences("app", MODE_PRIVATE);
	}

	// 登录用户：username、currenttime
	public SharedPreferences getUserSharedPreferences() {
		return getSharedPreferences("user", MODE_PRIVATE);
	}
}
