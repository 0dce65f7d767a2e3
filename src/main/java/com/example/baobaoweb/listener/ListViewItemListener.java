/*
 * Puts the number of the tapped suggestion into the number field and moves the cursor to the end.
 */
package com.example.baobaoweb.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.example.baobaoweb.tools.Contacts;

import java.util.List;

//号码列表点击监听，将所选号码填入输入框
public class ListViewItemListener implements AdapterView.OnItemClickListener {
	private EditText edt;
	private List<Contacts> list;
	
	public ListViewItemListener(EditText edt,List<Contacts> list){
		this.edt=edt;
		this.list=list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes this list directly, so it must be the same list the adapter displays,
		// or the wrong number is filled in.
		edt.setText(list.get(position).getNumber());//点击了那个item，就显示那个号码
		edt.setSelection(edt.getText().length());//把光标移到最后边
		
	}

}
