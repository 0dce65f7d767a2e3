/*
 * Links the side letter bar to the sorted list: when the touched letter changes, the list jumps to
 * the first row the adapter reports for that letter.
 */
package com.example.baobaoweb.implement_interface;

import android.widget.ListView;

import com.example.baobaoweb.adapters.SortAdapter;
import com.example.baobaoweb.entity.SideBar;

//侧边栏拖动监听
public class TouchingListener implements SideBar.OnTouchingLetterChangedListener{
	private SortAdapter s_adapter;
	private ListView sortListView;
	
	public TouchingListener(SortAdapter s_adapter,ListView sortListView){
		this.s_adapter=s_adapter;
		this.sortListView=sortListView;
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		System.out.println(s+"------------------------");
		int position = s_adapter.getPositionForSection(s.charAt(0));
		// -1 means no row starts with that letter, so the list stays where it is.
		if(position != -1){
			sortListView.setSelection(position);
		}
		
	}

}
