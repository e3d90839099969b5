/*
 * Fills four parallel lists of event names, start dates, end dates and descriptions, either from
 * the device calendar provider or from the app's stored events for one month. It also offers date
 * formatting helpers. Each reader clears all four lists first and then appends one entry per event
 * to each, so index i in every list describes the same event. Both readers return the names list
 * itself rather than a copy.
 */
package com.altafen.iitb.alertmagic.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;

import com.altafen.iitb.alertmagic.db.AlertDAO;
import com.altafen.iitb.alertmagic.db.AlertInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class CalendarUtil {

	/**
	 * These lists are static, so every caller shares them, and each read refills them in place,
	 * changing the list an earlier caller was given.
	 */
	public static ArrayList<String> nameOfEvent = new ArrayList<String>();
	
	public static ArrayList<String> startDates = new ArrayList<String>();
	
	public static ArrayList<String> endDates = new ArrayList<String>();
	
	public static ArrayList<String> descriptions = new ArrayList<String>();

	
	/**
	 * Clears the lists first, like readCalendarEvent. dtstart and dtend are read as millisecond
	 * strings; a recurring event has no dtend, and its end is its start.
	 */
	public static ArrayList<String> readDeviceCalendarEvent(Context context) {
		clearAll();
		ContentResolver cr = context.getContentResolver();
		Uri uri = Uri.parse("content://com.android.calendar/events");
		String[] projection = new String[] { "calendar_id", "title",
				"description", "dtstart", "dtend", "eventLocation" };
		Cursor cursor = cr.query(uri, projection, null, null, null);
		cursor.moveToFirst();
        // The array is sized by the row count and only bounds the loop; the cursor was moved to
        // the first row just before.
        String[] CalNames = new String[cursor.getCount()];
        for (int i = 0; i < CalNames.length; i++) {
        	nameOfEvent.add(cursor.getString(1));
        	startDates.add(getDate(Long.parseLong(cursor.getString(3))));
        	endDates.add(getDate(Long.parseLong(cursor.getString(cursor.isNull(4) ? 3 : 4))));
        	descriptions.add(cursor.getString(2));
            CalNames[i] = cursor.getString(1);
            cursor.moveToNext();
        }
        cursor.close();
		return nameOfEvent;
}
	
	public static ArrayList<String> readCalendarEvent(Context context, int month, int year) {
		Log.d("gordian month", month+"");
		
		//clear the list
		clearAll();
		
			AlertDAO dbDAO = new AlertDAO(context);
			dbDAO.open();
			// The DAO can be closed before iterating because getMonthEvent has already returned
			// the rows as a list.
			List<AlertInfo> monthEvent = dbDAO.getMonthEvent(month, year);
			dbDAO.close();
			Iterator<AlertInfo> itr = monthEvent.iterator();
			
			while (itr.hasNext()) {
				AlertInfo ainfo = itr.next();

				// Hour and minute are zero, so the start and end entries get the same day string.
				Calendar calendar = AlertUtil.getTime(ainfo.getYear(), ainfo.getMonth(), ainfo.getDay(), 0, 0);
			    long beginTime = calendar.getTimeInMillis();
			
			    startDates.add(getDate(beginTime));
		    	endDates.add(getDate(beginTime));
		    	nameOfEvent.add(ainfo.getName());
		    	// The description slot holds the alert type as a number string.
		    	descriptions.add(ainfo.getAlertType()+"");
		    	
			}
		return nameOfEvent;

	}	
	
	private static void clearAll(){
		nameOfEvent.clear();
	
		startDates.clear();
		
		endDates.clear();
		
		descriptions.clear();
	}
	
	/**
	 * Formats in the default time zone with a new formatter on each call, so a millisecond value
	 * is shown as its local calendar day in yyyy-MM-dd form.
	 */
	public static String getDate(long milliSeconds) {
		  SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

		  // Create a calendar object that will convert the date and time value in milliseconds to date. 
		   Calendar calendar = Calendar.getInstance();
		   calendar.setTimeInMillis(milliSeconds);
		   return formatter.format(calendar.getTime());
		}
	
	/**
	 * Stored months are 1-based while Calendar months are 0-based, hence the minus one. Only the
	 * date is set, so the result keeps the current time of day.
	 */
	public static long getDate(AlertInfo  ainfo) {
		 
		  Calendar calendar = Calendar.getInstance();
		  calendar.set(ainfo.getYear(), ainfo.getMonth()-1, ainfo.getDay());
		   return calendar.getTimeInMillis();
		}
	
	public static String getDefaultDate(Context context, long date) {
	    String dateFormat = Settings.System.getString(context.getContentResolver(), Settings.System.DATE_FORMAT);
	    // An empty or missing system date format falls back to the locale's medium date format.
	    SimpleDateFormat formatter = ((TextUtils.isEmpty(dateFormat)) ? (SimpleDateFormat) DateFormat.getMediumDateFormat(context) : new SimpleDateFormat(dateFormat));
	    return formatter.format(new Date(date));
	}
	
	public static String getDefaultDateWOYear(Context context, long date) {
	    String dateFormat = Settings.System.getString(context.getContentResolver(), Settings.System.DATE_FORMAT);
	    SimpleDateFormat formatter = getShortDateInstanceWithoutYears(((TextUtils.isEmpty(dateFormat)) ? (SimpleDateFormat) DateFormat.getMediumDateFormat(context) : new SimpleDateFormat(dateFormat)));
	    return formatter.format(new Date(date));
	}
	
	 public static SimpleDateFormat getShortDateInstanceWithoutYears(SimpleDateFormat oldFormat) {
	        // Removes each run of y together with the non-letters around it: "dd/MM/yyyy" becomes
	        // "dd/MM" and "MMM d, yyyy" becomes "MMM d". The given format is changed in place and
	        // returned.
	        final String newFormat = oldFormat.toPattern().replaceAll("[^\\p{Alpha}]*y+[^\\p{Alpha}]*","");
	        oldFormat.applyPattern(newFormat);
	        return oldFormat;
	    }
}
