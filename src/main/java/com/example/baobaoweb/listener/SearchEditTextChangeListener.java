/*
 * Filters the friend list as the search field changes. Each change passes the lowercased text, the
 * source list, the pinyin parser and comparator, the adapter and two layouts to
 * StaticMetho.filterData. After the change, a TextView is shown only while the field holds real
 * input. The literal hint phrase counts as empty, so the view stays hidden while the hint is
 * showing.
 */
package com.example.baobaoweb.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.baobaoweb.adapters.SortAdapter;
import com.example.baobaoweb.entity.CharacterParser;
import com.example.baobaoweb.entity.PinyinComparator;
import com.example.baobaoweb.entity.SortModel;
import com.example.baobaoweb.tools.StaticMetho;

import java.util.List;

public class SearchEditTextChangeListener implements TextWatcher {
	private List<SortModel> SourceDateList;
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;
	private SortAdapter adapter;
	private FrameLayout layout;
	private RelativeLayout r_layout;
	private TextView tView;

	public SearchEditTextChangeListener(List<SortModel> SourceDateList,
			CharacterParser characterParser, PinyinComparator pinyinComparator,
			SortAdapter adapter, FrameLayout layout, RelativeLayout r_layout,TextView tView) {
		this.SourceDateList = SourceDateList;
		this.characterParser = characterParser;
		this.pinyinComparator = pinyinComparator;
		this.adapter = adapter;
		this.layout = layout;
		this.r_layout = r_layout;
		this.tView=tView;

	}

	@Override
	public void afterTextChanged(Editable s) {
		String aString = s.toString();
		// Empty text and the hint phrase both hide tView; any other text, even one letter, shows
		// it.
		if(TextUtils.isEmpty(aString)||aString.equals("请输入首字母或文字")){
			tView.setVisibility(View.GONE);
		}else {
			tView.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs on every change, deletions back to empty included. The text is lowercased before
		// filterData sees it, so typing "ZH" sends "zh".
		StaticMetho.filterData(s.toString().toLowerCase(), SourceDateList,
				characterParser, pinyinComparator, adapter, layout, r_layout);

	}

}
