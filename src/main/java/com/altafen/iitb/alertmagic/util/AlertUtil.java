/*
 * Static helpers for an alert app that read the clock, format how far an AlertInfo's date is from
 * now, look up a contact photo by phone number, write a bitmap to external storage, check
 * connectivity, test a phone string, map a day and month to a sign image, and build fixed holiday
 * lists. Every current-date helper goes through getDate, which builds a new Calendar per call, so
 * each getCurrentX call reads the clock again. getDisplayTime and findTimeLeft compare an
 * AlertInfo's 1-based month and its day and year against those calls. Photo lookup is a chain of
 * two queries: addThumbnail gets a photo row id from fetchThumbnailId, then decodes that row's
 * bytes with fetchThumbnail. The class keeps no mutable state; its only fields are two constant
 * query projections.
 */
package com.altafen.iitb.alertmagic.util;

import android.content.ContentUris;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.altafen.iitb.alertmagic.R;
import com.altafen.iitb.alertmagic.db.AlertInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All members are static, so callers use the class directly and never share state through an
 * instance.
 */
public class AlertUtil {

	/**
	 * Returns the month as 1 to 12, not Calendar's 0-based index, because getDate adds one. Every
	 * month comparison in this class relies on that.
	 */
	public static int getCurrentMonth(){
		return getDate("MM");
	}
	/**
	 * Day of month as 1 to 31, read from a fresh Calendar in the default time zone.
	 */
	public static int getCurrentDay(){
		return getDate("dd");
	}
	/**
	 * Four-digit year, for example whatever Calendar.YEAR reports for the device clock.
	 */
	public static int getCurrentYear(){
		return getDate("yyyy");
	}
	/**
	 * Hour on the 24-hour clock, 0 to 23, taken from HOUR_OF_DAY rather than HOUR.
	 */
	public static int getCurrentHour(){
		return getDate("HH");
	}
	/**
	 * Minute, 0 to 59. The key passed to getDate is the literal "min", which getDate matches
	 * exactly.
	 */
	public static int getCurrentMin(){
		return getDate("min");
	}
	
	/**
	 * Milliseconds since the epoch. This is the same value that new Date() wraps.
	 */
	public static long getCurrentTime(){
		Date currDate=new Date();
		return currDate.getTime();
	}
	
	/**
	 * Takes a 1-based month and returns a Calendar set to that local date and time. Seconds and
	 * milliseconds are not passed, so they keep the values they had when the instance was created.
	 */
	public static Calendar getTime(int year , int month , int day , int hour,int min){
		Calendar cal = Calendar.getInstance();
		// Calendar months are 0-based, so month 1 becomes index 0 and month 12 becomes 11. Passing
		// an unshifted month would land one month later.
		cal.set(year,month-1,day,hour,min);
		// Logs the resulting epoch milliseconds under the tag "update time".
		Log.i("update time",cal.getTimeInMillis()+"");
		return cal;
	}
	
	/**
	 * Day count of the current month by a fixed table: 31 for months 1, 3, 5, 7, 8, 10 and 12, 28
	 * for month 2, and 30 for the others. Each getCurrentMonth call in the condition reads the
	 * clock separately.
	 */
	public static int getLastDateOfMonth(){
		Log.i("curr month",getCurrentMonth()+""); 
		if(getCurrentMonth()==1||getCurrentMonth()==3||getCurrentMonth()==5||getCurrentMonth()==7||getCurrentMonth()==8||getCurrentMonth()==10||getCurrentMonth()==12){
			return 31;
		}
		else if(getCurrentMonth()==2)
			return 28;
		else 
			return 30;
	}
	
	/**
	 * Same table as getLastDateOfMonth, applied to the month after the current one. For example,
	 * in month 4 it checks month 5 and returns 31.
	 */
	public static int getLastDateOfNextMonth(){
		// When the current month is 12, this gives 13, which the next step folds to 1 so the table
		// returns 31.
		int tempMonth = getCurrentMonth()+1;
		// the month after December is January
		if(tempMonth>12)
			tempMonth=1;
		if(tempMonth==1||tempMonth==3||tempMonth==5||tempMonth==7||tempMonth==8||tempMonth==10||tempMonth==12){
			return 31;
		}
		else if(tempMonth==2)
			return 28;
		else 
			return 30;
	}
	
	/**
	 * Builds one Calendar and picks a single field by key. The only recognised keys are "yyyy",
	 * "MM", "dd", "HH" and "min", compared case-sensitively. Any other key, such as "mm", returns
	 * 0.
	 */
	public static int getDate(String dateFormat){
		Calendar calendar = Calendar.getInstance();
    	int year=calendar.get(Calendar.YEAR);
    	// Adds one so that callers see months 1 to 12. For example, Calendar.MONTH 0 is returned
    	// as 1.
    	int month=calendar.get(Calendar.MONTH)+1;
    	int day=calendar.get(Calendar.DAY_OF_MONTH);
    	int hour=calendar.get(Calendar.HOUR_OF_DAY);
    	int min = calendar.get(Calendar.MINUTE);
    	// Every field is computed before the key is checked, so the cost is the same whichever key
    	// is asked for.
    	if(dateFormat.equals("yyyy"))
    		return year;
    	else if(dateFormat.equals("MM"))
    		return month;
    	else if(dateFormat.equals("dd"))
    		return day;
    	else if(dateFormat.equals("HH"))
    		return hour;
    	else if(dateFormat.equals("min"))
    		return min;
    	else return 0;
	}
	
	/**
	 * Left-pads with one zero below 10 so that dates and times print as two digits. For example, 7
	 * gives "07" and 12 gives "12"; values of 100 or more are returned unchanged.
	 */
	public static String pad(int c) {
	    if (c >= 10)
	    	return String.valueOf(c);
	    else
	        return "0"+String.valueOf(c);
	}
	@SuppressWarnings("unchecked")
	public static String[] getListOfContact(Context context) {
		List<String> contacts =  new ArrayList<String>();
		
		return new String[0];
	}
	
	/**
	 * Returns true as soon as any network the ConnectivityManager reports is in the CONNECTED
	 * state. It returns false when the service or its network list is null, or when no entry is
	 * connected.
	 */
	public static boolean isConnectingToInternet(Context _context){
	        ConnectivityManager connectivity = (ConnectivityManager) _context
	                  .getSystemService(Context.CONNECTIVITY_SERVICE);
	    if (connectivity != null)
	    {
	          // Scans every network, not only the active one, so a connected interface of any type
	          // counts as online.
	          NetworkInfo[] info = connectivity.getAllNetworkInfo();
	          if (info != null)
	              for (int i = 0; i < info.length; i++)
	                  if (info[i].getState() == NetworkInfo.State.CONNECTED)
	                  {
	                      return true;
	                  }
	 
	    }
	          return false;
	}
	
	/**
	 * One-column projection for the phone lookup in fetchThumbnailId. It asks only for the
	 * contact's photo row id.
	 */
	private static final String[] PHOTO_ID_PROJECTION = new String[] { Contacts.PHOTO_ID };
	/**
	 * One-column projection for fetchThumbnail. Because PHOTO is the only column, the blob can be
	 * read at index 0.
	 */
	private static final String[] PHOTO_BITMAP_PROJECTION = new String[] {ContactsContract.CommonDataKinds.Photo.PHOTO};

	/**
	 * Chains the two lookups. A null or empty number skips both queries, and a missing id skips
	 * the decode. The result is the decoded Bitmap, or null at any failed step.
	 */
	public static Bitmap addThumbnail(Context context, String contactNumber) {
        Integer thumbnailId = null;
        Bitmap thumbnail = null;

        // Guards the first query: with no number there is nothing to append to the filter URI, so
        // the method returns null without touching the content resolver.
        if (contactNumber != null && !(contactNumber.length() == 0) ) {
        	thumbnailId = fetchThumbnailId(context , contactNumber);
        }

        if (thumbnailId != null) {
        	thumbnail = fetchThumbnail(context,thumbnailId);  
        }
        // Both branches return the same value as thumbnail; null simply passes through to the
        // caller.
        if (thumbnail!= null) {
        	return thumbnail;
        }else{
        	return null;
        }
    }
	
	/**
	 * Looks up contacts whose phone matches the given number and returns the photo id of the first
	 * row, or null when no row matches. The parameter named id holds a phone number, not a row id.
	 */
	private static Integer fetchThumbnailId(final Context context, final String id) {

	    // The number is URI-encoded before it is appended to the phone filter URI, so characters
	    // such as a leading plus or spaces survive as one path segment.
	    final Uri uri = Uri.withAppendedPath(Phone.CONTENT_FILTER_URI, Uri.encode(id));
	    // Sorting by display name in ascending order makes the choice among several matching
	    // contacts repeatable: the alphabetically first one supplies the photo id.
	    final Cursor cursor = context.getContentResolver().query(uri, PHOTO_ID_PROJECTION, null, null, Contacts.DISPLAY_NAME + " ASC");

	    Integer thumbnailId = null;

	    try {
	        // moveToFirst is false on an empty result, which leaves thumbnailId null so that
	        // addThumbnail stops there.
	        if (cursor.moveToFirst()) {
	            // The column index is looked up by name rather than assumed to be 0, though the
	            // projection has only this column.
	            final int thumbnailIdIndex = cursor.getColumnIndex(Contacts.PHOTO_ID);
	            thumbnailId = cursor.getInt(thumbnailIdIndex);
	        }
	    } finally {
	        // The cursor is closed in finally so that it is released even if reading the row
	        // throws.
	        cursor.close();
	    }
	    return thumbnailId;
	}

	 /**
	  * Package-private. It builds a data-row URI from the photo id, reads that row's PHOTO blob
	  * and decodes it. It returns null when the row is missing or the blob is null.
	  */
	 final static Bitmap fetchThumbnail(final Context context, final int thumbnailId) {
		    // The photo id from fetchThumbnailId is a row id in the Data table, so it is appended
		    // to Data.CONTENT_URI. For example, an id of 42 addresses data row 42.
		    final Uri uri = ContentUris.withAppendedId(Data.CONTENT_URI, thumbnailId);

		    final Cursor cursor = context.getContentResolver().query(uri, PHOTO_BITMAP_PROJECTION, null, null, null);

		    Bitmap thumbnail = null;

		    try {
		        if (cursor.moveToFirst()) {
		            // Index 0 is the PHOTO column, the only one in PHOTO_BITMAP_PROJECTION.
		            final byte[] thumbnailBytes = cursor.getBlob(0);
		            // A contact row can exist with no stored photo. Skipping the decode then keeps
		            // the result null instead of passing null into BitmapFactory.
		            if (thumbnailBytes != null) {
		                // decodeByteArray returns null for bytes it cannot decode, so callers must
		                // still handle null here.
		                thumbnail = BitmapFactory.decodeByteArray(thumbnailBytes, 0, thumbnailBytes.length);
		            }
		        }
		    } finally {
		        // Closed in finally, as in fetchThumbnailId, so every path releases the cursor.
		        cursor.close();
		    }
		    return thumbnail;
	}
	/**
	 * Writes the bitmap as a JPEG at quality 90 into an "Alert Magic" folder on external storage
	 * and returns that path, or null when the write fails.
	 */
	public static String SaveImage(Bitmap finalBitmap) {

	    String root = Environment.getExternalStorageDirectory().toString();
	    // The folder name contains a space, and the returned path is rebuilt from the same
	    // literal. Changing one literal without the other would return a path that does not exist.
	    File myDir = new File(root + "/Alert Magic");    
	    if (!myDir.exists()) {
	        myDir.mkdirs();
	    }
	    // The name joins a bounded number from 0 to 9999 with a full random int, which may be
	    // negative. For example, 4821 and -1375 give "Image_4821-1375.jpg". Names are random, not
	    // unique.
	    Random generator = new Random();
	    int n = 10000;
	    n = generator.nextInt(n);
	    String fname = "Image_"+ n +generator.nextInt()+".jpg";
	    File file = new File (myDir, fname);
	    // If a file with the drawn name already exists, it is deleted first so that the new JPEG
	    // replaces it rather than being written over it.
	    if (file.exists ()) file.delete (); 
	    try {
	        FileOutputStream out = new FileOutputStream(file);
	        // 90 is the JPEG quality on Bitmap's 0 to 100 scale.
	        finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
	        out.flush();
	        out.close();

	    } catch (Exception e) {
	        // Any failure while opening or writing the file is reported as a null return after the
	        // stack trace is printed. Callers must test for null before storing the path.
	        e.printStackTrace();
	        return null;
	    }
	    // The returned string is built from root and fname in the same way as the File above, so
	    // it names the file just written.
	    return root + "/Alert Magic/"+fname;
	}
	
	/**
	 * Returns "Today" when the alert's year, month and day all equal the clock's. Otherwise it
	 * returns dd/MM/yyyy, for example day 5, month 3 prints as "05/03/" followed by the year. Time
	 * of day is not included.
	 */
	public static String getDisplayTime(AlertInfo remInfo){
		String time="";
		if(remInfo.getYear()==AlertUtil.getCurrentYear() &&remInfo.getMonth()==AlertUtil.getCurrentMonth() &&remInfo.getDay()==AlertUtil.getCurrentDay()){
			time += "Today";
		}
		else{
			// The day and month are zero-padded but the year is not, so the year prints with as
			// many digits as the stored value has.
			time += AlertUtil.pad(remInfo.getDay())+"/"+AlertUtil.pad(remInfo.getMonth())+"/"+remInfo.getYear();
		}
		return time;
	}
	
	/**
	 * The regex needs the whole string to match: an optional leading plus, then one or more
	 * digits, spaces or hyphens. For example, "+12 345-678" passes, while "12a", "+" and the empty
	 * string fail.
	 */
	public static boolean checkMobileNo(String s){
		// The pattern is compiled on every call. "(?:\\+?)" is a non-capturing group that allows
		// zero or one plus sign.
		Pattern p = Pattern.compile("^(?:\\+?)[0-9 -]+");
		Matcher ma = p.matcher(s);
		return ma.matches();
		
	}
	/**
	 * Builds a countdown label from the alert's date and the clock. For today it gives hours and
	 * minutes left or COMPLETED. For later this month or later this year it gives a day count. For
	 * a later year it gives the date. Earlier dates in other months or years match no branch and
	 * return an empty string.
	 */
	public static String findTimeLeft(AlertInfo remInfo, Resources res){
        String timeLeft="";
        if(remInfo.getYear()==AlertUtil.getCurrentYear() &&remInfo.getMonth()==AlertUtil.getCurrentMonth() &&remInfo.getDay()==AlertUtil.getCurrentDay()){ 
               // Both times are turned into minutes since midnight. For example, 18:30 gives 1110
               // and 16:05 gives 965.
               int totalMinLeft = remInfo.getHour()*60+remInfo.getMin();
               int totalCurrMin = AlertUtil.getCurrentHour()*60+AlertUtil.getCurrentMin();
               // When the current minute equals or passes the alert minute, the else branch
               // reports COMPLETED. Seconds are ignored, so an alert set for this minute is
               // already completed.
               if(totalCurrMin<totalMinLeft){
                     // Continuing the example, 1110 - 965 = 145 minutes, so hours = 2 and min =
                     // 25, and the label is "02:25" followed by HOUR_LEFT.
                     int timeDiff = totalMinLeft-totalCurrMin;
                     int hours = timeDiff/60;
                     int min = timeDiff%60;
                     // Whole hours drop the minutes part. For example, a difference of 120 minutes
                     // gives "02" followed by HOUR_LEFT.
                     if(min!=0)
                        timeLeft += AlertUtil.pad(hours)+":"+AlertUtil.pad(min)+" "+ res.getString(R.string.HOUR_LEFT);
                     else
                        timeLeft += AlertUtil.pad(hours)+" "+ res.getString(R.string.HOUR_LEFT);
               }else{
                     timeLeft+= res.getString(R.string.COMPLETED);
               }
        }
        else{  
               // Same month and year with a later day: the count is a plain day-of-month
               // subtraction. For example, day 20 against today's 14 gives "6" followed by
               // DAY_LEFT.
               if(remInfo.getDay()>AlertUtil.getCurrentDay()&& remInfo.getMonth()==AlertUtil.getCurrentMonth()&& remInfo.getYear()==AlertUtil.getCurrentYear()){
                     timeLeft += (remInfo.getDay()-AlertUtil.getCurrentDay())+" "+ res.getString(R.string.DAY_LEFT);
               }else if(remInfo.getMonth()>AlertUtil.getCurrentMonth() && remInfo.getYear()==AlertUtil.getCurrentYear()){
                     // For a later month in the same year, a month subtraction cannot give days,
                     // so findDaysLeft works the count out from epoch milliseconds.
                     int dayLeft = findDaysLeft(remInfo);
                     timeLeft += dayLeft+" "+ res.getString(R.string.DAY_LEFT);;
               }else if(remInfo.getYear()>AlertUtil.getCurrentYear()){
                     // For any later year the label is the padded date instead of a count, in the
                     // same dd/MM/yyyy form that getDisplayTime uses.
                     timeLeft += AlertUtil.pad(remInfo.getDay())+"/"+AlertUtil.pad(remInfo.getMonth())+"/"+remInfo.getYear();
               }
        }
        return timeLeft;
	}
	
	/**
	 * Counts whole days from now to the alert's date. The starting value of 1 is returned only if
	 * the calculation throws.
	 */
	private static int findDaysLeft(AlertInfo remInfo){
        int days=1;
        try{
               Calendar curr = new GregorianCalendar();
               // A new GregorianCalendar starts at the current instant, and set(y, m, d) keeps its
               // hour, minute and second. Both calendars therefore share the time of day, and the
               // difference is close to a whole number of days.
               Calendar dest= new GregorianCalendar();
               // The month is shifted to Calendar's 0-based index, as in getTime.
               dest.set(remInfo.getYear(), remInfo.getMonth()-1, remInfo.getDay());
               Date currDate = curr.getTime();
               Date destination = dest.getTime(); 
               long difference = destination.getTime()-currDate.getTime(); 
               // 1000*60*60*24 is 86,400,000 milliseconds per day and fits in an int. Integer
               // division truncates, so 45.9 days of difference gives 45.
               days = (int)(difference/(1000*60*60*24));
        } catch (Exception e) {
               
        }
        return days;
   }
	
	/**
	 * Maps the date to a sign number with getSignInfo and shows the matching drawable, 1 through
	 * 12. A sign of 0, which comes from a month outside 1 to 12, leaves the ImageView unchanged.
	 */
	public static void updateSignImage(ImageView signImage,int date, int month){
		int sign = getSignInfo(date,month);
		Log.i("sign",sign+"");
		// The numbering here must match getSignInfo: 1 is the sign that starts at month 3, day 21,
		// and the rest follow in order to 12.
		if(sign==1)
			signImage.setImageResource(R.drawable.aries);
		else if(sign==2)
			signImage.setImageResource(R.drawable.taurus);
		else if(sign==3)
			signImage.setImageResource(R.drawable.gemini);
		else if(sign==4)
			signImage.setImageResource(R.drawable.cancer);
		else if(sign==5)
			signImage.setImageResource(R.drawable.leo);
		else if(sign==6)
			signImage.setImageResource(R.drawable.vergo);
		else if(sign==7)
			signImage.setImageResource(R.drawable.libra);
		else if(sign==8)
			signImage.setImageResource(R.drawable.scorpio);
		else if(sign==9)
			signImage.setImageResource(R.drawable.sagi);
		else if(sign==10)
			signImage.setImageResource(R.drawable.capri);
		else if(sign==11)
			signImage.setImageResource(R.drawable.aqua);
		else if(sign==12)
			signImage.setImageResource(R.drawable.pisces);
		
    }
	
	/**
	 * Returns fixed holiday entries in blocks of 18, one block per year. The first block is added
	 * only when the device year equals its year. The other five blocks are always appended, so the
	 * list holds either 90 or 108 entries.
	 */
	public static List<AlertInfo> getListOfHolidays(){
		// Each call builds new AlertInfo objects, so callers may change the returned list without
		// affecting later calls.
		List<AlertInfo> reminders = new ArrayList<AlertInfo>();
		// Only this first block depends on the clock. The variables declared inside it are scoped
		// to the if, which is why the next block can reuse the names rem6 to rem23.
		if(Calendar.getInstance().get(Calendar.YEAR)==2013){
			// Every entry shares the same leading values (-4, 10), zero times and the tag "INDIA".
			// In this block the weekday string is empty, while later blocks carry a three-letter
			// weekday.
			AlertInfo rem6 = new AlertInfo(-4, 10, "New Year", 0, 2013, 1, 1, 0, 0, 0, "", 0, "", "INDIA", 0); 
			AlertInfo rem7 = new AlertInfo(-4, 10, "Pongal", 0, 2013, 1, 14, 0, 0, 0, "", 0, "", "INDIA", 0); 
			AlertInfo rem8 = new AlertInfo(-4, 10, "Republic Day", 0, 2013, 1, 26, 0, 0, 0, "", 0, "", "INDIA", 0);
			AlertInfo rem9 = new AlertInfo(-4, 10, "Maha Shivratri", 0, 2013, 3, 10, 0, 0, 0, "", 0, "", "INDIA", 0);
			AlertInfo rem10 = new AlertInfo(-4, 10, "Holi", 0, 2013, 3, 27, 0, 0, 0, "", 0, "", "INDIA", 0);
			AlertInfo rem11 = new AlertInfo(-4, 10, "Good Friday", 0, 2013, 3, 29, 0, 0, 0, "", 0, "", "INDIA", 0);
			AlertInfo rem12 = new AlertInfo(-4, 10, "Easter Day", 0, 2013, 3, 31, 0, 0, 0, "", 0, "", "INDIA", 0);
			AlertInfo rem13 = new AlertInfo(-4, 10, "Mahaveer Jayanti", 0, 2013, 4, 24, 0, 0, 0, "", 0, "", "INDIA", 0);
			AlertInfo rem14 = new AlertInfo(-4, 10, "Mother's Day", 0, 2013, 5, 12, 0, 0, 0, "", 0, "", "INDIA", 0);
			AlertInfo rem15 = new AlertInfo(-4, 10, "Buddh Purnima", 0, 2013, 5, 25, 0, 0, 0, "", 0, "", "INDIA", 0);
			AlertInfo rem16 = new AlertInfo(-4, 10, "Friendship Day", 0, 2013, 8, 4, 0, 0, 0, "", 0, "", "INDIA", 0);
			AlertInfo rem17 = new AlertInfo(-4, 10, "Independence Day", 0, 2013, 8, 15, 0, 0, 0, "", 0, "", "INDIA", 0);
			AlertInfo rem18 = new AlertInfo(-4, 10, "Rakhi", 0, 2013, 8, 20, 0, 0, 0, "", 0, "", "INDIA", 0);
			AlertInfo rem19 = new AlertInfo(-4, 10, "Janamashtmi", 0, 2013, 8, 28, 0, 0, 0, "", 0, "", "INDIA", 0);
			AlertInfo rem20 = new AlertInfo(-4, 10, "Gandhi Jayanti", 0, 2013, 10, 2, 0, 0, 0, "", 0, "", "INDIA", 0);
			AlertInfo rem21 = new AlertInfo(-4, 10, "Dusshera", 0, 2013, 10, 13, 0, 0, 0, "", 0, "", "INDIA", 0);
			AlertInfo rem22 = new AlertInfo(-4, 10, "Diwali", 0, 2013, 11, 3, 0, 0, 0, "", 0, "", "INDIA", 0);
			AlertInfo rem23 = new AlertInfo(-4, 10, "X-Mas", 0, 2013, 12, 25, 0, 0, 0, "", 0, "", "INDIA", 0);
			
			reminders.add(rem6);
			reminders.add(rem7);
			reminders.add(rem8);
			reminders.add(rem9);
			reminders.add(rem10);
			reminders.add(rem11);
			reminders.add(rem12);
			reminders.add(rem13);
			reminders.add(rem14);
			reminders.add(rem15);
			reminders.add(rem16);
			reminders.add(rem17);
			reminders.add(rem18);
			reminders.add(rem19);
			reminders.add(rem20);
			reminders.add(rem21);
			// rem23 is added before rem22 here and in every block of this list. The last two
			// entries of each year are therefore out of date order, and callers needing
			// chronological order must sort.
			reminders.add(rem23);
			reminders.add(rem22);
		}
		
		//for next year
		AlertInfo rem6 = new AlertInfo(-4, 10, "New Year", 0, 2014, 1, 1, 0, 0, 0, "Wed", 0, "", "INDIA", 0); 
		// The year blocks follow one pattern: name, year, 1-based month, day, and a weekday string
		// that matches that date.
		AlertInfo rem7 = new AlertInfo(-4, 10, "Pongal", 0, 2014, 1, 14, 0, 0, 0, "Tue", 0, "", "INDIA", 0); 
		AlertInfo rem8 = new AlertInfo(-4, 10, "Republic Day", 0, 2014, 1, 26, 0, 0, 0, "Sun", 0, "", "INDIA", 0);
		AlertInfo rem9 = new AlertInfo(-4, 10, "Maha Shivratri", 0, 2014, 2, 27, 0, 0, 0, "Thu", 0, "", "INDIA", 0);
		AlertInfo rem10 = new AlertInfo(-4, 10, "Holi", 0, 2014, 3, 17, 0, 0, 0, "Mon", 0, "", "INDIA", 0);
		AlertInfo rem11 = new AlertInfo(-4, 10, "Good Friday", 0, 2014, 4, 18, 0, 0, 0, "Fri", 0, "", "INDIA", 0);
		AlertInfo rem12 = new AlertInfo(-4, 10, "Easter Day", 0, 2014, 4, 20, 0, 0, 0, "Sun", 0, "", "INDIA", 0);
		AlertInfo rem13 = new AlertInfo(-4, 10, "Mahaveer Jayanti", 0, 2014, 4, 13, 0, 0, 0, "Sun", 0, "", "INDIA", 0);
		AlertInfo rem14 = new AlertInfo(-4, 10, "Mother's Day", 0, 2014, 5, 11, 0, 0, 0, "Sun", 0, "", "INDIA", 0);
		AlertInfo rem15 = new AlertInfo(-4, 10, "Buddh Purnima", 0, 2014, 5, 14, 0, 0, 0, "Wed", 0, "", "INDIA", 0);
		AlertInfo rem16 = new AlertInfo(-4, 10, "Friendship Day", 0, 2014, 7, 30, 0, 0, 0, "Wed", 0, "", "INDIA", 0);
		AlertInfo rem17 = new AlertInfo(-4, 10, "Independence Day", 0, 2014, 8, 15, 0, 0, 0, "Fri", 0, "", "INDIA", 0);
		AlertInfo rem18 = new AlertInfo(-4, 10, "Rakhi", 0, 2014, 8, 10, 0, 0, 0, "Sun", 0, "", "INDIA", 0);
		AlertInfo rem19 = new AlertInfo(-4, 10, "Janamashtmi", 0, 2014, 8, 17, 0, 0, 0, "Sun", 0, "", "INDIA", 0);
		AlertInfo rem20 = new AlertInfo(-4, 10, "Gandhi Jayanti", 0, 2014, 10, 2, 0, 0, 0, "Thu", 0, "", "INDIA", 0);
		AlertInfo rem21 = new AlertInfo(-4, 10, "Dusshera", 0, 2014, 10, 4, 0, 0, 0, "Sat", 0, "", "INDIA", 0);
		AlertInfo rem22 = new AlertInfo(-4, 10, "Diwali", 0, 2014, 10, 23, 0, 0, 0, "Thu", 0, "", "INDIA", 0);
		AlertInfo rem23 = new AlertInfo(-4, 10, "X-Mas", 0, 2014, 12, 25, 0, 0, 0, "Thu", 0, "", "INDIA", 0);
		// This block and every later one are appended whatever the current year is.
		reminders.add(rem6);
		reminders.add(rem7);
		reminders.add(rem8);
		reminders.add(rem9);
		reminders.add(rem10);
		reminders.add(rem11);
		reminders.add(rem12);
		reminders.add(rem13);
		reminders.add(rem14);
		reminders.add(rem15);
		reminders.add(rem16);
		reminders.add(rem17);
		reminders.add(rem18);
		reminders.add(rem19);
		reminders.add(rem20);
		reminders.add(rem21);
		reminders.add(rem23);
		reminders.add(rem22);
		
		//for 3rd year
		AlertInfo rem24 = new AlertInfo(-4, 10, "New Year", 0, 2015, 1, 1, 0, 0, 0, "Thu", 0, "", "INDIA", 0); 
		// Third block, again 18 entries added in the same order as before, with rem41 added before
		// rem40.
		AlertInfo rem25 = new AlertInfo(-4, 10, "Pongal", 0, 2015, 1, 14, 0, 0, 0, "Wed", 0, "", "INDIA", 0); 
		AlertInfo rem26 = new AlertInfo(-4, 10, "Republic Day", 0, 2015, 1, 26, 0, 0, 0, "Mon", 0, "", "INDIA", 0);
		AlertInfo rem27 = new AlertInfo(-4, 10, "Maha Shivratri", 0, 2015, 2, 17, 0, 0, 0, "Tue", 0, "", "INDIA", 0);
		AlertInfo rem28 = new AlertInfo(-4, 10, "Holi", 0, 2015, 3, 6, 0, 0, 0, "Fri", 0, "", "INDIA", 0);
		AlertInfo rem29 = new AlertInfo(-4, 10, "Good Friday", 0, 2015, 4, 3, 0, 0, 0, "Fri", 0, "", "INDIA", 0);
		AlertInfo rem30 = new AlertInfo(-4, 10, "Easter Day", 0, 2015, 4, 5, 0, 0, 0, "Sun", 0, "", "INDIA", 0);
		AlertInfo rem31 = new AlertInfo(-4, 10, "Mahaveer Jayanti", 0, 2015, 4, 2, 0, 0, 0, "Thu", 0, "", "INDIA", 0);
		AlertInfo rem32 = new AlertInfo(-4, 10, "Mother's Day", 0, 2015, 5, 10, 0, 0, 0, "Sun", 0, "", "INDIA", 0);
		AlertInfo rem33 = new AlertInfo(-4, 10, "Buddh Purnima", 0, 2015, 5, 4, 0, 0, 0, "Mon", 0, "", "INDIA", 0);
		AlertInfo rem34 = new AlertInfo(-4, 10, "Friendship Day", 0, 2015, 8, 2, 0, 0, 0, "Sun", 0, "", "INDIA", 0);
		AlertInfo rem35 = new AlertInfo(-4, 10, "Independence Day", 0, 2015, 8, 15, 0, 0, 0, "Sat", 0, "", "INDIA", 0);
		AlertInfo rem36 = new AlertInfo(-4, 10, "Rakhi", 0, 2015, 8, 29, 0, 0, 0, "Sat", 0, "", "INDIA", 0);
		AlertInfo rem37 = new AlertInfo(-4, 10, "Janamashtmi", 0, 2015, 9, 5, 0, 0, 0, "Sat", 0, "", "INDIA", 0);
		AlertInfo rem38 = new AlertInfo(-4, 10, "Gandhi Jayanti", 0, 2015, 10, 2, 0, 0, 0, "Fri", 0, "", "INDIA", 0);
		AlertInfo rem39 = new AlertInfo(-4, 10, "Dusshera", 0, 2015, 10, 22, 0, 0, 0, "Thu", 0, "", "INDIA", 0);
		AlertInfo rem40 = new AlertInfo(-4, 10, "Diwali", 0, 2015, 11, 10, 0, 0, 0, "Tue", 0, "", "INDIA", 0);
		AlertInfo rem41 = new AlertInfo(-4, 10, "X-Mas", 0, 2015, 12, 25, 0, 0, 0, "Fri", 0, "", "INDIA", 0);
		reminders.add(rem24);
		reminders.add(rem25);
		reminders.add(rem26);
		reminders.add(rem27);
		reminders.add(rem28);
		reminders.add(rem29);
		reminders.add(rem30);
		reminders.add(rem31);
		reminders.add(rem32);
		reminders.add(rem33);
		reminders.add(rem34);
		reminders.add(rem35);
		reminders.add(rem36);
		reminders.add(rem37);
		reminders.add(rem38);
		reminders.add(rem39);
		reminders.add(rem41);
		reminders.add(rem40);
		
		//for 4th year
				AlertInfo rem42 = new AlertInfo(-4, 10, "New Year", 0, 2016, 1, 1, 0, 0, 0, "Fri", 0, "", "INDIA", 0); 
				// Fourth block of 18, indented differently from the others but built and added the
				// same way.
				AlertInfo rem43 = new AlertInfo(-4, 10, "Pongal", 0, 2016, 1, 14, 0, 0, 0, "Thu", 0, "", "INDIA", 0); 
				AlertInfo rem44 = new AlertInfo(-4, 10, "Republic Day", 0, 2016, 1, 26, 0, 0, 0, "Tue", 0, "", "INDIA", 0);
				AlertInfo rem45 = new AlertInfo(-4, 10, "Maha Shivratri", 0, 2016, 3, 7, 0, 0, 0, "Mon", 0, "", "INDIA", 0);
				AlertInfo rem46 = new AlertInfo(-4, 10, "Holi", 0, 2016, 3, 24, 0, 0, 0, "Thu", 0, "", "INDIA", 0);
				AlertInfo rem47 = new AlertInfo(-4, 10, "Good Friday", 0, 2016, 3, 25, 0, 0, 0, "Fri", 0, "", "INDIA", 0);
				AlertInfo rem48 = new AlertInfo(-4, 10, "Easter Day", 0, 2016, 3, 27, 0, 0, 0, "Sun", 0, "", "INDIA", 0);
				AlertInfo rem49 = new AlertInfo(-4, 10, "Mahaveer Jayanti", 0, 2016, 4, 19, 0, 0, 0, "Tue", 0, "", "INDIA", 0);
				AlertInfo rem50 = new AlertInfo(-4, 10, "Mother's Day", 0, 2016, 5, 8, 0, 0, 0, "Sun", 0, "", "INDIA", 0);
				AlertInfo rem51 = new AlertInfo(-4, 10, "Buddh Purnima", 0, 2016, 5, 21, 0, 0, 0, "Sat", 0, "", "INDIA", 0);
				AlertInfo rem52 = new AlertInfo(-4, 10, "Friendship Day", 0, 2016, 8, 7, 0, 0, 0, "Sun", 0, "", "INDIA", 0);
				AlertInfo rem53 = new AlertInfo(-4, 10, "Independence Day", 0, 2016, 8, 15, 0, 0, 0, "Mon", 0, "", "INDIA", 0);
				AlertInfo rem54 = new AlertInfo(-4, 10, "Rakhi", 0, 2016, 8, 18, 0, 0, 0, "Thu", 0, "", "INDIA", 0);
				AlertInfo rem55 = new AlertInfo(-4, 10, "Janamashtmi", 0, 2016, 8, 25, 0, 0, 0, "Thu", 0, "", "INDIA", 0);
				AlertInfo rem56 = new AlertInfo(-4, 10, "Gandhi Jayanti", 0, 2016, 10, 2, 0, 0, 0, "Sun", 0, "", "INDIA", 0);
				AlertInfo rem57 = new AlertInfo(-4, 10, "Dusshera", 0, 2016, 10, 11, 0, 0, 0, "Tue", 0, "", "INDIA", 0);
				AlertInfo rem58 = new AlertInfo(-4, 10, "Diwali", 0, 2016, 10, 30, 0, 0, 0, "Sun", 0, "", "INDIA", 0);
				AlertInfo rem59 = new AlertInfo(-4, 10, "X-Mas", 0, 2016, 12, 25, 0, 0, 0, "Sun", 0, "", "INDIA", 0);
				reminders.add(rem42);
				reminders.add(rem43);
				reminders.add(rem44);
				reminders.add(rem45);
				reminders.add(rem46);
				reminders.add(rem47);
				reminders.add(rem48);
				reminders.add(rem49);
				reminders.add(rem50);
				reminders.add(rem51);
				reminders.add(rem52);
				reminders.add(rem53);
				reminders.add(rem54);
				reminders.add(rem55);
				reminders.add(rem56);
				reminders.add(rem57);
				reminders.add(rem59);
				reminders.add(rem58);
				//for 5th year
				AlertInfo rem60 = new AlertInfo(-4, 10, "New Year", 0, 2017, 1, 1, 0, 0, 0, "Sun", 0, "", "INDIA", 0); 
				AlertInfo rem61 = new AlertInfo(-4, 10, "Pongal", 0, 2017, 1, 14, 0, 0, 0, "Sat", 0, "", "INDIA", 0); 
				AlertInfo rem62 = new AlertInfo(-4, 10, "Republic Day", 0, 2017, 1, 26, 0, 0, 0, "Thu", 0, "", "INDIA", 0);
				AlertInfo rem63 = new AlertInfo(-4, 10, "Maha Shivratri", 0, 2017, 2, 24, 0, 0, 0, "Fri", 0, "", "INDIA", 0);
				AlertInfo rem64 = new AlertInfo(-4, 10, "Holi", 0, 2017, 3, 13, 0, 0, 0, "Mon", 0, "", "INDIA", 0);
				AlertInfo rem65 = new AlertInfo(-4, 10, "Good Friday", 0, 2017, 4, 14, 0, 0, 0, "Fri", 0, "", "INDIA", 0);
				AlertInfo rem66 = new AlertInfo(-4, 10, "Easter Day", 0, 2017, 4, 16, 0, 0, 0, "Sun", 0, "", "INDIA", 0);
				AlertInfo rem67 = new AlertInfo(-4, 10, "Mahaveer Jayanti", 0, 2017, 4, 9, 0, 0, 0, "Sun", 0, "", "INDIA", 0);
				AlertInfo rem68 = new AlertInfo(-4, 10, "Mother's Day", 0, 2017, 5, 14, 0, 0, 0, "Sun", 0, "", "INDIA", 0);
				AlertInfo rem69 = new AlertInfo(-4, 10, "Buddh Purnima", 0, 2017, 5, 10, 0, 0, 0, "Wed", 0, "", "INDIA", 0);
				AlertInfo rem70 = new AlertInfo(-4, 10, "Friendship Day", 0, 2017, 8, 6, 0, 0, 0, "Sun", 0, "", "INDIA", 0);
				AlertInfo rem71 = new AlertInfo(-4, 10, "Independence Day", 0, 2017, 8, 15, 0, 0, 0, "Tue", 0, "", "INDIA", 0);
				AlertInfo rem72 = new AlertInfo(-4, 10, "Rakhi", 0, 2017, 8, 7, 0, 0, 0, "Mon", 0, "", "INDIA", 0);
				AlertInfo rem73 = new AlertInfo(-4, 10, "Janamashtmi", 0, 2017, 8, 15, 0, 0, 0, "Tue", 0, "", "INDIA", 0);
				AlertInfo rem74 = new AlertInfo(-4, 10, "Gandhi Jayanti", 0, 2017, 10, 2, 0, 0, 0, "Mon", 0, "", "INDIA", 0);
				AlertInfo rem75 = new AlertInfo(-4, 10, "Dusshera", 0, 2017, 9, 30, 0, 0, 0, "Sat", 0, "", "INDIA", 0);
				AlertInfo rem76 = new AlertInfo(-4, 10, "Diwali", 0, 2017, 10, 19, 0, 0, 0, "Thu", 0, "", "INDIA", 0);
				AlertInfo rem77 = new AlertInfo(-4, 10, "X-Mas", 0, 2017, 12, 25, 0, 0, 0, "Mon", 0, "", "INDIA", 0);
				reminders.add(rem60);
				reminders.add(rem61);
				reminders.add(rem62);
				reminders.add(rem63);
				reminders.add(rem64);
				reminders.add(rem65);
				reminders.add(rem66);
				reminders.add(rem67);
				reminders.add(rem68);
				reminders.add(rem69);
				reminders.add(rem70);
				reminders.add(rem71);
				reminders.add(rem72);
				reminders.add(rem73);
				reminders.add(rem74);
				reminders.add(rem75);
				reminders.add(rem77);
				reminders.add(rem76);
				//for 6th year
				AlertInfo rem78 = new AlertInfo(-4, 10, "New Year", 0, 2019, 1, 1, 0, 0, 0, "Tue", 0, "", "INDIA", 0); 
				// The last block's year does not follow on from the block before it. The blocks
				// appear in source order, not in a computed sequence of years.
				AlertInfo rem79 = new AlertInfo(-4, 10, "Pongal", 0, 2019, 1, 15, 0, 0, 0, "Tue", 0, "", "INDIA", 0); 
				AlertInfo rem80 = new AlertInfo(-4, 10, "Republic Day", 0, 2019, 1, 26, 0, 0, 0, "Sat", 0, "", "INDIA", 0);
				AlertInfo rem81 = new AlertInfo(-4, 10, "Maha Shivratri", 0, 2019, 2, 24, 0, 0, 0, "Fri", 0, "", "INDIA", 0);
				AlertInfo rem82 = new AlertInfo(-4, 10, "Holi", 0, 2019, 3, 21, 0, 0, 0, "Thu", 0, "", "INDIA", 0);
				AlertInfo rem83 = new AlertInfo(-4, 10, "Good Friday", 0, 2019, 4, 19, 0, 0, 0, "Fri", 0, "", "INDIA", 0);
				AlertInfo rem84 = new AlertInfo(-4, 10, "Easter Day", 0, 2019, 4, 21, 0, 0, 0, "Sun", 0, "", "INDIA", 0);
				AlertInfo rem85 = new AlertInfo(-4, 10, "Mahaveer Jayanti", 0, 2019, 4, 17, 0, 0, 0, "Wed", 0, "", "INDIA", 0);
				AlertInfo rem86 = new AlertInfo(-4, 10, "Mother's Day", 0, 2019, 5, 12, 0, 0, 0, "Sun", 0, "", "INDIA", 0);
				AlertInfo rem87 = new AlertInfo(-4, 10, "Buddh Purnima", 0, 2019, 5, 18, 0, 0, 0, "Sat", 0, "", "INDIA", 0);
				AlertInfo rem88 = new AlertInfo(-4, 10, "Friendship Day", 0, 2019, 8, 4, 0, 0, 0, "Sun", 0, "", "INDIA", 0);
				AlertInfo rem89 = new AlertInfo(-4, 10, "Independence Day", 0, 2019, 8, 15, 0, 0, 0, "Thu", 0, "", "INDIA", 0);
				AlertInfo rem90 = new AlertInfo(-4, 10, "Rakhi", 0, 2019, 8, 15, 0, 0, 0, "Thu", 0, "", "INDIA", 0);
				AlertInfo rem91 = new AlertInfo(-4, 10, "Janamashtmi", 0, 2019, 8, 23, 0, 0, 0, "Fri", 0, "", "INDIA", 0);
				AlertInfo rem92 = new AlertInfo(-4, 10, "Gandhi Jayanti", 0, 2019, 10, 2, 0, 0, 0, "Wed", 0, "", "INDIA", 0);
				AlertInfo rem93 = new AlertInfo(-4, 10, "Dusshera", 0, 2019, 10, 8, 0, 0, 0, "Tue", 0, "", "INDIA", 0);
				AlertInfo rem94 = new AlertInfo(-4, 10, "Diwali", 0, 2019, 10, 27, 0, 0, 0, "Sun", 0, "", "INDIA", 0);
				AlertInfo rem95 = new AlertInfo(-4, 10, "X-Mas", 0, 2019, 12, 25, 0, 0, 0, "Wed", 0, "", "INDIA", 0);
				reminders.add(rem78);
				reminders.add(rem79);
				reminders.add(rem80);
				reminders.add(rem81);
				reminders.add(rem82);
				reminders.add(rem83);
				reminders.add(rem84);
				reminders.add(rem85);
				reminders.add(rem86);
				reminders.add(rem87);
				reminders.add(rem88);
				reminders.add(rem89);
				reminders.add(rem90);
				reminders.add(rem91);
				reminders.add(rem92);
				reminders.add(rem93);
				reminders.add(rem95);
				reminders.add(rem94);
		// The list is returned in insertion order, block by block, and is not sorted.
		return reminders;
	}
	/**
	 * Same structure as getListOfHolidays, with 14 entries per year and the tag "USA": one block
	 * guarded by the current year and five unconditional ones, for 70 or 84 entries. Unlike that
	 * list, each block is added in date order.
	 */
	public static List<AlertInfo> getListOfUSHolidays(){
		List<AlertInfo> reminders = new ArrayList<AlertInfo>();
		
		// As in the other list, the block variables rem1 to rem14 live only inside this if, so the
		// unconditional block can declare the same names again.
		if(Calendar.getInstance().get(Calendar.YEAR)==2013){
			// The first block has empty weekday strings, like the first block of the other list.
			AlertInfo rem1 = new AlertInfo(-4, 10, "New Year", 0, 2013, 1, 1, 0, 0, 0, "", 0, "", "USA", 0); 
			AlertInfo rem2 = new AlertInfo(-4, 10, "Martin Luther King Day", 0, 2013, 1, 21, 0, 0, 0, "", 0, "", "USA", 0); 
			AlertInfo rem3 = new AlertInfo(-4, 10, "Presidents' Day", 0, 2013, 2, 18, 0, 0, 0, "", 0, "", "USA", 0);
			AlertInfo rem4 = new AlertInfo(-4, 10, "Easter Day", 0, 2013, 3, 31, 0, 0, 0, "", 0, "", "USA", 0);
			AlertInfo rem5 = new AlertInfo(-4, 10, "Mother's Day", 0, 2013, 5, 12, 0, 0, 0, "", 0, "", "USA", 0);
			AlertInfo rem6 = new AlertInfo(-4, 10, "Memorial Day", 0, 2013, 5, 27, 0, 0, 0, "", 0, "", "USA", 0); 
			AlertInfo rem7 = new AlertInfo(-4, 10, "Fathers' Day", 0, 2013, 6, 16, 0, 0, 0, "", 0, "", "USA", 0); 
			AlertInfo rem8 = new AlertInfo(-4, 10, "Independence Day", 0, 2013, 7, 4, 0, 0, 0, "", 0, "", "USA", 0); 
			AlertInfo rem9 = new AlertInfo(-4, 10, "Labor Day", 0, 2013, 9, 2,0, 0, 0, "", 0, "", "USA", 0);
			AlertInfo rem10 = new AlertInfo(-4, 10, "Columbus Day", 0, 2013, 10, 14, 0, 0, 0, "", 0, "", "USA", 0);
			AlertInfo rem11 = new AlertInfo(-4, 10, "Halloween", 0, 2013, 10, 31, 0, 0, 0, "", 0, "", "USA", 0);
			AlertInfo rem12 = new AlertInfo(-4, 10, "Veterans Day", 0, 2013, 11, 11, 0, 0, 0, "", 0, "", "USA", 0);
			AlertInfo rem13 = new AlertInfo(-4, 10, "Thanksgiving Day", 0, 2013, 11, 28, 0, 0, 0, "", 0, "", "USA", 0);
			AlertInfo rem14 = new AlertInfo(-4, 10, "X-Mas", 0, 2013, 12, 25, 0, 0, 0, "", 0, "", "USA", 0);
			
			reminders.add(rem1);
			reminders.add(rem2);
			reminders.add(rem3);
			reminders.add(rem4);
			reminders.add(rem5);
			reminders.add(rem6);
			reminders.add(rem7);
			reminders.add(rem8);
			reminders.add(rem9);
			reminders.add(rem10);
			reminders.add(rem11);
			reminders.add(rem12);
			reminders.add(rem13);
			reminders.add(rem14);
		}
		
		//for next year
		AlertInfo rem1 = new AlertInfo(-4, 10, "New Year", 0, 2014, 1, 1, 0, 0, 0, "Wed", 0, "", "USA", 0); 
		// From here the names and numbering run on across the unconditional blocks, and each block
		// adds its 14 entries in declaration order.
		AlertInfo rem2 = new AlertInfo(-4, 10, "Martin Luther King Day", 0, 2014, 1, 20, 0, 0, 0, "Mon", 0, "", "USA", 0); 
		AlertInfo rem3 = new AlertInfo(-4, 10, "Presidents' Day", 0, 2014, 2, 17, 0, 0, 0, "Mon", 0, "", "USA", 0);
		AlertInfo rem4 = new AlertInfo(-4, 10, "Easter Day", 0, 2014, 4, 20, 0, 0, 0, "Sun", 0, "", "USA", 0);
		AlertInfo rem5 = new AlertInfo(-4, 10, "Mother's Day", 0, 2014, 5, 11, 0, 0, 0, "Sun", 0, "", "USA", 0);
		AlertInfo rem6 = new AlertInfo(-4, 10, "Memorial Day", 0, 2014, 5, 26, 0, 0, 0, "Mon", 0, "", "USA", 0); 
		AlertInfo rem7 = new AlertInfo(-4, 10, "Fathers' Day", 0, 2014, 6, 15, 0, 0, 0, "Sun", 0, "", "USA", 0); 
		AlertInfo rem8 = new AlertInfo(-4, 10, "Independence Day", 0, 2014, 7, 4, 0, 0, 0, "Fri", 0, "", "USA", 0); 
		AlertInfo rem9 = new AlertInfo(-4, 10, "Labor Day", 0, 2014, 9, 1,0, 0, 0, "Mon", 0, "", "USA", 0);
		AlertInfo rem10 = new AlertInfo(-4, 10, "Columbus Day", 0, 2014, 10, 13, 0, 0, 0, "Mon", 0, "", "USA", 0);
		AlertInfo rem11 = new AlertInfo(-4, 10, "Halloween", 0, 2014, 10, 31, 0, 0, 0, "Fri", 0, "", "USA", 0);
		AlertInfo rem12 = new AlertInfo(-4, 10, "Veterans Day", 0, 2014, 11, 11, 0, 0, 0, "Tue", 0, "", "USA", 0);
		AlertInfo rem13 = new AlertInfo(-4, 10, "Thanksgiving Day", 0, 2014, 11, 27, 0, 0, 0, "Thu", 0, "", "USA", 0);
		AlertInfo rem14 = new AlertInfo(-4, 10, "X-Mas", 0, 2014, 12, 25, 0, 0, 0, "Thu", 0, "", "USA", 0);
		reminders.add(rem1);
		reminders.add(rem2);
		reminders.add(rem3);
		reminders.add(rem4);
		reminders.add(rem5);
		reminders.add(rem6);
		reminders.add(rem7);
		reminders.add(rem8);
		reminders.add(rem9);
		reminders.add(rem10);
		reminders.add(rem11);
		reminders.add(rem12);
		reminders.add(rem13);
		reminders.add(rem14);
		
		//for 3rd year
		AlertInfo rem15 = new AlertInfo(-4, 10, "New Year", 0, 2015, 1, 1, 0, 0, 0, "Thu", 0, "", "USA", 0); 
		AlertInfo rem16 = new AlertInfo(-4, 10, "Martin Luther King Day", 0, 2015, 1, 19, 0, 0, 0, "Mon", 0, "", "USA", 0); 
		AlertInfo rem17 = new AlertInfo(-4, 10, "Presidents' Day", 0, 2015, 2, 16, 0, 0, 0, "Mon", 0, "", "USA", 0);
		AlertInfo rem18 = new AlertInfo(-4, 10, "Easter Day", 0, 2015, 4, 5, 0, 0, 0, "Sun", 0, "", "USA", 0);
		AlertInfo rem19 = new AlertInfo(-4, 10, "Mother's Day", 0, 2015, 5, 10, 0, 0, 0, "Sun", 0, "", "USA", 0);
		AlertInfo rem20 = new AlertInfo(-4, 10, "Memorial Day", 0, 2015, 5, 25, 0, 0, 0, "Mon", 0, "", "USA", 0); 
		AlertInfo rem21 = new AlertInfo(-4, 10, "Fathers' Day", 0, 2015, 6, 21, 0, 0, 0, "Sun", 0, "", "USA", 0); 
		AlertInfo rem22 = new AlertInfo(-4, 10, "Independence Day", 0, 2015, 7, 4, 0, 0, 0, "Sat", 0, "", "USA", 0); 
		AlertInfo rem23 = new AlertInfo(-4, 10, "Labor Day", 0, 2015, 9, 7,0, 0, 0, "Mon", 0, "", "USA", 0);
		AlertInfo rem24 = new AlertInfo(-4, 10, "Columbus Day", 0, 2015, 10, 12, 0, 0, 0, "Mon", 0, "", "USA", 0);
		AlertInfo rem25 = new AlertInfo(-4, 10, "Halloween", 0, 2015, 10, 31, 0, 0, 0, "Sat", 0, "", "USA", 0);
		AlertInfo rem26 = new AlertInfo(-4, 10, "Veterans Day", 0, 2015, 11, 11, 0, 0, 0, "Wed", 0, "", "USA", 0);
		AlertInfo rem27 = new AlertInfo(-4, 10, "Thanksgiving Day", 0, 2015, 11, 26, 0, 0, 0, "Thu", 0, "", "USA", 0);
		AlertInfo rem28 = new AlertInfo(-4, 10, "X-Mas", 0, 2015, 12, 25, 0, 0, 0, "Fri", 0, "", "USA", 0);
		reminders.add(rem15);
		reminders.add(rem16);
		reminders.add(rem17);
		reminders.add(rem18);
		reminders.add(rem19);
		reminders.add(rem20);
		reminders.add(rem21);
		reminders.add(rem22);
		reminders.add(rem23);
		reminders.add(rem24);
		reminders.add(rem25);
		reminders.add(rem26);
		reminders.add(rem27);
		reminders.add(rem28);
		
		//for 4th year
		AlertInfo rem29 = new AlertInfo(-4, 10, "New Year", 0, 2016, 1, 1, 0, 0, 0, "Fri", 0, "", "USA", 0); 
		AlertInfo rem30 = new AlertInfo(-4, 10, "Martin Luther King Day", 0, 2016, 1, 18, 0, 0, 0, "Mon", 0, "", "USA", 0); 
		AlertInfo rem31 = new AlertInfo(-4, 10, "Presidents' Day", 0, 2016, 2, 15, 0, 0, 0, "Mon", 0, "", "USA", 0);
		AlertInfo rem32 = new AlertInfo(-4, 10, "Easter Day", 0, 2016, 3, 27, 0, 0, 0, "Sun", 0, "", "USA", 0);
		AlertInfo rem33 = new AlertInfo(-4, 10, "Mother's Day", 0, 2016, 5, 8, 0, 0, 0, "Sun", 0, "", "USA", 0);
		AlertInfo rem34 = new AlertInfo(-4, 10, "Memorial Day", 0, 2016, 5, 30, 0, 0, 0, "Mon", 0, "", "USA", 0); 
		AlertInfo rem35 = new AlertInfo(-4, 10, "Fathers' Day", 0, 2016, 6, 19, 0, 0, 0, "Sun", 0, "", "USA", 0); 
		AlertInfo rem36 = new AlertInfo(-4, 10, "Independence Day", 0, 2016, 7, 4, 0, 0, 0, "Mon", 0, "", "USA", 0); 
		AlertInfo rem37 = new AlertInfo(-4, 10, "Labor Day", 0, 2016, 9, 5,0, 0, 0, "Mon", 0, "", "USA", 0);
		AlertInfo rem38 = new AlertInfo(-4, 10, "Columbus Day", 0, 2016, 10, 10, 0, 0, 0, "Mon", 0, "", "USA", 0);
		AlertInfo rem39 = new AlertInfo(-4, 10, "Halloween", 0, 2016, 10, 31, 0, 0, 0, "Mon", 0, "", "USA", 0);
		AlertInfo rem40 = new AlertInfo(-4, 10, "Veterans Day", 0, 2016, 11, 11, 0, 0, 0, "Fri", 0, "", "USA", 0);
		AlertInfo rem41 = new AlertInfo(-4, 10, "Thanksgiving Day", 0, 2016, 11, 24, 0, 0, 0, "Thu", 0, "", "USA", 0);
		AlertInfo rem42 = new AlertInfo(-4, 10, "X-Mas", 0, 2016, 12, 25, 0, 0, 0, "Sun", 0, "", "USA", 0);
		reminders.add(rem29);
		reminders.add(rem30);
		reminders.add(rem31);
		reminders.add(rem32);
		reminders.add(rem33);
		reminders.add(rem34);
		reminders.add(rem35);
		reminders.add(rem36);
		reminders.add(rem37);
		reminders.add(rem38);
		reminders.add(rem39);
		reminders.add(rem40);
		reminders.add(rem41);
		reminders.add(rem42);
		
		//for 5th year
		AlertInfo rem43 = new AlertInfo(-4, 10, "New Year", 0, 2017, 1, 1, 0, 0, 0, "Sun", 0, "", "USA", 0); 
		AlertInfo rem44 = new AlertInfo(-4, 10, "Martin Luther King Day", 0, 2017, 1, 16, 0, 0, 0, "Mon", 0, "", "USA", 0); 
		AlertInfo rem45 = new AlertInfo(-4, 10, "Presidents' Day", 0, 2017, 2, 20, 0, 0, 0, "Mon", 0, "", "USA", 0);
		AlertInfo rem46 = new AlertInfo(-4, 10, "Easter Day", 0, 2017, 4, 16, 0, 0, 0, "Sun", 0, "", "USA", 0);
		AlertInfo rem47 = new AlertInfo(-4, 10, "Mother's Day", 0, 2017, 5, 14, 0, 0, 0, "Sun", 0, "", "USA", 0);
		AlertInfo rem48 = new AlertInfo(-4, 10, "Memorial Day", 0, 2017, 5, 29, 0, 0, 0, "Mon", 0, "", "USA", 0); 
		AlertInfo rem49 = new AlertInfo(-4, 10, "Fathers' Day", 0, 2017, 6, 18, 0, 0, 0, "Sun", 0, "", "USA", 0); 
		AlertInfo rem50 = new AlertInfo(-4, 10, "Independence Day", 0, 2017, 7, 4, 0, 0, 0, "Tue", 0, "", "USA", 0); 
		AlertInfo rem51 = new AlertInfo(-4, 10, "Labor Day", 0, 2017, 9, 4,0, 0, 0, "Mon", 0, "", "USA", 0);
		AlertInfo rem52 = new AlertInfo(-4, 10, "Columbus Day", 0, 2017, 10, 9, 0, 0, 0, "Mon", 0, "", "USA", 0);
		AlertInfo rem53 = new AlertInfo(-4, 10, "Halloween", 0, 2017, 10, 31, 0, 0, 0, "Tue", 0, "", "USA", 0);
		AlertInfo rem54 = new AlertInfo(-4, 10, "Veterans Day", 0, 2017, 11, 11, 0, 0, 0, "Sat", 0, "", "USA", 0);
		AlertInfo rem55 = new AlertInfo(-4, 10, "Thanksgiving Day", 0, 2017, 11, 23, 0, 0, 0, "Thu", 0, "", "USA", 0);
		AlertInfo rem56 = new AlertInfo(-4, 10, "X-Mas", 0, 2017, 12, 25, 0, 0, 0, "Mon", 0, "", "USA", 0);
		reminders.add(rem43);
		reminders.add(rem44);
		reminders.add(rem45);
		reminders.add(rem46);
		reminders.add(rem47);
		reminders.add(rem48);
		reminders.add(rem49);
		reminders.add(rem50);
		reminders.add(rem51);
		reminders.add(rem52);
		reminders.add(rem53);
		reminders.add(rem54);
		reminders.add(rem55);
		reminders.add(rem56);
		
		//for 6th year
		AlertInfo rem57 = new AlertInfo(-4, 10, "New Year", 0, 2019, 1, 1, 0, 0, 0, "Tue", 0, "", "USA", 0); 
		AlertInfo rem58 = new AlertInfo(-4, 10, "Martin Luther King Day", 0, 2019, 1, 21, 0, 0, 0, "Mon", 0, "", "USA", 0); 
		AlertInfo rem59 = new AlertInfo(-4, 10, "Presidents' Day", 0, 2019, 2, 18, 0, 0, 0, "Mon", 0, "", "USA", 0);
		AlertInfo rem60 = new AlertInfo(-4, 10, "Easter Day", 0, 2019, 4, 21, 0, 0, 0, "Sun", 0, "", "USA", 0);
		AlertInfo rem61 = new AlertInfo(-4, 10, "Mother's Day", 0, 2019, 5, 12, 0, 0, 0, "Sun", 0, "", "USA", 0);
		AlertInfo rem62 = new AlertInfo(-4, 10, "Memorial Day", 0, 2019, 5, 27, 0, 0, 0, "Mon", 0, "", "USA", 0); 
		AlertInfo rem63 = new AlertInfo(-4, 10, "Fathers' Day", 0, 2019, 6, 16, 0, 0, 0, "Sun", 0, "", "USA", 0); 
		AlertInfo rem64 = new AlertInfo(-4, 10, "Independence Day", 0, 2019, 7, 4, 0, 0, 0, "Thu", 0, "", "USA", 0); 
		AlertInfo rem65 = new AlertInfo(-4, 10, "Labor Day", 0, 2019, 9, 2,0, 0, 0, "Mon", 0, "", "USA", 0);
		AlertInfo rem66 = new AlertInfo(-4, 10, "Columbus Day", 0, 2019, 10, 14, 0, 0, 0, "Mon", 0, "", "USA", 0);
		AlertInfo rem67 = new AlertInfo(-4, 10, "Halloween", 0, 2019, 10, 31, 0, 0, 0, "Thu", 0, "", "USA", 0);
		AlertInfo rem68 = new AlertInfo(-4, 10, "Veterans Day", 0, 2019, 11, 11, 0, 0, 0, "Mon", 0, "", "USA", 0);
		AlertInfo rem69 = new AlertInfo(-4, 10, "Thanksgiving Day", 0, 2019, 11, 28, 0, 0, 0, "Thu", 0, "", "USA", 0);
		AlertInfo rem70 = new AlertInfo(-4, 10, "X-Mas", 0, 2019, 12, 25, 0, 0, 0, "Wed", 0, "", "USA", 0);
		reminders.add(rem57);
		reminders.add(rem58);
		reminders.add(rem59);
		reminders.add(rem60);
		reminders.add(rem61);
		reminders.add(rem62);
		reminders.add(rem63);
		reminders.add(rem64);
		reminders.add(rem65);
		reminders.add(rem66);
		reminders.add(rem67);
		reminders.add(rem68);
		reminders.add(rem69);
		reminders.add(rem70);
		// Returned unsorted in insertion order, though each block here is already in date order.
		return reminders;
	}
	
	/**
	 * Formats a 1-based month and a day as a short label. For example, month 3 and day 7 give "Mar
	 * 07".
	 */
	public static String getHolidayString(int day, int month){
		// The day is zero-padded by pad, but the month comes from getMonth as a three-letter name.
		return getMonth(month)+" "+pad(day);
		
	}
	
	/**
	 * Maps 1 to 12 onto three-letter English month names by index month - 1. For example, 1 gives
	 * "Jan" and 12 gives "Dec".
	 */
	private static String getMonth(int month){
		String [] months ={"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};
		// Values above 12 fall through to the literal "Invalid month" rather than throwing, and
		// getHolidayString puts that text into its label.
		if(month<=months.length)
			return months[month-1];
		else
			return "Invalid month";
		
	}
	
	public static void getListOfName(Context context, ArrayAdapter<String> spinAdapter){
	
	}
	
	@SuppressWarnings("unchecked")
	public static String[] getListOfName(Context context, Map<String,String> nameMap){
		
		return new String[0];
		}
	
	/**
	 * Returns 1 to 12 for a day and a 1-based month, numbered from the sign that begins in month 3
	 * as in updateSignImage. It returns 0 for a month outside 1 to 12. Each month is split at one
	 * cutoff day, given in the comment block below.
	 */
	public static int getSignInfo(int date, int month){
		/*Range of Zodiac
		Aries: March 21st to April 19th
		Taurus: April 20th to May 20th
		Gemini: May 21st to June 20th
		Cancer: June 21st to July 22nd
		Leo: July 23rd to August 22nd
		Virgo: August 23rd to September 22nd
		Libra: September 23rd to October 22nd
		Scorpio: October 23rd to November 21st
		Sagittarius: November 22nd to December 21st
		Capricorn: December 22nd to January 20th
		Aquarius: January 21st to February 18th
		Pisces: February 19th to March 20th*/
		int sign=0;
		// For each month, a day above the cutoff belongs to the sign that starts in that month,
		// and the cutoff day itself belongs to the sign before. For example, month 1, day 21 gives
		// 11, and day 20 gives 10.
		if(month==1){
			if(date>20)
				sign=11;
			else sign=10;
		}else if(month==2){
			// The cutoff is 18 here. For example, month 2, day 19 gives 12, and day 18 gives 11.
			if(date>18)
				sign=12;
			else sign=11;
		}else if(month==3){
			// This is where the numbering starts: month 3, day 21 gives 1, and day 20 still gives
			// 12.
			if(date>20)
				sign=1;
			else sign=12;
		}else if(month==4){
			// The cutoff is 19. For example, month 4, day 20 gives 2, and day 19 gives 1.
			if(date>19)
				sign=2;
			else sign=1;
		}else if(month==5){
			if(date>20)
				sign=3;
			else sign=2;
		}else if(month==6){
			if(date>20)
				sign=4;
			else sign=3;
		}else if(month==7){
			// Months 7 to 10 all use a cutoff of 22. For example, month 8, day 23 gives 6, and day
			// 22 gives 5.
			if(date>22)
				sign=5;
			else sign=4;
		}
		else if(month==8){
			if(date>22)
				sign=6;
			else sign=5;
		}
		else if(month==9){
			if(date>22)
				sign=7;
			else sign=6;
		}
		else if(month==10){
			if(date>22)
				sign=8;
			else sign=7;
		}
		else if(month==11){
			// Months 11 and 12 use a cutoff of 21. In month 12, day 22 gives 10, the same sign
			// that month 1 returns up to day 20.
			if(date>21)
				sign=9;
			else sign=8;
		}
		else if(month==12){
			if(date>21)
				sign=10;
			else sign=9;
		}
		// The day is not range-checked, so for example day 40 in month 5 is treated like any day
		// above 20 and gives 3.
		return sign;
	}
}
