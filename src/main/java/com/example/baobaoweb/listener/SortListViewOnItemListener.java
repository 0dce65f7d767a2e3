/*
 * Turns a tap on a friend row into a broadcast with action StaticTool.ACTION_NAME. The broadcast
 * carries that row's number under the extra key "number", for any receiver registered for that
 * action.
 */
package com.example.baobaoweb.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.baobaoweb.adapters.SortAdapter;
import com.example.baobaoweb.entity.SortModel;
import com.example.baobaoweb.tools.StaticTool;

//好友列表点击Item监听事件
public class SortListViewOnItemListener implements AdapterView.OnItemClickListener {
	private Context context;
	private SortAdapter s_adapter;

	public SortListViewOnItemListener(Context c, SortAdapter s_adapter) {
		this.context = c;
		this.s_adapter = s_adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Reads the row through the adapter, so the tapped position maps to the item the adapter
		// is showing at that moment.
		String number = ((SortModel) s_adapter.getItem(position)).getNumber();
		//点击某一item发送广播，携带所点item中的号码
		Intent intent = new Intent(StaticTool.ACTION_NAME);
		intent.putExtra("number", number);
		context.sendBroadcast(intent);

	}

}
