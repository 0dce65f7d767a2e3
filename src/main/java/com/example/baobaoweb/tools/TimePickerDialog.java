/*
 * Shows a full-screen dialog with year, month and day text fields, preset to the start date given
 * to the constructor, and plus and minus buttons that step each part. One MyListioner handles
 * every button: it reads the three fields on each click, does nothing but show a notice when any
 * field is blank, and writes each stepped value back through StringUtil.formatNumber. Confirm
 * copies the fields into last_year, last_month and last_day and checks them with isTrue; only then
 * does it pass them to mCallBack and dismiss. Clear restores the start date and calls clearAction.
 */
package com.example.baobaoweb.tools;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.baobaoweb.R;

import java.util.Calendar;

/**
 * 日期选择器，选择规范：输入正确的时间后，点击确定可以获取时间
 */
public class TimePickerDialog extends Dialog{
 
	private Context context;
	private Calendar calendar;
	/**
	 * Receives the confirmed date with the month in 1 to 12, the range isTrue accepts. When it is
	 * null, confirm only dismisses.
	 */
	private DatePickerDialog.OnDateSetListener  mCallBack;
	/**
	 * Runs after the clear button has reset the fields, with the clear button's view as its
	 * argument.
	 */
	private View.OnClickListener clearAction;
	
	private EditText year_edt = null;
	private EditText month_edt = null;
	private EditText day_edt = null;
	private TextView title_tv = null;
	
	private Button confirm_btn = null;
	private Button cancel_btn  = null;
	private Button clear_btn   = null;
	private Button yearPlus_btn  = null;
	private Button yearMinus_btn = null;
	private Button monthPlus_btn = null;
	private Button monthMinus_btn = null;
	private Button dayPlus_btn = null;
	private Button dayMinus_btn = null;
	
	
	
	/**
	 * These are the working values changed by the plus and minus buttons. Each button first reads
	 * them from the text fields, so it steps from the date that is shown.
	 */
	private int year;
	private int month;
	private int day;
	
	/**
	 * Only the confirm button fills these from the fields, and isTrue reads them before they go to
	 * mCallBack.
	 */
	private int last_year;
	private int last_month;
	private int last_day;
	
	/**
	 * The date the dialog opened with. setDisplay_onClick shows it and the clear button returns to
	 * it.
	 */
	private int start_year;
	private int start_month;
	private int start_day;

	/**
	 * Stores the callbacks and the start date. No views exist yet, so the fields are filled later,
	 * in onCreate.
	 */
	public TimePickerDialog(Context context,DatePickerDialog.OnDateSetListener  mCallBack,View.OnClickListener clearAction,int year,int month,int day) {
		super(context, R.style.dialog);
		this.mCallBack = mCallBack;
		this.clearAction = clearAction;
		this.context = context;
		this.year = year;
		this.month = month;
		this.day = day;
		this.start_year = year;
		this.start_month = month;
		this.start_day = day;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.datepicker);
		// SOFT_INPUT_STATE_HIDDEN keeps the keyboard closed when the dialog first appears.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		calendar = Calendar.getInstance();
		
		
		// initWidget must run first, because setDisplay_onClick writes to the views it looks up
		// and attaches listeners to them.
		initWidget();
		setDisplay_onClick();
	}
	
	private void initWidget(){
		
		title_tv = (TextView)findViewById(R.id.title);
		
		year_edt = (EditText)findViewById(R.id.year_display);
		month_edt = (EditText)findViewById(R.id.month_display);
		day_edt = (EditText)findViewById(R.id.day_display);
		
		confirm_btn = (Button)findViewById(R.id.confirm_button);
		cancel_btn = (Button)findViewById(R.id.cancel_button);
		clear_btn = (Button)findViewById(R.id.clear_button);
		
		yearPlus_btn = (Button)findViewById(R.id.year_plus);
		yearMinus_btn = (Button)findViewById(R.id.year_minus);
		monthPlus_btn = (Button)findViewById(R.id.month_plus);
		monthMinus_btn = (Button)findViewById(R.id.month_minus);
		dayPlus_btn = (Button)findViewById(R.id.date_plus);
		dayMinus_btn = (Button)findViewById(R.id.day_minus);
	}
	
	private void setDisplay_onClick(){
		MyListioner listioner = new MyListioner();
		
		// The listener writes a field back with these same patterns each time it changes one.
		year_edt.setText(StringUtil.formatNumber(start_year, "#0000"));
		month_edt.setText(StringUtil.formatNumber(start_month, "#00"));
		day_edt.setText(StringUtil.formatNumber(start_day, "#00"));
		
		confirm_btn.setOnClickListener(listioner);
		cancel_btn.setOnClickListener(listioner);
		clear_btn.setOnClickListener(listioner);
		
		yearPlus_btn.setOnClickListener(listioner);
		yearMinus_btn.setOnClickListener(listioner);
		monthPlus_btn.setOnClickListener(listioner);
		monthMinus_btn.setOnClickListener(listioner);
		dayPlus_btn.setOnClickListener(listioner);
		dayMinus_btn.setOnClickListener(listioner);
	}
	
	/**
	 * Checks that last_year, last_month and last_day form a real date: month 1 to 12, day at least
	 * 1 and no more than 31, 30, or 29 or 28 for February. A leap year divides by 4 but not 100,
	 * or by 400, so 2000 allows 29 February and 1900 does not. Each clause reads "not in this
	 * month group, or day within limit", so only the clause for the month's own group limits the
	 * day.
	 */
	private boolean isTrue(){
		return (last_month <=12 && last_month >=1)	&& last_day>=1 &&
				(last_month != 1 && last_month !=3 && last_month != 5 && last_month != 7 && last_month != 8 && last_month != 10 && last_month != 12 || last_day<= 31) &&
				(last_month != 4 && last_month !=6 && last_month != 9 && last_month != 11 || last_day<=30) &&
				(last_month != 2 || ((last_year % 4 == 0 && last_year % 100 != 0 || last_year % 400 == 0) ? last_day<=29 : last_day<=28));
	}
	
	/**
	 * Shared by all nine buttons. The view id picks the action.
	 */
	class MyListioner implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// These trimmed copies serve only the blank checks. The parsing below reads the
			// untrimmed text.
			String temp_yearStr = year_edt.getText().toString().trim();
			String temp_monthStr = month_edt.getText().toString().trim();
			String temp_dayStr = day_edt.getText().toString().trim();
			switch (v.getId()) {
			case R.id.year_plus:
				// Every stepping case needs all three fields filled, even those it leaves alone.
				// Otherwise it shows a green notice in the title and changes nothing.
				if (!temp_yearStr.equals("") && !temp_monthStr.equals("") && !temp_dayStr.equals("")) {
					year = Integer.parseInt(year_edt.getText().toString());
					year += 1;
					year_edt.setText(StringUtil.formatNumber(year, "#0000"));
				}else{
					title_tv.setText("输入不能为空，请从新输入！");
					title_tv.setTextColor(Color.GREEN);
				}
				break;
			case R.id.year_minus:
				if (!temp_yearStr.equals("") && !temp_monthStr.equals("") && !temp_dayStr.equals("")) {
					year = Integer.parseInt(year_edt.getText().toString());
					// The year stops at 0: 0001 becomes 0000, and 0000 stays 0000.
					if (year > 0)
						year -= 1;
					year_edt.setText(StringUtil.formatNumber(year, "#0000"));
				}else{
					title_tv.setText("输入不能为空，请从新输入！");
					title_tv.setTextColor(Color.GREEN);
				}
				break;
			case R.id.month_plus:
				if (!temp_yearStr.equals("") && !temp_monthStr.equals("") && !temp_dayStr.equals("")) {
					month = Integer.parseInt(month_edt.getText().toString());
					// Months wrap: 12 plus one gives 01, and month_minus turns 01 into 12.
					if (month < 12){
						month +=1;
					}else{
						month = 1;
					}
					month_edt.setText(StringUtil.formatNumber(month, "#00"));
				}else{
					title_tv.setText("输入不能为空，请从新输入！");
					title_tv.setTextColor(Color.GREEN);
				}
				
				break;
			case R.id.month_minus:
				if (!temp_yearStr.equals("") && !temp_monthStr.equals("") && !temp_dayStr.equals("")) {
					month = Integer.parseInt(month_edt.getText().toString());
					if (month > 1){
						month -=1;
					}else{
						month = 12;
					}
					month_edt.setText(StringUtil.formatNumber(month, "#00"));
				}else{
					title_tv.setText("输入不能为空，请从新输入！");
					title_tv.setTextColor(Color.GREEN);
				}
				
				break;
			case R.id.date_plus:
				if (!temp_yearStr.equals("") && !temp_monthStr.equals("") && !temp_dayStr.equals("")) {
					day = Integer.parseInt(day_edt.getText().toString());
					// Month and year are read as well, because the day limit depends on them.
					month = Integer.parseInt(month_edt.getText().toString());
					year = Integer.parseInt(year_edt.getText().toString());
					// The day wraps after the month's last day. 31 January gives 01, 28 February
					// 2023 gives 01, and 28 February 2024 gives 29. A day already past the limit
					// also becomes 01. A month outside 1 to 12 matches no branch, so the day is
					// written back unchanged.
					if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
						if (day < 31){
							day +=1;
						}else{
							day = 1;
						}
					}
					if (month == 4 || month == 6 || month == 9 || month == 11) {
						if (day < 30){
							day +=1;
						}else{
							day = 1;
						}
					}
					if (month == 2) {
						if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0)
						{
							if (day < 29){
								day +=1;
							}else{
								day = 1;
							}
						}
						else
						{
							if (day < 28){
								day +=1;
							}else{
								day = 1;
							}
						}
					}
					day_edt.setText(StringUtil.formatNumber(day, "#00"));
				}else{
					title_tv.setText("输入不能为空，请从新输入！");
					title_tv.setTextColor(Color.GREEN);
				}
				
				break;
			case R.id.day_minus:
				if (!temp_yearStr.equals("") && !temp_monthStr.equals("") && !temp_dayStr.equals("")) {
					day = Integer.parseInt(day_edt.getText().toString());
					month = Integer.parseInt(month_edt.getText().toString());
					year = Integer.parseInt(year_edt.getText().toString());
					if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
						// Below 1 the day jumps to the month's last day: 01 March gives 31, and 01
						// February 2024 gives 29.
						if (day > 1){
							day -= 1;
						}else{
							day = 31;
						}
					}
					if (month == 4 || month == 6 || month == 9 || month == 11) {
						if (day > 1){
							day -= 1;
						}else{
							day = 30;
						}
					}
					if (month == 2) {
						if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0)
						{
							if (day > 1){
								day -= 1;
							}else{
								day = 29;
							}
						}
						else
						{
							if (day > 1){
								day -= 1;
							}else{
								day = 28;
							}
						}
					}
					day_edt.setText(StringUtil.formatNumber(day, "#00"));
				}else{
					title_tv.setText("输入不能为空，请从新输入！");
					title_tv.setTextColor(Color.GREEN);
				}
				
				break;
			case R.id.confirm_button:{
				if (!temp_yearStr.equals("") && !temp_monthStr.equals("") && !temp_dayStr.equals("")) {
					// Only confirm fills the last_ fields, so isTrue checks exactly what the
					// fields show at this click.
					last_year = Integer.parseInt(year_edt.getText().toString());
					last_month = Integer.parseInt(month_edt.getText().toString());
					last_day = Integer.parseInt(day_edt.getText().toString());
					if(isTrue()){
						// peekDecorView returns null when the window has no decor yet, and the
						// keyboard is hidden only when a view exists.
						View view = getWindow().peekDecorView();
						if (view != null)
						{
							InputMethodManager inputmanger = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
							inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
						}
						if (mCallBack != null) {
							// The picker argument is null because this dialog has no DatePicker
							// view.
							mCallBack.onDateSet(null,last_year,last_month,last_day);
						}
						// The title is reset before dismiss, so a later show starts with the
						// prompt.
						title_tv.setText(R.string.please_select);
						title_tv.setTextColor(Color.BLACK);
						dismiss();
					}else{
						// On an invalid date such as 2023-02-29 the dialog stays open and shows a
						// red notice.
						title_tv.setText("输入日期有误，请从新输入！");
						title_tv.setTextColor(Color.RED);
					}
				}else{
					title_tv.setText("输入不能为空，请从新输入！");
					title_tv.setTextColor(Color.GREEN);
				}
				
				break;
			}
			case R.id.cancel_button:{
				// Cancel hides the keyboard and dismisses without calling mCallBack or changing
				// the fields.
				View view = getWindow().peekDecorView();
				if (view != null)
				{
					InputMethodManager inputmanger = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
				dismiss();
				
				break;
			}
			case R.id.clear_button:
					// The fields and the working year, month and day go back to the start date. The
					// page hears of it through clearAction.
					year = start_year;
					month = start_month;
					day = start_day;
					year_edt.setText(StringUtil.formatNumber(start_year, "#0000"));
					month_edt.setText(StringUtil.formatNumber(start_month, "#00"));
					day_edt.setText(StringUtil.formatNumber(start_day, "#00"));
					title_tv.setText("请选择");
					title_tv.setTextColor(Color.WHITE);
					// It runs after the reset, so the listener sees the start date already on
					// display.
					clearAction.onClick(v);
				break;
			}
			
		}
		
	}
}
