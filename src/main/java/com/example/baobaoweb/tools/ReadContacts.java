/*
 * Copies the device's phone contacts into a local SQLite table, mycontacts, and then reads,
 * searches, edits and deletes those rows. It also logs calls into a callrecord table as separate
 * date and time strings and summarizes them per number per day. Each method builds its own
 * MyDBHelper, opens the database and closes it before returning, so no connection is shared
 * between calls. readContacts fills mycontacts from getPhoneContacts, and getContacstName then
 * looks names up there, which inserRecord uses to label a logged call.
 */
package com.example.baobaoweb.tools;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.example.baobaoweb.dbhelp.MyDBHelper;
import com.example.baobaoweb.entity.CallRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class ReadContacts {

	/**
	 * Appends to the caller's list every mycontacts row whose number contains keyword anywhere, so
	 * keyword 138 matches 13812345678. An empty keyword matches every row with a non-null number,
	 * and the list is not cleared first.
	 */
	@SuppressLint("NewApi")
	public static void getNumberList(String keyword, Context context,
			List<Contacts> numberList) {
		MyDBHelper myDBHelper = new MyDBHelper(context);
		SQLiteDatabase sqLiteDatabase = myDBHelper.getReadableDatabase();
		// create a cursor for select to Db
		Cursor cursor = sqLiteDatabase.query("mycontacts",
				new String[] { "name", "number" },
				"number like ?", new String[] { "%" + keyword + "%" }, null, null, null);

		// travering the result
		while (cursor.moveToNext()) {
			String number = cursor.getString(cursor
					.getColumnIndex("number"));
			String name = cursor.getString(cursor.getColumnIndex("name"));
			Contacts domin = new Contacts();
			domin.setNumber(number);
			domin.setName(name);
			numberList.add(domin);

		}
		// close cursor
		cursor.close();
		// close db
		sqLiteDatabase.close();
	}

	/**
	 * Looks for an exact number match and returns the first row's name with all spaces removed, so
	 * "Ann Lee" becomes "AnnLee"; with no match the number itself is returned as the name.
	 */
	@SuppressLint("NewApi")
	public static String getContacstName(Context context, String number) {
		MyDBHelper myDBHelper = new MyDBHelper(context);
		String name=number;
		System.out.println("number===="+number);
		SQLiteDatabase sqLiteDatabase = myDBHelper.getReadableDatabase();
		// create a cursor for select to Db
		Cursor cursor = sqLiteDatabase.query("mycontacts", null,
				"number=?", new String[] { number }, null, null, null); 
		// travering the result
		if (cursor.moveToNext()) {
			name = cursor.getString(cursor.getColumnIndex("name")).replace(" ", "");
			// close cursor
			cursor.close();
			// close db
			sqLiteDatabase.close();
			return name;
		}
		// close cursor
		cursor.close();
		// close db
		sqLiteDatabase.close();
		return name;
	}
	/**
	 * Returns every mycontacts row together with its _id, the key that update and deletePersion
	 * expect; an empty table gives an empty list.
	 */
	public static List<Contacts> getperInfo(Context context) {
		List<Contacts>list = new ArrayList<Contacts>();
		MyDBHelper myDBHelper = new MyDBHelper(context);
		SQLiteDatabase sqLiteDatabase = myDBHelper.getReadableDatabase();
		// create a cursor for select to Db
		Cursor cursor = sqLiteDatabase.query("mycontacts", null, null, null, null, null, null);
		while (cursor.moveToNext()) {
			Contacts contacts= new Contacts();
			String name = cursor.getString(cursor.getColumnIndex("name"));
			contacts.setName(name);
			String number = cursor.getString(cursor.getColumnIndex("number"));
			contacts.setNumber(number);
			String id=cursor.getString(cursor.getColumnIndex("_id"));
			contacts.setId(id);
			list.add(contacts);
		}
		cursor.close();
		sqLiteDatabase.close();
		return list;
	}
	
	// 获取通讯录
	@SuppressLint("NewApi")
	public static List<Contacts> getPhoneContacts(Context context) {
		// 联系人的集合
		List<Contacts>list = new ArrayList<Contacts>();
		// 得到ContentResolver对象
		ContentResolver cr = context.getContentResolver();
		// 取得电话本中开始一项的光标
		Cursor phoneCursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
		// A null cursor yields an empty list. One entry is made per phone-number row, so a contact
		// with two numbers appears twice.
		if (phoneCursor != null) {
			while (phoneCursor.moveToNext()) {
				// 取得电话号码
				String phoneNumber = phoneCursor
						.getString(phoneCursor
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				// Rows without a number are skipped, so every returned entry carries a number.
				if(TextUtils.isEmpty(phoneNumber)){
					continue;
				}
				// 取得联系人姓名
				String contactName = phoneCursor
						.getString(phoneCursor
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
				// Dashes and spaces are stripped, so "138-1234 5678" is stored as "13812345678".
				phoneNumber=phoneNumber.replace("-", "");
				phoneNumber=phoneNumber.replace(" ", "");
				Contacts domin = new Contacts();
				// A contact without a display name takes its number as its name.
				if(TextUtils.isEmpty(contactName)){
					domin.setName(phoneNumber);
				}else{
					domin.setName(contactName);
				}
				domin.setNumber(phoneNumber);
				list.add(domin);
			}
			phoneCursor.close();
		}
		return list;
	}

	/**
	 * Logs a call under the name the caller supplies, stamped with today's date as yyyy-MM-dd and
	 * the time as HH:mm:ss. These fixed-width strings sort in time order, which the ordering in
	 * getRecodCall relies on.
	 */
	public static void inserInfoToRecord(Context context, 
			String phoneNumber,String name) {
		MyDBHelper myDBHelper = new MyDBHelper(context);
		SimpleDateFormat formatymd = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat formathis = new SimpleDateFormat("HH:mm:ss");
		String y_m_d = formatymd.format(new Date());
		String h_s = formathis.format(new Date());
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("number", phoneNumber);
		values.put("ymd", y_m_d);
		values.put("hs", h_s);
		SQLiteDatabase sqLiteDatabase = myDBHelper.getReadableDatabase();
		sqLiteDatabase.insert("callrecord", null, values);
		sqLiteDatabase.close();
	}
	/**
	 * Works like inserInfoToRecord, but the name comes from getContacstName, so an unknown number
	 * is logged with the number as its name; that lookup opens and closes its own database before
	 * this one is opened.
	 */
	@SuppressLint("SimpleDateFormat")
	public static void inserRecord(Context context, String phoneNumber) {
		MyDBHelper myDBHelper = new MyDBHelper(context);
		String number = phoneNumber;
		String name = getContacstName(context, number);
		SimpleDateFormat formatymd = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat formathis = new SimpleDateFormat("HH:mm:ss");
		String y_m_d = formatymd.format(new Date());
		String h_s = formathis.format(new Date());
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("number", number);
		values.put("ymd", y_m_d);
		values.put("hs", h_s);
		SQLiteDatabase sqLiteDatabase = myDBHelper.getReadableDatabase();
		sqLiteDatabase.insert("callrecord", null, values);
		sqLiteDatabase.close();
	}

	public static List<CallRecord> getRecodCall(Context context) {
		List<CallRecord> callRecordlist = new ArrayList<CallRecord>();
		MyDBHelper myDBHelper = new MyDBHelper(context);
		SQLiteDatabase sqLiteDatabase = myDBHelper.getReadableDatabase();
		// Gives one row per number per day: con counts that day's calls and his is the latest
		// time, so calls at 09:00:00, 12:30:00 and 18:05:00 give con 3 and his 18:05:00. Rows run
		// newest day first, then latest time first.
		String sql = "select count(number) as con ,name,number,max(hs) as his,ymd from callrecord group by number,ymd  order by ymd desc ,max(hs) desc";
		Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			CallRecord call = new CallRecord();
			String con = cursor.getString(cursor.getColumnIndex("con"));
			String name = cursor.getString(cursor.getColumnIndex("name"));
			String number = cursor.getString(cursor
					.getColumnIndex("number"));
			String ymd = cursor.getString(cursor.getColumnIndex("ymd"));
			String hs = cursor.getString(cursor.getColumnIndex("his"));
			// count() always yields an integer, so parsing con cannot fail.
			call.setNum(Integer.parseInt(con));
			call.setName(name);
			call.setNumber(number);
			// Date and time are rejoined into one yyyy-MM-dd HH:mm:ss string before being
			// formatted for display.
			String dit = StaticMetho.formatDisplayTime(ymd + " " + hs,
					"yyyy-MM-dd HH:mm:ss");
			call.setDate(dit);
			callRecordlist.add(call);
		}
		cursor.close();
		sqLiteDatabase.close();
		return callRecordlist;
	}
	/**
	 * Inserts every phone contact from getPhoneContacts as a new row; existing rows stay, so each
	 * call appends the whole list again.
	 */
	public static void readContacts(Context context){
		MyDBHelper myDBHelper = new MyDBHelper(context);
		SQLiteDatabase sqLiteDatabase = myDBHelper.getReadableDatabase();
		List<Contacts> list=getPhoneContacts(context);
		 for (int i = 0; i < list.size(); i++) {
			ContentValues values=new ContentValues();
			values.put("name", list.get(i).getName());
			values.put("number", list.get(i).getNumber());
			sqLiteDatabase.insert("mycontacts", null, values);
		}
		 sqLiteDatabase.close();
	}
	/**
	 * Overwrites the name and number of the row with the given _id; an id that matches no row
	 * changes nothing.
	 */
	public static void update(Context context,String name,String num,String id){
		MyDBHelper dbHelper =new MyDBHelper(context);
		SQLiteDatabase sqliteDatabase=dbHelper.getReadableDatabase();
		ContentValues values=new ContentValues();
		values.put("name", name);
		values.put("number", num);
		String whereClause = "_id=?";
		String[]whereArgs={String.valueOf(id)};
		sqliteDatabase.update("mycontacts", values, whereClause, whereArgs);
		sqliteDatabase.close();
	}
	/**
	 * Removes the row with the given _id, as returned by getperInfo.
	 */
	public static void deletePersion(Context context,String id){
		MyDBHelper dbHelper =new MyDBHelper(context);
		SQLiteDatabase sqliteDatabase=dbHelper.getReadableDatabase();
		String whereClause="_id=?";
		String [] whereArgs={id};
		sqliteDatabase.delete("mycontacts", whereClause, whereArgs);
		sqliteDatabase.close();
	}
	
	/**
	 * Plain holder of a name, number and date; as a non-static inner class, each instance needs an
	 * enclosing ReadContacts.
	 */
	class Objetdianhua{
		private String name;
		private String number;
		private Date date;
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getNumber() {
			return number;
		}
		public void setNumber(String number) {
			this.number = number;
		}
		public Date getDate() {
			return date;
		}
		public void setDate(Date date) {
			this.date = date;
		}
		
	}

}
