/*
 * Opens the local SQLite database contacts.db at schema version 1. On first creation it builds
 * three tables: contacts with name and number, recorded names, and call records with name, number,
 * date and time.
 */
package com.example.baobaoweb.dbhelp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDBHelper extends SQLiteOpenHelper {

	public MyDBHelper(Context context) {
		// onUpgrade is empty, so raising this version number leaves existing tables unchanged on
		// devices that already have the database.
		super(context, "contacts.db", null, 1);
	}

	@Override
	// 创建数据库：联系人表、名字记录表和通话记录表
	public void onCreate(SQLiteDatabase db) {
		// name and number are declared without a type, so SQLite stores whatever value kind is
		// inserted.
		String contactStr = "create table mycontacts(_id integer primary key autoincrement,name,number)";
		String namerecordstr = "create table namerecord(_id integer primary key autoincrement,name)";
		// 通话记录表
		String callrecordstr = "create table callrecord(_id integer primary key autoincrement,name TEXT,number TEXT,ymd date,hs time)";
		db.execSQL(contactStr);
		db.execSQL(namerecordstr);
		db.execSQL(callrecordstr);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
