/*
 * Stores reminder rows in the SQLite "reminder" table and turns them back into AlertInfo objects,
 * through inserts, updates, many filtered queries and deletes. open() must be called before any
 * other method, because every operation goes through the database handle it assigns, and close()
 * releases the helper. Queries bind values as strings into "?" placeholders, most order rows by
 * year, month, day, hour and min for a chronological list, and each row is copied by position
 * through cursorToReminder, which depends on the column order of allColumns. Rows are grouped by
 * their reqCode and alert_type values, using the special codes in AlertMagicConst for unscheduled,
 * holiday and expired rows, and by comparing end_year with PREFS_FB_YEAR. Single-row lookups
 * return the first matching row, or null when nothing matches.
 */
package com.altafen.iitb.alertmagic.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.altafen.iitb.alertmagic.helper.AlertMagicConst;
import com.altafen.iitb.alertmagic.util.AlertUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Database access operations
 * 
 */
public class AlertDAO {

	// Database fields
	private SQLiteDatabase database;
	/**
	 * Created once in the constructor; open() takes its writable database into the database field,
	 * and close() closes it, so open() has to run again before the DAO is used after close().
	 */
	private AlertDBHelper dbHelper;

	/**
	 * The order here fixes the positions cursorToReminder reads: 0 is reqCode, 2 user, 10 number,
	 * 12 email_addr, 13 message (read as strings) and 14 end_year. Adding or reordering a column
	 * means changing those indices to match.
	 */
	private String[] allColumns = { "reqCode",
			"alert_type", "user",
			"freq", "year",
			"month", "day",
			"hour", "min",
			"sms", "number",
			"email", "email_addr",
			"message","end_year"};
	
	/**
	 * Eight columns fetched only by exportData and read by position in cursorToReminderExport: 0
	 * alert_type, 1 user, then freq, month, day, hour, min, and 7 end_year. reqCode, year, sms,
	 * email and message are not loaded for export.
	 */
	private String[] expColumns = { "alert_type", "user",
			"freq", "month", "day",
			"hour", "min",
			"end_year"};

	/**
	 * Only builds the helper; no database is opened until open() is called.
	 */
	public AlertDAO(Context context) {
		dbHelper = new AlertDBHelper(context);
	}

	/**
	 * getWritableDatabase lets the helper create or upgrade the database if needed; a failure to
	 * open it shows up as the declared SQLException.
	 */
	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	/***
	 * Adds Alert to Database
	 * 
	 * @param reminder
	 *            {@link AlertInfo} object
	 */
	public void addReminder(AlertInfo reminder) {
		// Forwards all fifteen fields in the long overload's parameter order, storing getName() in
		// the "user" column.
		addReminder(reminder.getReqCode(), reminder.getAlertType(),
				reminder.getName(), reminder.getFreq(), reminder.getYear(),
				reminder.getMonth(), reminder.getDay(), reminder.getHour(),
				reminder.getMin(), reminder.getSms(), reminder.getNumber(),
				reminder.getEmail(), reminder.getEmailAddr(),
				reminder.getMessage(),reminder.getEndYear());
	}

	/**
	 * Adds Alert to Database
	 * 
	 * @param reqCode
	 *            request code
	 * @param alertType
	 *            Type of Alert
	 * @param name
	 *            Name of reminder
	 * @param freq
	 *            frequency of repetition
	 * @param year
	 *            trigger year
	 * @param month
	 *            trigger month
	 * @param day
	 *            trigger day
	 * @param hour
	 *            trigger hour
	 * @param min
	 *            trigger minute
	 * @param sms
	 *            sms flag
	 * @param number
	 *            recipient phone number
	 * @param email
	 *            email flag
	 * @param emailAddr
	 *            recipient email address
	 * @param message
	 *            reminder message
	 */
	public void addReminder(int reqCode, int alertType, String name, int freq,
			int year, int month, int day, int hour, int min, int sms,
			String number, int email, String emailAddr, String message,int end_year) {

		// Every key is a column name that also appears in allColumns, so a row written here can be
		// read back by cursorToReminder.
		ContentValues values = new ContentValues();
		values.put("reqCode", reqCode);
		values.put("alert_type", alertType);
		values.put("user", name);
		values.put("freq", freq);
		values.put("year", year);
		values.put("month", month);
		values.put("day", day);
		values.put("hour", hour);
		values.put("min", min);
		values.put("sms", sms);
		values.put("number", number);
		values.put("email", email);
		values.put("email_addr", emailAddr);
		values.put("message", message);
		values.put("end_year", end_year);

		// insert reports a failure by returning -1 rather than by throwing, and that return value
		// is not checked here.
		database.insert("reminder", null, values);
	}

	/***
	 * Updates the Alert to Database
	 * 
	 * @param reqCode
	 *            request code
	 * @param alertType
	 *            Type of Alert
	 * @param name
	 *            Name of reminder
	 * @param freq
	 *            frequency of repetition
	 * @param year
	 *            trigger year
	 * @param month
	 *            trigger month
	 * @param day
	 *            trigger day
	 * @param hour
	 *            trigger hour
	 * @param min
	 *            trigger minute
	 * @param sms
	 *            sms flag
	 * @param number
	 *            recipient phone number
	 * @param email
	 *            email flag
	 * @param emailAddr
	 *            recipient email address
	 * @param message
	 *            reminder message
	 * 
	 */
	public void updateReminder(int reqCode, int alertType, String name,
			int freq, int year, int month, int day, int hour, int min,
			int sms, String number, int email, String emailAddr, String message,int end_yr) {

		// All fifteen columns are written again, including reqCode and user, so an update can also
		// move a row to a different request code.
		ContentValues values = new ContentValues();
		values.put("reqCode", reqCode);
		values.put("alert_type", alertType);
		values.put("user", name);
		values.put("freq", freq);
		values.put("year", year);
		values.put("month", month);
		values.put("day", day);
		values.put("hour", hour);
		values.put("min", min);
		values.put("sms", sms);
		values.put("number", number);
		values.put("email", email);
		values.put("email_addr", emailAddr);
		values.put("message", message);
		values.put("end_year", end_yr);

		// Rows are matched by user and alert_type only, so every row sharing that name and type
		// gets the same new values, whatever its reqCode; alertType is bound as text, e.g. 3
		// becomes "3".
		int affectedRows = database.update("reminder",
				values, "user" + " = ? AND "
						+ "alert_type" + " = ?",
				new String[] { name, "" + alertType });

		// A count of 0 means no row matched; nothing is inserted in that case.
		Log.i("update Reminder:row affected", "" + affectedRows);
	}

	/**
	 * Returns all reminders with request code -1
	 * 
	 * @return
	 */
	public List<AlertInfo> getAllUnschdReminders() {
		List<AlertInfo> reminders = new ArrayList<AlertInfo>();

		// Selects the rows whose reqCode equals REC_CODE_UNSCHD_EVENT, earliest stored trigger
		// first.
		Cursor cursor = database.query("reminder",
				allColumns, "reqCode" + " = ?",
				new String[] { "" + AlertMagicConst.REC_CODE_UNSCHD_EVENT }, null, null,
				"year" + " ASC, " + "month"
						+ " ASC, " + "day" + " ASC, "
						+ "hour" + " ASC, "
						+ "min" + " ASC");
		// On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop adds
		// nothing and an empty list is returned.
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			AlertInfo reminder = cursorToReminder(cursor);
			reminders.add(reminder);
			cursor.moveToNext();
		}
		cursor.close();
		return reminders;
	}
	
	/**
	 * Returns all reminders with request code greater than 1
	 * 
	 * @return
	 */
	public List<AlertInfo> getAllActiveReminders() {
		// Exclusive lower bound: a row with reqCode 2 is returned, while rows with 1, 0 or
		// anything lower are not.
		int typeId = 1;
		List<AlertInfo> reminders = new ArrayList<AlertInfo>();

		Cursor cursor = database.query("reminder",
				allColumns, "reqCode" + " > ?",
				new String[] { "" + typeId }, null, null,
				"year" + " ASC, " + "month"
						+ " ASC, " + "day" + " ASC, "
						+ "hour" + " ASC, "
						+ "min" + " ASC");
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			AlertInfo reminder = cursorToReminder(cursor);
			reminders.add(reminder);
			cursor.moveToNext();
		}
		cursor.close();
		return reminders;
	}	
	
	public List<AlertInfo> getAllActiveReminderFB() {
		int typeId = 1;
		List<AlertInfo> reminders = new ArrayList<AlertInfo>();

		// Active rows whose end_year equals the PREFS_FB_YEAR text; the constant is bound as it
		// is, without conversion.
		Cursor cursor = database.query("reminder",
				allColumns, "end_year" + " = ? and " + "reqCode" + " > ?",
				new String[] { AlertMagicConst.PREFS_FB_YEAR, "" + typeId }, null, null,
				"year" + " ASC, " + "month"
						+ " ASC, " + "day" + " ASC, "
						+ "hour" + " ASC, "
						+ "min" + " ASC");
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			AlertInfo reminder = cursorToReminder(cursor);
			reminders.add(reminder);
			cursor.moveToNext();
		}
		cursor.close();
		return reminders;
	}
	
	public List<AlertInfo> getAllActiveReminderNFB() {
		int typeId = 1;
		List<AlertInfo> reminders = new ArrayList<AlertInfo>();

		// Same reqCode bound as getAllActiveReminderFB, but with the opposite end_year test, so
		// these two queries split the active rows between them.
		Cursor cursor = database.query("reminder",
				allColumns, "end_year" + " != ? and " + "reqCode" + " > ?",
				new String[] { AlertMagicConst.PREFS_FB_YEAR, "" + typeId }, null, null,
				"year" + " ASC, " + "month"
						+ " ASC, " + "day" + " ASC, "
						+ "hour" + " ASC, "
						+ "min" + " ASC");
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			AlertInfo reminder = cursorToReminder(cursor);
			reminders.add(reminder);
			cursor.moveToNext();
		}
		cursor.close();
		return reminders;
	}
	public List<AlertInfo> getAllReminderFB() {
		List<AlertInfo> reminders = new ArrayList<AlertInfo>();

		// There is no reqCode condition, so unscheduled, holiday and expired rows with that
		// end_year are included as well.
		Cursor cursor = database.query("reminder",
				allColumns, "end_year" + " = ? ",
				new String[] { AlertMagicConst.PREFS_FB_YEAR}, null, null,
				"year" + " ASC, " + "month"
						+ " ASC, " + "day" + " ASC, "
						+ "hour" + " ASC, "
						+ "min" + " ASC");
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			AlertInfo reminder = cursorToReminder(cursor);
			reminders.add(reminder);
			cursor.moveToNext();
		}
		cursor.close();
		return reminders;
	}
	
	public List<AlertInfo> getAllReminderNFB() {
		List<AlertInfo> reminders = new ArrayList<AlertInfo>();

		// The first bound value, REC_CODE_UNSCHD_EVENT, is compared with alert_type and the
		// second, REC_CODE_HOLIDAY_EVENT, with reqCode; this is the same pairing used by
		// getAllEvents and deleteAll(), with an added end_year exclusion.
		Cursor cursor = database.query("reminder",
				allColumns, "alert_type" + " != ? and "
						+ "reqCode" + " != ? and " + "end_year" + " != ? ",
				new String[] { "" + AlertMagicConst.REC_CODE_UNSCHD_EVENT,
						"" + AlertMagicConst.REC_CODE_HOLIDAY_EVENT, AlertMagicConst.PREFS_FB_YEAR}, null, null,
				"year" + " ASC, " + "month"
						+ " ASC, " + "day" + " ASC, "
						+ "hour" + " ASC, "
						+ "min" + " ASC");
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			AlertInfo reminder = cursorToReminder(cursor);
			reminders.add(reminder);
			cursor.moveToNext();
		}
		cursor.close();
		return reminders;
	}	

	/**
	 * Fetch all alerts with activity time in the current month
	 * 
	 * @return
	 */
	public List<AlertInfo> getAllActiveAlarms() {
		List<AlertInfo> reminders = new ArrayList<AlertInfo>();

		// Year and month come from AlertUtil at call time; only reqCode above 0 counts, and with
		// no ORDER BY the rows come back in whatever order SQLite yields.
		Cursor cursor = database.query("reminder",
				allColumns, "year" + " = ? AND "
						+ "month" + " = ? AND "
						+ "reqCode" + " > ?",
				new String[] { ""
						+ AlertUtil.getCurrentYear(), ""
						+ AlertUtil.getCurrentMonth(), "0" }, null, null, null);
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			AlertInfo reminder = cursorToReminder(cursor);
			reminders.add(reminder);
			cursor.moveToNext();
		}
		cursor.close();
		return reminders;
	}
	
	/**
	 * Fetch all alerts with a positive request code
	 * 
	 * @return
	 */
	public List<AlertInfo> getActiveAlarmsOfAnyMonth() {
		List<AlertInfo> reminders = new ArrayList<AlertInfo>();

		// Unlike getAllActiveReminders, the bound is 0 rather than 1, dates are not filtered and
		// the result is not sorted.
		Cursor cursor = database.query("reminder",
				allColumns, "reqCode" + " > ?",
				new String[] { "0"}, null, null, null);
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			AlertInfo reminder = cursorToReminder(cursor);
			reminders.add(reminder);
			cursor.moveToNext();
		}
		cursor.close();
		return reminders;
	}	

	/**
	 * Fetches alert from database based on name
	 * 
	 * @param name
	 *            Name of alert
	 * @return AlertInfo
	 */
	public AlertInfo getReminderByName(String name) {

		Log.i("********name", name);
		// There is no ORDER BY, so if several rows share the name, which one is returned is not
		// fixed; null is returned when none match.
		Cursor cursor = database.query("reminder",
				allColumns, "user" + " =?",
				new String[] { name }, null, null, null);
		Log.i("cursor size", "" + cursor.getCount());

		AlertInfo reminder = null;
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			reminder = cursorToReminder(cursor);
		}
		cursor.close();
		return reminder;
	}

	/**
	 * Fetches alert by name and type
	 * 
	 * @param name
	 *            Name of alert
	 * @param alertType
	 *            Type of alert
	 * @return
	 */
	public AlertInfo getReminderByNameAndType(String name, int alertType) {

		Log.i("********name & type", name + ":" + alertType);
		// Skips the copy whose reqCode is REC_CODE_EXP_EVENT; getReminderByNameAndTypeExp returns
		// exactly that copy, and the ForNoti variant accepts any reqCode.
		Cursor cursor = database.query("reminder",
				allColumns, "user" + " =? AND "
						+ "alert_type" + " = ? AND "+ "reqCode" + " != ?",
				new String[] { name, "" + alertType, "" + AlertMagicConst.REC_CODE_EXP_EVENT }, null, null, null);

		Log.i("cursor size", "" + cursor.getCount());

		AlertInfo reminder = null;
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			reminder = cursorToReminder(cursor);
		}
		cursor.close();
		return reminder;
	}
	
	public AlertInfo getReminderByNameAndTypeForNoti(String name, int alertType) {

		Log.i("********name & type", name + ":" + alertType);
		// Matches name and type with any reqCode, so an expired copy may be the row returned.
		Cursor cursor = database.query("reminder",
				allColumns, "user" + " =? AND "
						+ "alert_type" + " = ?",
				new String[] { name, "" + alertType }, null, null, null);

		Log.i("cursor size", "" + cursor.getCount());

		AlertInfo reminder = null;
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			reminder = cursorToReminder(cursor);
		}
		cursor.close();
		return reminder;
	}	
	
	
	public AlertInfo getReminderByNameAndTypeExp(String name, int alertType) {

		Log.i("********name & type", name + ":" + alertType);
		// Returns only the row marked with REC_CODE_EXP_EVENT for this name and type, or null.
		Cursor cursor = database.query("reminder",
				allColumns, "user" + " =? AND "
						+ "alert_type" + " = ? AND "+ "reqCode" + " = ?",
				new String[] { name, "" + alertType, "" + AlertMagicConst.REC_CODE_EXP_EVENT }, null, null, null);

		Log.i("cursor size", "" + cursor.getCount());

		AlertInfo reminder = null;
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			reminder = cursorToReminder(cursor);
		}
		cursor.close();
		return reminder;
	}
	/**
	 *Fetches alert based on request code
	 * 
	 * @param reqCode
	 *            request code of alert
	 * @return
	 */
		public AlertInfo getReminderByReqCode(int reqCode) {

			// Special codes such as REC_CODE_UNSCHD_EVENT can be shared by many rows; for those,
			// only the first row SQLite yields is returned.
			Cursor cursor = database.query("reminder",
					allColumns, "reqCode" + " =?",
					new String[] { "" + reqCode }, null, null, null);
			Log.i("cursor size", "" + cursor.getCount());

			AlertInfo reminder = null;
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				reminder = cursorToReminder(cursor);
			}
			cursor.close();
			return reminder;

		}	

	/**
	 * Reads strictly by position, so the cursor must come from a query over allColumns; the
	 * argument order must match the fifteen-value AlertInfo constructor.
	 */
	private AlertInfo cursorToReminder(Cursor cursor) {
		return new AlertInfo(cursor.getInt(0), cursor.getInt(1),
				cursor.getString(2), cursor.getInt(3), cursor.getInt(4),
				cursor.getInt(5), cursor.getInt(6), cursor.getInt(7),
				cursor.getInt(8), cursor.getInt(9), cursor.getString(10),
				cursor.getInt(11), cursor.getString(12),
				cursor.getString(13), cursor.getInt(14));
	}
	
	/**
	 * Only valid for cursors built on expColumns; it uses the eight-value AlertInfo constructor,
	 * with user as the only string.
	 */
	private AlertInfo cursorToReminderExport(Cursor cursor) {
		return new AlertInfo(cursor.getInt(0), cursor.getString(1),
				cursor.getInt(2), cursor.getInt(3), cursor.getInt(4),
				cursor.getInt(5), cursor.getInt(6), cursor.getInt(7));
	}

	/** 
	 * delete a reminder based on name, type and request code
	 * 
	 * @param name
	 *            name of reminder
	 *            
	 * @param reqCode;
	 *            request code
	 * 
	 * @return
	 */
	public void delete(String name, int alertType, int reqCode) {
		Log.i("delete", "" + name + " : " + alertType);

		// Removes only the exact variant with this reqCode; isExist, for example, passes
		// REC_CODE_EXP_EVENT so that only the expired copy is removed.
		int affectedRows = database.delete("reminder",
				"user" + " = ? AND "
						+ "alert_type" + " = ? AND "
						+ "reqCode" + " = ?", new String[] { name,
						"" + alertType, "" + reqCode });

		Log.i("delete", "row Affected" + affectedRows);

	}

	/**
	 * delete a reminder based on name and type
	 * 
	 * @param name
	 *            name of reminder
	 * @return
	 */
	public void delete(String name, int alertType) {

		Log.i("delete", "" + name + " : " + alertType);

		// Removes every row with this name and type, whatever its reqCode, including any expired
		// copy.
		int affectedRows = database.delete("reminder",
				"user" + " = ? AND "
						+ "alert_type" + " = ?",
				new String[] { name, "" + alertType });

		Log.i("delete", "row Affected" + affectedRows);

	}

	/**
	 * deletes alerts based on their type
	 * 
	 * @param alertType
	 *            type of alert
	 * @return
	 */
	public void delete(int alertType) {
		// Removes every row of this alert type, whether it is active, unscheduled, holiday or
		// expired.
		int affectedRows = database.delete("reminder",
				"alert_type" + " = ?",
				new String[] { "" + alertType });
				
		Log.i("delete", "row Affected" + affectedRows);
	} 
	
	/**
	 * deletes alerts whose end year matches the given value
	 * 
	 * @param lifeTime
	 *            end year value
	 * @return
	 */
	public void deleteFB(String lifeTime) {
		// Passing PREFS_FB_YEAR removes the same set of rows that getAllReminderFB lists.
		int affectedRows = database.delete("reminder",
				"end_year" + " = ?",
				new String[] { lifeTime });
				
		Log.i("delete", "row Affected" + affectedRows);
	}   
	
	public void deleteContact(String lifeTime) {
		// Uses the same condition as deleteFB, removing every row whose end_year equals the given
		// text.
		int affectedRows = database.delete("reminder",
				"end_year" + " = ?",
				new String[] { lifeTime });
				
		Log.i("delete", "row Affected" + affectedRows);
	}    

	/**
	 * deletes alerts whose end year differs from the given value
	 * 
	 * @param lifeTime
	 *            end year value
	 * @return
	 */
	public void deleteNonFB(String lifeTime) {
		// A row whose end_year is NULL matches neither this condition nor deleteFB's, because SQL
		// comparisons with NULL are never true.
		int affectedRows = database.delete("reminder",
				"end_year" + " != ?",
				new String[] { lifeTime });
				
		Log.i("delete", "row Affected" + affectedRows);
	}

	/**
	 * delete all alarms except special events
	 * 
	 * @return
	 */
	public void deleteAll() {
		// REC_CODE_UNSCHD_EVENT goes in as typeId, which is compared with alert_type, and
		// REC_CODE_HOLIDAY_EVENT goes in as type, which is compared with reqCode.
		deleteAll(AlertMagicConst.REC_CODE_UNSCHD_EVENT, AlertMagicConst.REC_CODE_HOLIDAY_EVENT);
	}

	/**
	 * delete alarms
	 * 
	 * @param typeId
	 *            alert type to keep
	 * @param type
	 *            request code to keep
	 * 
	 * @return
	 */
	public void deleteAll(int typeId, int type) {

		// Both conditions are joined by AND, so a row survives if either one matches: a row whose
		// reqCode is REC_CODE_HOLIDAY_EVENT is kept whatever its alert_type. The number of deleted
		// rows is not logged here.
		database.delete("reminder",
				"alert_type" + " != ? and "
						+ "reqCode" + " != ? ",
				new String[] { "" + typeId, "" + type });

	}
	
	/**
	 * delete all history with the given request code.
	 * 
	 *  @param typeId
	 *            request code of alerts to be deleted
	 * 
	 * @return
	 */
	public void deleteHistory(int typeId) {
		// Removes every row with this reqCode, regardless of its date.
		int affcRows = database.delete("reminder",
				"reqCode" + " = ?",
				new String[] { "" + typeId });
				
		Log.i("delete", "row Affected" + affcRows);
	}
	/**
	 * delete history of months before the current month.
	 * 
	 *  @param typeId
	 *            request code of alerts to be deleted
	 * 
	 * @return
	 */
	public void deleteHistoryPrevMonths(int typeId) {
		// Only the month is compared, not the year: when the current month value is 3, rows with
		// month 1 or 2 from any year are deleted, while a month-5 row from an earlier year stays.
		int affcRows = database.delete("reminder",
				"reqCode" + " = ? AND "+ "month"+" < ?",
				new String[] { "" + typeId, "" + AlertUtil.getCurrentMonth() });
				
		Log.i("delete", "row Affected" + affcRows);
	}
	
	/**
	 * delete all previous year history.
	 * 
	 *  @param typeId
	 *            request code of alerts to be deleted
	 * 
	 * @return
	 */
	public void deleteHistoryPrevYear(int typeId) {
		// Rows dated in the current year or later are kept.
		int affcRows = database.delete("reminder",
				"reqCode" + " = ? AND "+ "year"+" < ?",
				new String[] { "" + typeId, "" + AlertUtil.getCurrentYear() });
				
		Log.i("delete", "row Affected" + affcRows);
	}	

	public void deleteAllExpiredEvents() {
	}

	/**
	 * Returns the next free request code, at least 2
	 * 
	 * @return
	 */
	public int getMaxValOfReqCode() {
		// Default result, used when the cursor yields no row.
		int maxCount = 2;
		// MAX runs over the whole table, special request codes included.
		Cursor cursor = database.query("reminder",
				new String[] { "MAX (" + "reqCode" + ")" },
				null, null, null, null, null);

		// An aggregate query returns one row even when the table is empty, so this branch normally
		// runs and stores the largest code plus 1.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			maxCount = cursor.getInt(0) + 1;
		}
		cursor.close();

		// The caller gets at least 2, which keeps new codes above the bound of 1 used by the
		// active queries. For example, a maximum of 7 returns 8, while a maximum of 0 gives 1, so
		// 2 is returned.
		if (maxCount <= 1) {
			return 2;
		} else {
			Log.i("Max Val of ReqCount", "" + maxCount);
			return maxCount;
		}

	}

	/**
	 * Counts the number of rows in DB, offset by 100
	 * 
	 * @return
	 */
	public int getNoOfRows(){
		// Loads every row only to count them; no filter is applied.
		Cursor cursor = database.query("reminder",
				allColumns, null, null, null, null, null);
		// With 5 rows the result is 105, and an empty table gives 100.
		int noOfRows = 100 + cursor.getCount();
		cursor.close();
		return noOfRows;
	}

	/**
	 * Fetch alerts  by their type
	 * 
	 * @param alertType
	 * @return
	 */
	public List<AlertInfo> getByAlertType(int alertType) {

		List<AlertInfo> reminders = new ArrayList<AlertInfo>();

		// Returns rows of the type, earliest first, leaving out the expired copies marked with
		// REC_CODE_EXP_EVENT.
		Cursor cursor = database.query("reminder",
				allColumns, "alert_type" + " =? and "
						+ "reqCode" + " != ?",
				new String[] { "" + alertType, "" + AlertMagicConst.REC_CODE_EXP_EVENT }, null, null,
				"year" + " ASC, " + "month"
						+ " ASC, " + "day" + " ASC, "
						+ "hour" + " ASC, "
						+ "min" + " ASC");
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			AlertInfo reminder = cursorToReminder(cursor);
			reminders.add(reminder);
			cursor.moveToNext();
		}
		cursor.close();
		return reminders;
	}

	/**
	 * Fetches all alarms with today as their activity day
	 * 
	 * @return
	 */
	public List<AlertInfo> getTodayEvent() {

		List<AlertInfo> reminders = new ArrayList<AlertInfo>();
		// Uses today's year, month and day from AlertUtil and leaves out rows with reqCode 1 or
		// alert_type 10. Sorting uses only day, hour and min, since year and month are fixed.
		Cursor cursor = database.query(
				"reminder",
				allColumns,
				"year" + " = ? AND "
						+ "month" + " = ? AND "
						+ "day" + " = ? AND "
						+ "reqCode" + " != ? AND "
						+ "alert_type" + " != ?",
				new String[] { "" + AlertUtil.getCurrentYear(),
						"" + AlertUtil.getCurrentMonth(),
						"" + AlertUtil.getCurrentDay(),
						"1",
						"10" }, null, null,
				"day" + " ASC, " + "hour"
						+ " ASC, " + "min" + " ASC");

		Log.i("cursor size", "" + cursor.getCount());
		// fetching all alerts;
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			AlertInfo reminder = cursorToReminder(cursor);
			reminders.add(reminder);
			cursor.moveToNext();
		}
		cursor.close();
		return reminders;
	}
	
	/**
	 * Fetches all yearly alarms with next year and today as their activity day
	 * 
	 * @return
	 */
	public List<AlertInfo> getTodayYearlyEvent() {
		// When the current year is Y, this matches rows dated Y+1 on today's month and day with
		// freq 0 and end_year Y. Results are sorted latest time first.
		int year = AlertUtil.getCurrentYear()+1;
		List<AlertInfo> reminders = new ArrayList<AlertInfo>();
		Cursor cursor = database.query(
				"reminder",
				allColumns,
				"year" + " = ? AND "
						+ "month" + " = ? AND "
						+ "day" + " =? AND "
						+ "freq" + " =? AND "
						+ "end_year" + " =?",
				new String[] { "" + year,
						"" + AlertUtil.getCurrentMonth(),
						"" + AlertUtil.getCurrentDay()
						,"0",""+AlertUtil.getCurrentYear()}, null, null,
				"day" + " DESC, " + "hour"
						+ " DESC, " + "min" + " DESC");

		Log.i("cursor size", "" + cursor.getCount());
		// fetching all alerts;
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			AlertInfo reminder = cursorToReminder(cursor);
			reminders.add(reminder);
			cursor.moveToNext();
		}
		cursor.close();
		return reminders;
	}

	/**
	 * Fetches the month's alarm list
	 * 
	 * @param month
	 * @param year
	 * @return month's alerts
	 */
	public List<AlertInfo> getMonthEvent(int month, int year) {

		List<AlertInfo> reminders = new ArrayList<AlertInfo>();
		// Applies the same exclusions as getTodayEvent (reqCode 1, alert_type 10) to any day of
		// the given month and year.
		Cursor cursor = database.query(
				"reminder",
				allColumns,
				"year" + " = ? AND "
						+ "month" + " = ? AND "
						+ "reqCode" + " != ? AND "
						+ "alert_type" + " != ?",
				new String[] { "" + year, "" + month,
						"1",
						"10" }, null, null,
				"day" + " ASC, " + "hour"
						+ " ASC, " + "min" + " ASC");

		Log.i("cursor size", "" + cursor.getCount());
		// fetching all alerts;
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			AlertInfo reminder = cursorToReminder(cursor);
			reminders.add(reminder);
			cursor.moveToNext();
		}
		cursor.close();
		return reminders;
	}

	/**
	 * Fetches the day's alarm list
	 * 
	 * @param year
	 * @param month
	 * @param day
	 * @return
	 */
	public List<AlertInfo> getDayEvent(String day, String month, String year) {

		List<AlertInfo> reminders = new ArrayList<AlertInfo>();
		// The parameters arrive as day, month, year but are bound in year, month, day order to
		// match the selection; the strings are passed as given.
		Cursor cursor = database.query(
				"reminder",
				allColumns,
				"year" + " = ? AND "
						+ "month" + " = ? AND "
						+ "day" + " = ? AND "
						+ "reqCode" + " != ? and "+ "alert_type" + " != ?",
				new String[] { year, month, day,
						"1"
						,"10"}, null, null, "day"
				+ " ASC, " + "hour"
				+ " ASC, " + "min" + " ASC");

		Log.i("cursor size", "" + cursor.getCount());
		// fetching all alerts;
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			AlertInfo reminder = cursorToReminder(cursor);
			reminders.add(reminder);
			cursor.moveToNext();
		}
		cursor.close();
		return reminders;
	}

	/**
	 * Fetches Alerts scheduled for a particular month.
	 * 
	 * @param month
	 * @return month's alerts
	 */
	public List<AlertInfo> getMonthEventToReSchd(int month) {

		List<AlertInfo> reminders = new ArrayList<AlertInfo>();
		// The year is fixed to the current year and only alert_type 10 is excluded, so unlike
		// getMonthEvent, rows with reqCode 1 are returned; the result is unordered.
		Cursor cursor = database.query(
				"reminder",
				allColumns,
				"year" + " = ? AND "
						+ "month" + " = ? AND "
						+ "alert_type" + " != ?",
				new String[] { "" + AlertUtil.getCurrentYear(), "" + month,
						"10" }, null, null, null);

		Log.i("cursor size month evt", "" + cursor.getCount());
		// fetching all alerts;
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			AlertInfo reminder = cursorToReminder(cursor);
			reminders.add(reminder);
			cursor.moveToNext();
		}
		cursor.close();
		return reminders;
	}
	public List<AlertInfo> getMonthEventToReSchd(int year, int month) {

		List<AlertInfo> reminders = new ArrayList<AlertInfo>();
		// Same as the one-argument version, with an explicit year, so a month of another year can
		// be read, e.g. month 1 of the following year.
		Cursor cursor = database.query(
				"reminder",
				allColumns,
				"year" + " = ? AND "
						+ "month" + " = ? AND "
						+ "alert_type" + " != ?",
				new String[] { "" + year, "" + month,
						"10" }, null, null, null);

		Log.i("cursor size month evt", "" + cursor.getCount());
		// fetching all alerts;
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			AlertInfo reminder = cursorToReminder(cursor);
			reminders.add(reminder);
			cursor.moveToNext();
		}
		cursor.close();
		return reminders;
	}
	/**
	 * Check if the row is exist with same name and type
	 * 
	 * @param name
	 * @param alertType
	 * @return
	 */
	public boolean isExist(String name, int alertType) {
		// Side effect: the expired copy of this name and type is deleted before the check, so
		// calling this method changes the table.
		delete(name, alertType, AlertMagicConst.REC_CODE_EXP_EVENT);
		boolean isExist;
		Cursor cursor = database.query("reminder",
				allColumns, "user" + " =? AND "
						+ "alert_type" + "= ? AND "+ "reqCode" + " != ?",
				new String[] { name, "" + alertType, "" + AlertMagicConst.REC_CODE_EXP_EVENT }, null, null, null);
		Log.i("cursor size", "" + cursor.getCount());
		// True when at least one row that is not an expired copy remains.
		isExist = (cursor.getCount() > 0);

		cursor.close();
		return isExist;
	}
	
	/**
	 * Fetches the alert with the given name and type, if any
	 * 
	 * @param name
	 * @param alertType
	 * @return
	 */
	public AlertInfo checkSchdulerActive(String name, int alertType) {

		AlertInfo reminder  = null;
		// Matches name and type with any reqCode and returns the first row or null, the same
		// selection as getReminderByNameAndTypeForNoti.
		Cursor cursor = database.query("reminder",
				allColumns, "user" + " =? AND "
						+ "alert_type" + "= ?",
				new String[] { name, "" + alertType }, null, null, null);
		Log.i("cursor size", "" + cursor.getCount());

		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			reminder = cursorToReminder(cursor);
		}
		cursor.close();
		return reminder;
	}

	public AlertInfo checkAlreadyAdded(String name, int alertType,int day,int month) {

		AlertInfo reminder  = null;
		// Day and month are compared but year is not, so the same date in any year counts as
		// already added.
		Cursor cursor = database.query("reminder",
				allColumns, "user" + " =? AND "
						+ "alert_type" + "= ? AND "+"day" +" = ? AND "+ "month" + " = ?",
				new String[] { name, "" + alertType ,""+day, ""+month}, null, null, null);
		Log.i("cursor size", "" + cursor.getCount());

		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			reminder = cursorToReminder(cursor);
		}
		cursor.close();
		return reminder;
	}	
	
	/**
	 * Get all public holidays
	 * @param 
	 * year
	 * 
	 * @return
	 * List of public Holidays
	 */
	public List<AlertInfo> getAllHolidays(int year,String msg) {

		List<AlertInfo> reminders = new ArrayList<AlertInfo>();

		// Rows must match the holiday reqCode, the year and the message exactly; a null msg is
		// bound as the text "null" by the string concatenation.
		Cursor cursor = database.query("reminder",
				allColumns, "reqCode" + " = ? AND "+"year" +" = ? AND "+ "message"+" = ?",
				new String[] { "" + AlertMagicConst.REC_CODE_HOLIDAY_EVENT , "" + year,"" + msg}, null, null,
				"year"
						+ " ASC, " + "month"
						+ " ASC, " + "day" + " ASC, "
						+ "hour" + " ASC, "
						+ "min" + " ASC");
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			AlertInfo reminder = cursorToReminder(cursor);
			reminders.add(reminder);
			cursor.moveToNext();
		}
		cursor.close();
		return reminders;
	}
	
	/**
	 * Get the upcoming Reminder
	 * 
	 * @return
	 */
	public AlertInfo getUpcomingReminder() {
		int typeId = 1;
		AlertInfo reminder = null;
		
		// Picks the earliest stored trigger among rows with reqCode above 1; nothing is compared
		// with the current time, so a past-dated row comes first.
		Cursor cursor = database.query("reminder",
				allColumns, "reqCode" + " > ?",
				new String[] { "" + typeId }, null, null,
				"year" + " ASC, " + "month"
						+ " ASC, " + "day" + " ASC, "
						+ "hour" + " ASC, "
						+ "min" + " ASC");
		if ((cursor != null) && (cursor.getCount() > 0) ){
			cursor.moveToFirst();
			reminder = cursorToReminder(cursor);
		}
		cursor.close();		
		return reminder;
	}
	
	/**
	 * Get the upcoming Unscheduled Reminder
	 * 
	 * @return
	 */
	public AlertInfo getUpcomingReminderUnschd() {
		AlertInfo reminder = null;
		
		// Earliest stored trigger among rows whose reqCode equals REC_CODE_UNSCHD_EVENT, or null
		// when there are none.
		Cursor cursor = database.query("reminder",
				allColumns, "reqCode" + " = ?",
				new String[] { "" + AlertMagicConst.REC_CODE_UNSCHD_EVENT }, null, null,
				"year" + " ASC, " + "month"
						+ " ASC, " + "day" + " ASC, "
						+ "hour" + " ASC, "
						+ "min" + " ASC");
		if ((cursor != null) && (cursor.getCount() > 0) ){
			cursor.moveToFirst();
			reminder = cursorToReminder(cursor);
		}
		cursor.close();		
		return reminder;
	}	

	/**
	 * Get the first upcoming Reminders (at most 11)
	 * 
	 * @return
	 */
	public List<AlertInfo> getUpcomingReminders() {
		List<AlertInfo> reminders = new ArrayList<AlertInfo>();
		int typeId = 1;

		Cursor cursor = database.query("reminder",
				allColumns, "reqCode" + " > ?",
				new String[] { "" + typeId }, null, null,
				"year" + " ASC, " + "month"
						+ " ASC, " + "day" + " ASC, "
						+ "hour" + " ASC, "
						+ "min" + " ASC");
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			AlertInfo reminder = cursorToReminder(cursor);
			reminders.add(reminder);
			cursor.moveToNext();
			// The position is checked after moving: once the row at position 10 has been added,
			// the position becomes 11 and the loop stops, giving rows 0 to 10.
			if(cursor.getPosition() > 10){
				break;
			}
		}
		cursor.close();
		return reminders;
	}
	
	
	/**
	 * Get the first upcoming Unscheduled Reminders (at most 11)
	 * 
	 * @return
	 */
	public List<AlertInfo> getUpcomingUnschdReminders() {
		List<AlertInfo> reminders = new ArrayList<AlertInfo>();

		Cursor cursor = database.query("reminder",
				allColumns, "reqCode" + " = ?",
				new String[] { "" + AlertMagicConst.REC_CODE_UNSCHD_EVENT }, null, null,
				"year" + " ASC, " + "month"
						+ " ASC, " + "day" + " ASC, "
						+ "hour" + " ASC, "
						+ "min" + " ASC");
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			AlertInfo reminder = cursorToReminder(cursor);
			reminders.add(reminder);
			cursor.moveToNext();
			// Same cap as getUpcomingReminders: the row at position 10 is the last one added.
			if(cursor.getPosition() > 10){
				break;
			}
		}
		cursor.close();
		return reminders;
	}	
	
	public List<AlertInfo> exportData() {
		List<AlertInfo> reminders = new ArrayList<AlertInfo>();
		int idStart = 0;
		
		// Excludes holiday rows and keeps only alert_type above 0 (idStart), reading the reduced
		// expColumns set.
		Cursor cursor = database.query("reminder",
				expColumns, "reqCode" + " != ? and " + "alert_type" + " > ? ",
				new String[] { "" + AlertMagicConst.REC_CODE_HOLIDAY_EVENT , ""+ idStart }, null, null,
				"year" + " ASC, " + "month"
						+ " ASC, " + "day" + " ASC, "
						+ "hour" + " ASC, "
						+ "min" + " ASC");
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			AlertInfo reminder = cursorToReminderExport(cursor);
			reminders.add(reminder);
			cursor.moveToNext();
		}
		cursor.close();
		return reminders;
	}
	
	public List<AlertInfo> getCurrentMonthEvents() {
		List<AlertInfo> reminders = new ArrayList<AlertInfo>();
		// day > today - 1 means today or later: on the 15th the test is day > 14. There is no
		// reqCode filter, so special rows are included.
		int day =  AlertUtil.getCurrentDay()-1;

		Cursor cursor = database.query("reminder",
				allColumns, "year" + " = ? and "+"month" 
				+ " = ? and " +"day" + " > ?",
				new String[] { "" + AlertUtil.getCurrentYear(), "" + AlertUtil.getCurrentMonth() , "" + day}, null, null,
				"year" + " ASC, " + "month"
						+ " ASC, " + "day" + " ASC, "
						+ "hour" + " ASC, "
						+ "min" + " ASC");
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			AlertInfo reminder = cursorToReminder(cursor);
			reminders.add(reminder);
			cursor.moveToNext();
		}
		cursor.close();
		return reminders;
	}
	
	
	/**
	 * Get All Events
	 * 
	 * @return
	 */
	public List<AlertInfo> getAllEvents() {
		List<AlertInfo> reminders = new ArrayList<AlertInfo>();

		// Same alert_type and reqCode pairing as deleteAll(), without an end_year filter, unlike
		// getAllReminderNFB.
		Cursor cursor = database.query("reminder",
				allColumns, "alert_type" + " != ? and "+"reqCode" + " != ?",
				new String[] { "" + AlertMagicConst.REC_CODE_UNSCHD_EVENT ,
						"" + AlertMagicConst.REC_CODE_HOLIDAY_EVENT}, null, null,
				"year" + " ASC, " + "month"
						+ " ASC, " + "day" + " ASC, "
						+ "hour" + " ASC, "
						+ "min" + " ASC");
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			AlertInfo reminder = cursorToReminder(cursor);
			reminders.add(reminder);
			cursor.moveToNext();
		}
		cursor.close();
		return reminders;
	}	
}
