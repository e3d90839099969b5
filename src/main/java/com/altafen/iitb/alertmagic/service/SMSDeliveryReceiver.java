/*
 * Handles an SMS delivery report. On success it shows a toast and posts a "Message Delivered"
 * notification naming the recipient; on cancellation it shows a failure toast. A counter and the
 * last notified name are kept in one preferences file. The counter offsets each notification id,
 * and the name suppresses a repeat notice for the same recipient twice in a row. saveName and
 * saveCounter each commit one value to that file.
 */
package com.altafen.iitb.alertmagic.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.altafen.iitb.alertmagic.R;

/**
 * this class is responsible for notifying the sms sending result
 */
public class SMSDeliveryReceiver extends BroadcastReceiver {

	/**
	 * Used both as the preferences file name and as the key of the counter inside it.
	 */
	public static final String PREFS_NAME = "MyMagicDeliverNotiCounter";
	public static final String PREF_LAST_NAME="MyMagicDeliveredName";
	
	/**
	 * Base id: with a stored counter of 3, the notice is posted as 101004.
	 */
	private int notification_id = 101001;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only RESULT_OK and RESULT_CANCELED are handled, and any other result code does nothing.
		switch (getResultCode()) {
		case Activity.RESULT_OK:
			Toast.makeText(context, "sms_delivered", Toast.LENGTH_SHORT)
					.show();

			// get counter
			SharedPreferences settingsC = context
					.getSharedPreferences(PREFS_NAME,
							Context.MODE_PRIVATE);
			// The counter lives under a key equal to the prefs file name. Added to notification_id,
			// it gives each new delivery notice its own slot instead of replacing the last one or
			// a reminder's notification.
			int cntr = settingsC.getInt(PREFS_NAME, 0);
			// Compared case-insensitively with the last notified name, so "Ann" after "ann" posts
			// nothing and leaves the counter unchanged.
			String senderName=intent.getStringExtra("name");
			 String lastName=settingsC.getString(PREF_LAST_NAME, "");
			 
			 //not to repeat
			if(senderName.equalsIgnoreCase(lastName)){
				
			}else{

			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
			mBuilder.setSmallIcon(R.drawable.msg);
			mBuilder.setContentTitle("Message Delivered");
			mBuilder.setContentText("To: "+senderName+" by Alert Magic");
			mBuilder.setAutoCancel(true);

			Uri notificationSound = RingtoneManager
					.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			mBuilder.setSound(notificationSound);
	    
			Notification notification = mBuilder.build();

			NotificationManager mNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationManager.notify(notification_id + cntr, notification);
			saveName(context,senderName);
			// The pre-increment stores the next free offset, so 3 becomes 4 for the following
			// notice.
			saveCounter(context,++cntr);
			}
			
			break;
		case Activity.RESULT_CANCELED:
			Toast.makeText(context, "sms_not_delivered", Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}

	private void saveName(Context context, String name) {

		SharedPreferences settings = context.getSharedPreferences(
				SMSDeliveryReceiver.PREFS_NAME
				, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = settings.edit();
		editor.putString(SMSDeliveryReceiver.PREF_LAST_NAME, name);
		editor.commit();
		
	}

	/**
	 * Writes under the PREFS_NAME key, the same key onReceive reads the counter from, and commit
	 * returns only after the write.
	 */
	private void saveCounter(Context context, int cntr) {
		
		SharedPreferences settings = context.getSharedPreferences(
				SMSDeliveryReceiver.PREFS_NAME
				, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = settings.edit();
		
		editor.putInt(SMSDeliveryReceiver.PREFS_NAME, cntr);

		editor.commit();
		
	}
}
