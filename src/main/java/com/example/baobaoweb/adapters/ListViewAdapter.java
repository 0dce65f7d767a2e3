/*
 * Shows the contacts that match the number being dialled, with name and number on each row of the
 * listadapter layout. Position doubles as the item id. The list is read directly, so callers
 * change it and then refresh the view.
 */
package com.example.baobaoweb.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.baobaoweb.R;
import com.example.baobaoweb.tools.Contacts;

import java.util.List;

// 拨号时匹配的号码列表
public class ListViewAdapter extends BaseAdapter {
	private List<Contacts> list;
	private Context context;

	public ListViewAdapter(List<Contacts> list, Context context) {
		this.list = list;
		this.context = context;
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
		// A recycled row is reused as it is; both text views are overwritten below, so no stale
		// text remains.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listadapter, parent, false);
		}
		((TextView) convertView.findViewById(R.id.name)).setText(list.get(position).getName());
		((TextView) convertView.findViewById(R.id.num)).setText(list.get(position).getNumber());
		return convertView;
	}
}
