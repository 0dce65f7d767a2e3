/*
 * Lists contacts grouped under their pinyin initial and shows the letter header only on the first
 * row of each group. A tap on a row's image button sends a broadcast with the contact's name,
 * number and id. getPositionForSection finds where a letter starts, both for the headers and for
 * callers that jump to a letter. updateListView swaps in a new list and redraws.
 */
package com.example.baobaoweb.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.baobaoweb.R;
import com.example.baobaoweb.entity.SortModel;
import com.example.baobaoweb.tools.StaticTool;

import java.util.List;

// 按拼音首字母分组的联系人列表
public class SortAdapter extends BaseAdapter {
	private Context context;
	private List<SortModel> list;

	public SortAdapter(Context context, List<SortModel> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Keeps the given list itself, not a copy, so the caller's later changes to it reach the
	 * adapter.
	 */
	public void updateListView(List<SortModel> list) {
		this.list = list;
		notifyDataSetChanged();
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item, parent, false);
		}
		final SortModel model = list.get(position);
		// The header is shown when this row is the first with its initial. For rows A, L, L the
		// scan for 'L' returns 1, so row 1 shows "L" and row 2 hides it. The scan walks the list
		// on every bind.
		TextView catalog = (TextView) convertView.findViewById(R.id.catalog);
		// 每个字母的第一项显示字母
		if (position == getPositionForSection(model.getSortLetters().charAt(0))) {
			catalog.setVisibility(View.VISIBLE);
			catalog.setText(model.getSortLetters());
		} else {
			catalog.setVisibility(View.GONE);
		}
		((TextView) convertView.findViewById(R.id.title)).setText(model.getName());
		// The listener is set on every bind, so a recycled row's button sends the contact shown
		// now, not the one the row was first made for.
		convertView.findViewById(R.id.image).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(StaticTool.BTN_ACTION_NAME);
				intent.putExtra("name", model.getName());
				intent.putExtra("number", model.getNumber());
				intent.putExtra("id", model.getId());
				context.sendBroadcast(intent);
			}
		});
		return convertView;
	}

	// 首字母为section的第一项位置，没有时为-1
	public int getPositionForSection(int section) {
		// Compares the first character of sortLetters with section, so it returns the first
		// matching row in list order. Grouping therefore depends on the list being sorted so that
		// equal initials sit together.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getSortLetters().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}
}
