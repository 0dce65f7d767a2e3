/*
 * Binds each call record to one row of the call-log list, using the recorditem layout. It shows
 * the name with that day's call count, the number, and the display date. The adapter reads the
 * list it was given directly, so later changes to that list show up on the next redraw.
 */
package com.example.baobaoweb.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.baobaoweb.R;
import com.example.baobaoweb.entity.CallRecord;

import java.util.List;

// 通话记录列表
public class CallRecordAdapter extends BaseAdapter {
	private Context context;
	private List<CallRecord> list;

	public CallRecordAdapter(Context context, List<CallRecord> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when there is no recycled row; a reused row keeps its views and gets fresh
		// text below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.recorditem, parent, false);
		}
		// The first line joins name and count, so name "Li" with count 3 shows "Li(3)"; a null
		// name shows as "null(3)".
		CallRecord record = list.get(position);
		((TextView) convertView.findViewById(R.id.name)).setText(record.getName() + "(" + record.getNum() + ")");
		((TextView) convertView.findViewById(R.id.num)).setText(record.getNumber());
		((TextView) convertView.findViewById(R.id.time)).setText(record.getDate());
		return convertView;
	}
}
