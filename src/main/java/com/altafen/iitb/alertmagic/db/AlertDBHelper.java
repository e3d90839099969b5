/*
 * Opens the app's SQLite database and creates its single reminder table on first use. Each row
 * holds one alert: request code, alert type, name, frequency, date and time, SMS and email flags
 * with their targets, message and end year. Other classes refer to the columns through the public
 * name constants.
 */
package com.altafen.iitb.alertmagic.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AlertDBHelper extends SQLiteOpenHelper {
	/**
	 * Both constructors pass this version; when it is higher than the version stored in an
	 * existing database, SQLiteOpenHelper calls onUpgrade below.
	 */
	private static final int DATABASE_VERSION = 6;
	private static final String DATABASE_NAME = "reminderDB";

	// Remainder Activity
	public static final String REMINDER_TABLE_NAME = "reminder";
	public static final String RM_REQ_CODE = "reqCode";
	public static final String RM_ALERT_TYPE = "alert_type";
	public static final String RM_USER_NAME = "user";
	public static final String RM_FREQ = "freq";
	public static final String RM_DAY = "day";
	public static final String RM_MONTH = "month";
	public static final String RM_YEAR = "year";
	public static final String RM_HOUR = "hour";
	public static final String RM_MINUTE = "min";
	public static final String RM_SMS = "sms";
	public static final String RM_NUMBER = "number";
	public static final String RM_EMAIL = "email";
	public static final String RM_EMAIL_ADDR = "email_addr";
	public static final String RM_MESSAGE = "message";
	public static final String RM_END_YEAR = "end_year";

	/**
	 * The table has no primary key or unique constraint, so several rows may share a request code
	 * or a name.
	 */
	private static final String REMINDER_TABLE_CREATE = "CREATE TABLE "
			+ REMINDER_TABLE_NAME + " (" + RM_REQ_CODE + " int, "
			+ RM_ALERT_TYPE + " int, " + RM_USER_NAME  + " TEXT, " + RM_FREQ + " int, "
			+ RM_YEAR + " int, " + RM_MONTH + " int, " + RM_DAY + " int, "
			+ RM_HOUR + " int, " + RM_MINUTE + " int, " + RM_SMS + " int, "
			+ RM_NUMBER + " text, " + RM_EMAIL + " int, " + RM_EMAIL_ADDR
			+ " text, " + RM_MESSAGE + " text, " + RM_END_YEAR + " int" + ");";

	public AlertDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		// The name and version arguments are ignored, so this constructor behaves like the
		// single-argument one, apart from the cursor factory.
		super(context, DATABASE_NAME, factory, DATABASE_VERSION);
	}

	public AlertDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file does not exist yet.
		db.execSQL(REMINDER_TABLE_CREATE);
	}

	/**
	 * Empty, so raising DATABASE_VERSION leaves an existing table and its rows untouched, and
	 * columns added to the create statement appear only in new databases.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
