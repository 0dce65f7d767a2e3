/*
 * Static helpers for the contacts, web and call screens. filledData adds pinyin initials to raw
 * contacts. filterData then narrows, sorts and shows them through a SortAdapter, and swaps between
 * the list and the empty layout. Other helpers turn page JSON into request parameters, save a
 * contact to the local database, format call times, and choose whether a link opens in the app's
 * WebView or in another app.
 */
package com.example.baobaoweb.tools;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.example.baobaoweb.adapters.SortAdapter;
import com.example.baobaoweb.dbhelp.MyDBHelper;
import com.example.baobaoweb.entity.CharacterParser;
import com.example.baobaoweb.entity.PinyinComparator;
import com.example.baobaoweb.entity.SortModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class StaticMetho {

	public static Intent getIntent(String action) {
		return new Intent(action);
	}

	// 页面传来的JSON对象转为请求参数
	public static Map<String, String> parserToMap(String jsonStr, String flag) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			Iterator<String> keys = jsonObject.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				map.put(key, jsonObject.get(key).toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	// 为联系人填充拼音首字母
	public static List<SortModel> filledData(List<Contacts> list, CharacterParser characterParser) {
		List<SortModel> sortList = new ArrayList<SortModel>();
		for (Contacts contacts : list) {
			SortModel sortModel = new SortModel();
			sortModel.setName(contacts.getName());
			sortModel.setNumber(contacts.getNumber());
			sortModel.setId(contacts.getId());
			// Only the first letter of the name's pinyin is kept. "阿毛" gives "amao", so its
			// initial is "A".
			String pinyin = characterParser.getSelling(contacts.getName());
			String sortString = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "";
			// Anything that is not a letter A-Z is grouped under "#". "123" and an empty name both
			// end up there.
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString);
			} else {
				sortModel.setSortLetters("#");
			}
			sortList.add(sortModel);
		}
		return sortList;
	}

	// 按名字或拼音开头过滤联系人，无结果时显示r_layout
	public static void filterData(String filterStr, List<SortModel> sourceDateList,
			CharacterParser characterParser, PinyinComparator pinyinComparator,
			SortAdapter adapter, FrameLayout layout, RelativeLayout r_layout) {
		List<SortModel> filterDateList = new ArrayList<SortModel>();
		// With an empty filter the source list itself is used, so the sort below reorders the
		// caller's list in place.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = sourceDateList;
		} else {
			for (SortModel sortModel : sourceDateList) {
				String name = sortModel.getName();
				// A name matches if it contains the text or its pinyin starts with it. "zh"
				// matches 张三 through "zhangsan", and "四" matches 李四 directly.
				if (name.contains(filterStr)
						|| characterParser.getSelling(name).startsWith(filterStr)) {
					filterDateList.add(sortModel);
				}
			}
		}
		Collections.sort(filterDateList, pinyinComparator);
		adapter.updateListView(filterDateList);
		// Only one of the two layouts is visible at a time: the list when anything matches,
		// r_layout when nothing does.
		if (filterDateList.isEmpty()) {
			layout.setVisibility(View.GONE);
			r_layout.setVisibility(View.VISIBLE);
		} else {
			r_layout.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
		}
	}

	// 在frameLayout中只显示view
	public static void updateUi(View view, FrameLayout frameLayout) {
		// Removing the old child first leaves view as the only child.
		frameLayout.removeAllViews();
		frameLayout.addView(view);
	}

	public static boolean isInput(EditText edt) {
		// Text made only of spaces counts as no input.
		return !TextUtils.isEmpty(edt.getText().toString().trim());
	}

	public static void addContactsP(Context context, String name, String number) {
		// Each call opens the database, adds one row to mycontacts with the name and number as
		// given, and closes it again.
		SQLiteDatabase db = new MyDBHelper(context).getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("number", number);
		db.insert("mycontacts", null, values);
		db.close();
	}

	// 今天的通话显示时间，更早的显示日期
	public static String formatDisplayTime(String time, String pattern) {
		try {
			// Calls from today show as "HH:mm", and earlier ones as "yyyy-MM-dd". Text that does
			// not fit the pattern is returned unchanged.
			Date date = new SimpleDateFormat(pattern).parse(time);
			SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
			if (day.format(date).equals(day.format(new Date()))) {
				return new SimpleDateFormat("HH:mm").format(date);
			}
			return day.format(date);
		} catch (ParseException e) {
			return time;
		}
	}

	// 与home同协议、同主机和端口的地址属于同一站点
	public static boolean sameSite(String url, String home) {
		Uri page = Uri.parse(url), site = Uri.parse(home);
		return site.getScheme() != null && site.getScheme().equalsIgnoreCase(page.getScheme())
				&& site.getEncodedAuthority() != null && site.getEncodedAuthority().equalsIgnoreCase(page.getEncodedAuthority());
	}

	// 页面内的链接：同一站点的在本视图打开，其他站点的交给浏览器，外部页面拿不到TIT接口
	public static void openLink(WebView view, String url, String home) {
		// Only links on the home site load in this view. Any other url is offered to whichever app
		// handles ACTION_VIEW, and if no app handles it, nothing happens.
		if (sameSite(url, home)) {
			view.loadUrl(url);
		} else {
			try {
				view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
}
