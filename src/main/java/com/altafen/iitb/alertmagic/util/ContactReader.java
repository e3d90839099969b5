/*
 * Reads birthday events from the contacts provider and turns each row with a display name and a
 * yyyy-MM-dd start date into an AlertInfo. Each one is stored in a map under "1_" plus the display
 * name. With thisMonthOnly, it keeps only birthdays later in the current month. Otherwise it keeps
 * birthdays in every other month plus this month's birthdays on or before today, so the two modes
 * never keep the same birthday. A later row with the same display name replaces the earlier entry.
 */
package com.altafen.iitb.alertmagic.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.Log;

import com.altafen.iitb.alertmagic.db.AlertInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * a class for reading the contact list
 *
 */
public class ContactReader {

	public Map<String, AlertInfo> getContactBday(Context context,
			boolean thisMonthOnly) {

		Map<String, AlertInfo> resultMap = new HashMap<String, AlertInfo>();
		String birthdayDate = null;
		ContentResolver cr = context.getContentResolver();
		Cursor birthdayCursor = cr.query(ContactsContract.Data.CONTENT_URI,
				new String[] { ContactsContract.Contacts.DISPLAY_NAME,
						ContactsContract.Data.CONTACT_ID,
						ContactsContract.CommonDataKinds.Event.START_DATE, },
				ContactsContract.Data.MIMETYPE + "= ? AND "
						+ ContactsContract.CommonDataKinds.Event.TYPE + "="
						+ ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY,
				// and Birthday type
				new String[] { ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE },
				null);

		int dateIndex = birthdayCursor
				.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE);
		while (birthdayCursor.moveToNext()) {

			Calendar calendar = Calendar.getInstance();

			String disPName = birthdayCursor.getString(0);
			birthdayDate = birthdayCursor.getString(dateIndex);
			Log.i("name", "3Birthday: " + disPName);
			Log.i("3orignal time", birthdayDate);
			// 1 is only a starting value, and the month is used only after parsing succeeds.
			int month = 1;
			if (birthdayDate != null) {
				// A date not matching yyyy-MM-dd throws ParseException; the trace is printed,
				// parsedDate stays null and the row adds nothing.
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
				Date parsedDate = null;
				try {
					parsedDate = dateFormat.parse(birthdayDate);

					calendar.setTime(parsedDate);
					// Calendar.MONTH is 0-based, so adding one gives 1 to 12 for the comparisons
					// below.
					month = calendar.get(Calendar.MONTH);
					month++;
				} catch (ParseException e) {
					e.printStackTrace();
				}
				if (parsedDate != null)
					Log.i("month", month + "");

				if (parsedDate != null && disPName != null) {

					if (thisMonthOnly) {

						if (AlertUtil.getCurrentMonth() == month) {

							// The test is strictly later: if today is the 10th, a birthday on the
							// 10th is left out here but kept by the <= test in the other branch.
							if (calendar.get(Calendar.DATE) > AlertUtil
									.getCurrentDay()) {

								AlertInfo info = new AlertInfo(1, disPName, 1,
										month, calendar.get(Calendar.DATE), 0,
										0, 1);
								info.setEndYear(1919);
								resultMap.put(1 + "_" + disPName, info);
							} 
						} 
					} else {

						if (AlertUtil.getCurrentMonth() != month) {
							AlertInfo info = null;
							// The last argument is 1 for a month after the current one and 2 for
							// an earlier month. In month 6, a September birthday gets 1 and a
							// February one gets 2.
							if (month > AlertUtil.getCurrentMonth()) {
								info = new AlertInfo(1, disPName, 1, month,
										calendar.get(Calendar.DATE), 0, 0,
										1);
							} else {
								info = new AlertInfo(1, disPName, 1, month,
										calendar.get(Calendar.DATE), 0, 0,
										2);
							}
							info.setEndYear(1919);
							resultMap.put(1 + "_" + disPName, info);
						} else if (AlertUtil.getCurrentMonth() == month) {

							if (calendar.get(Calendar.DATE) <= AlertUtil
									.getCurrentDay()) {

								AlertInfo info = new AlertInfo(1, disPName, 1,
										month, calendar.get(Calendar.DATE), 0,
										0, 2);
								info.setEndYear(1919);
								resultMap.put(1 + "_" + disPName, info);
							} 
						} 

					}

				}

			}
		}
		birthdayCursor.close();

		return resultMap;
	}

}
