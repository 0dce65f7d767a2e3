/*
 * A contact with the initial letter used to group and sort the contacts list.
 */
package com.example.baobaoweb.entity;

import com.example.baobaoweb.tools.Contacts;

// 联系人列表项，sortLetters为拼音首字母
public class SortModel extends Contacts {
	private String sortLetters;

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
