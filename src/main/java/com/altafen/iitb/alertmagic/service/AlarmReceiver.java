/*
 * Handles every alarm broadcast, either running the monthly rescheduling pass or firing one
 * reminder. Alarms carry "name" and "reqCode" extras; setAlarm registers them with AlarmManager
 * keyed by request code. onReceive sends "schd" with code 1 to schdAlarmReceiverForNextMonth,
 * which turns next month's unscheduled rows (-1) into scheduled rows with fresh codes and re-arms
 * itself. Any other alarm loads its row by request code, starts the ringtone service, posts a
 * notification, may send an SMS, stores the row as expired (-3) and refreshes the widget. Three
 * counters in the PREFS_NAME preferences supply notification ids and PendingIntent request codes.
 */
package com.altafen.iitb.alertmagic.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.telephony.SmsManager;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.altafen.iitb.alertmagic.R;
import com.altafen.iitb.alertmagic.ViewNotificationActivity;
import com.altafen.iitb.alertmagic.db.AlertDAO;
import com.altafen.iitb.alertmagic.db.AlertInfo;
import com.altafen.iitb.alertmagic.helper.AlertMagicConst;
import com.altafen.iitb.alertmagic.util.AlertUtil;
import com.altafen.iitb.alertmagic.widget.AMWidgetProvider;

import java.util.Calendar;
import java.util.List;

public class AlarmReceiver extends BroadcastReceiver {
	Ringtone ringtone;

	@Override
	public void onReceive(Context context, Intent intent) {

		// Must be present: a null name throws on the equalsIgnoreCase below.
		String name = intent.getStringExtra("name");

		// A missing extra reads as 0.
		int reqCode = intent.getIntExtra("reqCode", 0);
		Log.i("AlarmReceiver name", name + ":rc" + reqCode);

		// The monthly scheduler alarm reschedules next month's events
		if (name.equalsIgnoreCase("schd")
				&& reqCode == AlertMagicConst.REC_CODE_SCHDER_EVENT_S) {
			schdAlarmReceiverForNextMonth(context, intent);
		} else {
			// addNotification and sendSms each load the row by the intent's request code before
			// updateAlarm stores it with request code -3.
			addNotification(context, intent);
			sendSms(context, intent, name);
			updateAlarm(context, intent);
			AMWidgetProvider.pushWidgetUpdate(context);
		}
	}

	/**
	 * Opens the DAO once for the whole pass and closes it at the end.
	 */
	private void schdAlarmReceiverForNextMonth(Context context, Intent intent) {
		AlertDAO alertDao = new AlertDAO(context);
		alertDao.open();

		deleteHistory(alertDao);

		// Month 12 gives nextMonth 1 and a query for next year; month 4 gives nextMonth 5 with the
		// one-argument query.
		int nextMonth = 1;
		boolean isLastYearMonth = true;
		if (AlertUtil.getCurrentMonth() != 12) {
			nextMonth = AlertUtil.getCurrentMonth() + 1;
			isLastYearMonth = false;
		}

		List<AlertInfo> list = null;
		if (!isLastYearMonth) {
			list = alertDao.getMonthEventToReSchd(nextMonth);
		} else {
			list = alertDao.getMonthEventToReSchd(
					AlertUtil.getCurrentYear() + 1, nextMonth);
		}
		// The code is bumped again before its first use, so with a stored maximum of 7 the first
		// rescheduled row gets 9. Keeping new codes above existing ones stops two live alarms from
		// sharing a PendingIntent.
		int reqCode = alertDao.getMaxValOfReqCode() + 1;
		for (AlertInfo i : list) {
			reqCode++;
			Calendar time = AlertUtil.getTime(i.getYear(), i.getMonth(),
					i.getDay(), i.getHour(), i.getMin());

			// The scheduled copy is added before the unscheduled original (-1) is deleted by name
			// and type.
			alertDao.addReminder(reqCode, i.getAlertType(), i.getName(),
					i.getFreq(), i.getYear(), i.getMonth(), i.getDay(),
					i.getHour(), i.getMin(), i.getSms(), i.getNumber(),
					i.getEmail(), i.getEmailAddr(), i.getMessage(),
					i.getEndYear());

			alertDao.delete(i.getName(), i.getAlertType(),
					AlertMagicConst.REC_CODE_UNSCHD_EVENT);

			setAlarm(context, time, reqCode, i.getName());
		}

		// December re-arms for January 31 of next year, January for February 28, and any other
		// month for the last day of the next month, all at 23:58.
		Calendar time = AlertUtil.getCurrentMonth() == 12 ? AlertUtil.getTime(
				AlertUtil.getCurrentYear() + 1, 1, 31, 23, 58) : AlertUtil
				.getCurrentMonth() == 1 ? AlertUtil.getTime(
				AlertUtil.getCurrentYear(), nextMonth, 28, 23, 58) : AlertUtil
				.getTime(AlertUtil.getCurrentYear(), nextMonth,
						AlertUtil.getLastDateOfNextMonth(), 23, 58);

		// Reuses request code 1, so FLAG_CANCEL_CURRENT in setAlarm replaces any pending scheduler
		// alarm.
		setAlarm(context, time, AlertMagicConst.REC_CODE_SCHDER_EVENT_S, "schd");

		// The scheduler keeps its own row named "schd" with alert type -1; it must exist, since
		// its fields are read right away.
		AlertInfo alert = alertDao.getReminderByNameAndType("schd",
				AlertMagicConst.REC_CODE_UNSCHD_EVENT);

		// The stored month advances by one; from December it rolls over to January 31 of the
		// following year.
		if (alert.getMonth() != 12) {
			alertDao.updateReminder(AlertMagicConst.REC_CODE_SCHDER_EVENT_S,
					AlertMagicConst.REC_CODE_UNSCHD_EVENT, alert.getName(),
					alert.getFreq(), alert.getYear(), alert.getMonth() + 1,
					AlertUtil.getLastDateOfNextMonth(), alert.getHour(),
					alert.getMin(), alert.getSms(), alert.getNumber(),
					alert.getEmail(), alert.getEmailAddr(), alert.getMessage(),
					alert.getEndYear());
		} else {
			alertDao.updateReminder(AlertMagicConst.REC_CODE_SCHDER_EVENT_S,
					AlertMagicConst.REC_CODE_UNSCHD_EVENT, alert.getName(),
					alert.getFreq(), alert.getYear() + 1, 1, 31,
					alert.getHour(), alert.getMin(), alert.getSms(),
					alert.getNumber(), alert.getEmail(), alert.getEmailAddr(),
					alert.getMessage(), alert.getEndYear());
		}

		alertDao.close();
	}

	/**
	 * Removes expired (-3) rows from earlier months and from earlier years.
	 */
	private void deleteHistory(AlertDAO alertDao) {
		alertDao.deleteHistoryPrevMonths(AlertMagicConst.REC_CODE_EXP_EVENT);

		alertDao.deleteHistoryPrevYear(AlertMagicConst.REC_CODE_EXP_EVENT);
	}

	/**
	 * Frequency 1 means one-time: the row is only rewritten as expired with its email flag
	 * cleared. Any other frequency also adds a copy for the next year with code -1, so a later
	 * monthly pass arms it.
	 */
	private void updateAlarm(Context context, Intent intent) {

		String name = intent.getStringExtra("name");
		AlertInfo alert = getAlertInfo(context, name,
				intent.getIntExtra("reqCode", 0));

		if (alert.getFreq() == 1) {
			AlertDAO alertDao = new AlertDAO(context);
			alertDao.open();
			alertDao.updateReminder(AlertMagicConst.REC_CODE_EXP_EVENT,
					alert.getAlertType(), name, alert.getFreq(),
					alert.getYear(), alert.getMonth(), alert.getDay(),
					alert.getHour(), alert.getMin(), alert.getSms(),
					alert.getNumber(), 0, alert.getEmailAddr(),
					alert.getMessage(), 2020);
			alertDao.close();
		} else {
			AlertDAO alertDao = new AlertDAO(context);
			alertDao.open();
			alertDao.updateReminder(AlertMagicConst.REC_CODE_EXP_EVENT,
					alert.getAlertType(), name, alert.getFreq(),
					alert.getYear(), alert.getMonth(), alert.getDay(),
					alert.getHour(), alert.getMin(), alert.getSms(),
					alert.getNumber(), 0, alert.getEmailAddr(),
					alert.getMessage(), 2020);

			int year = alert.getYear() + 1;
			int month = alert.getMonth();
			int day = alert.getDay();
			int hour = alert.getHour();
			int min = alert.getMin();
			Calendar.getInstance().set(year, month, day, hour, min, 0);

			// The new row keeps the original month, day and time, with the email flag and end year
			// both set to 0.
			alertDao.addReminder(AlertMagicConst.REC_CODE_UNSCHD_EVENT,
					alert.getAlertType(), name, alert.getFreq(), year,
					month, day, hour, min, alert.getSms(),
					alert.getNumber(), 0, alert.getEmailAddr(),
					alert.getMessage(), 0);

			alertDao.close();
		}
	}

	private Calendar calculateTime(AlertInfo alert) {
		Calendar time = Calendar.getInstance();
		int year = alert.getYear() + 1;
		int month = alert.getMonth();
		int day = alert.getDay();
		int hour = alert.getHour();
		int min = alert.getMin();
		time.set(year, month, day, hour, min, 0);
		return time;
	}

	@SuppressWarnings("unused")
	private void sendEmail(Context context, Intent intent, String name) {
		Log.i("Send email", "");

		String[] TO = { "reports@mail.example" };
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setData(Uri.parse("mailto:"));
		emailIntent.setType("plain/text");

		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, TO);
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				"Your subject");
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
				"Email message goes here");

		try {
			Intent chooser = Intent.createChooser(emailIntent,
					"An error has occurred! Send an error report?");
			chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.getApplicationContext().startActivity(chooser);
			Log.i("Finished sending email...", "");
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(context, "There is no email client installed.",
					Toast.LENGTH_SHORT).show();
		}
	}

	private void sendSms(Context context, Intent intent, String name) {
		AlertInfo alert = getAlertInfo(context, name,
				intent.getIntExtra("reqCode", 0));

		// The number must be non-null, because length() is called on it.
		if (alert.getSms() == 1 && alert.getNumber().length() > 0) {
			fireSms(context, name, alert, intent);
		}
	}

	/**
	 * Sends the row's message to its number. The delivery report goes to SMSDeliveryReceiver with
	 * the name, under its own request code from the SMS_REPORT counter.
	 */
	private void fireSms(Context context, String name, AlertInfo alert,
			Intent intent) {
		SharedPreferences sp = context.getSharedPreferences(
				AlertMagicConst.PREFS_NAME, Context.MODE_PRIVATE);
		int counterSms = sp.getInt(AlertMagicConst.SMS_REPORT, 0);

		Intent deliveryIntent = new Intent(context, SMSDeliveryReceiver.class);
		deliveryIntent.putExtra("name", name);
		PendingIntent deliveredIntent = PendingIntent.getBroadcast(context,
				counterSms, deliveryIntent, PendingIntent.FLAG_ONE_SHOT);
		// The counter is saved before sending, so the next report gets a new request code even if
		// sending throws.
		saveCounterSMS(context, counterSms + 1);

		// No sent intent is passed; only the delivery report is requested.
		SmsManager.getDefault().sendTextMessage(alert.getNumber(), null,
				alert.getMessage(), null, deliveredIntent);
	}

	/**
	 * Opens a fresh DAO for each lookup and matches only on request code, so name plays no part;
	 * one reminder alarm runs three such lookups.
	 */
	private AlertInfo getAlertInfo(Context context, String name, int reqCode) {
		AlertDAO alertDao = new AlertDAO(context.getApplicationContext());
		alertDao.open();
		AlertInfo alert = alertDao.getReminderByReqCode(reqCode);
		alertDao.close();
		return alert;
	}


	private void addNotification(Context context, Intent intent) {
		// The ringtone service starts before the notification is built, whatever the sound
		// setting.
		playAlarm(context, true);

		SharedPreferences sp = context.getSharedPreferences(
				AlertMagicConst.PREFS_NAME, Context.MODE_PRIVATE);
		// Used as the notification id and then incremented, so each reminder posts a new
		// notification instead of replacing the previous one.
		int counter = sp.getInt(AlertMagicConst.PREFS_NAME, 0);

		// Sound is on unless the preference stores a value other than 1.
		int soundOn = sp.getInt(AlertMagicConst.PREFS_SOUND, 1);

		String name = intent.getStringExtra("name");

		int reqCode = intent.getIntExtra("reqCode", 0);
		AlertInfo alert = getAlertInfo(context.getApplicationContext(), name,
				reqCode);

		String message;
		// Type 2 reads Anniversary, 3 Event, 10 nothing, and any other type Birthday; for type 10
		// the text is the name followed by a trailing space.
		if (alert.getAlertType() == 2) {
			message = "Anniversary";
		} else if (alert.getAlertType() == 3) {
			message = "Event";
		} else if (alert.getAlertType() == 10) {
			message = "";
		} else {
			message = "Birthday";
		}

		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				context);
		builder.setSmallIcon(R.drawable.remind_noti);
		builder.setContentTitle("Reminder");
		builder.setContentText(name + " " + message);
		builder.setAutoCancel(true);
		// From Android O the channel, not the notification, carries the sound, so the toggle
		// picks a channel with sound or a silent one.
		String channelId = soundOn == 1 ? "CHANNEL_1" : "CHANNEL_0";
		builder.setChannelId(channelId);

		if (soundOn == 1) {
			Uri alarmUri = RingtoneManager
					.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			builder.setSound(alarmUri);
		}

		onClickNotification(context, builder, alert);

		Log.i("notification", "counter" + counter + "::name" + name);
		Notification noti = builder.build();

		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// Creating a channel whose id already exists does not change its sound or importance, so
		// the two fixed ids keep the sounding and silent variants apart.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			int importance = NotificationManager.IMPORTANCE_HIGH;
			NotificationChannel mChannel = new NotificationChannel(
					channelId, "channel", importance);
			if (soundOn != 1) {
				mChannel.setSound(null, null);
			}
			mNotificationManager.createNotificationChannel(mChannel);
		}

		// The counter is saved only after notify returns.
		mNotificationManager.notify(counter, noti);
		saveCounter(context, counter + 1);
	}

	private void playAlarm(Context context, boolean isOn) {
		// Prefers the alarm tone and falls back to the notification tone when no alarm tone is
		// set.
		Uri notificationUri = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_ALARM);
		if (notificationUri == null) {
			notificationUri = RingtoneManager
					.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		}

		Intent i = new Intent(context, RingtoneService.class);
		i.putExtra("ringtone-uri", notificationUri);
		// On Android O and later, RingtoneService must call startForeground soon after it starts,
		// or the system stops the app.
		ContextCompat.startForegroundService(context, i);
	}

	private void onClickNotification(Context context,
			NotificationCompat.Builder builder, AlertInfo alert) {
		SharedPreferences sp = context.getSharedPreferences(
				AlertMagicConst.PREFS_NAME, Context.MODE_PRIVATE);
		// A separate counter gives each tap intent its own request code, so PendingIntents with
		// different extras are not merged; FLAG_ONE_SHOT makes each usable once.
		int counterDis = sp.getInt(AlertMagicConst.PREFS_NAME_DIS, 0);

		Intent notificationIntent = new Intent(context,
				ViewNotificationActivity.class);
		notificationIntent.putExtra("name", alert.getName());
		notificationIntent.putExtra("alertType", alert.getAlertType());
		notificationIntent.putExtra("reqCode", alert.getReqCode());
		PendingIntent contentIntent = PendingIntent.getActivity(context,
				counterDis, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
		saveCounterDis(context, counterDis + 1);
		builder.setContentIntent(contentIntent);
	}

	/**
	 * commit writes synchronously, so the next broadcast reads the updated counter.
	 */
	private void saveCounter(Context context, int d) {
		SharedPreferences sp = context.getSharedPreferences(
				AlertMagicConst.PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putInt(AlertMagicConst.PREFS_NAME, d);
		edit.commit();
	}

	private void saveCounterDis(Context context, int d) {
		SharedPreferences sp = context.getSharedPreferences(
				AlertMagicConst.PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putInt(AlertMagicConst.PREFS_NAME_DIS, d);
		edit.commit();
	}

	private void saveCounterSMS(Context context, int d) {
		SharedPreferences sp = context.getSharedPreferences(
				AlertMagicConst.PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putInt(AlertMagicConst.SMS_REPORT, d);
		edit.commit();
	}

	@SuppressWarnings("unused")
	private void fireWhatsAppMsg(Context context) {
		String message = "This is a test";

		try {
			String phone = "+10000000000";
			Intent i = new Intent(Intent.ACTION_SENDTO);
			i.setData(Uri.parse("http://api.whatsapp.com/send?phone=" + phone
					+ "&text=" + message));
			context.startActivity(i);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The PendingIntent is keyed by request code, and FLAG_CANCEL_CURRENT drops an earlier alarm
	 * with the same code, so every live reminder needs its own code. On Android 4.4 and later, set
	 * is inexact and may deliver the alarm late.
	 */
	public void setAlarm(Context context, Calendar cal, int reqCode,
			String name) {
		Log.i("setAlarm:name", name + ":rc" + reqCode);
		Intent intent = new Intent(context, AlarmReceiver.class);
		intent.putExtra("name", name);
		intent.putExtra("reqCode", reqCode);
		// schedule the wake up for the next period
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
				reqCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
				pendingIntent);
	}

	public void cancelAlarm(Context context, int reqCode) {
		// PendingIntent matching ignores extras, so this bare intent finds the alarm set with the
		// same request code.
		Intent intent = new Intent(context, AlarmReceiver.class);
		PendingIntent sender = PendingIntent.getBroadcast(context, reqCode,
				intent, 0);
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(sender);
	}

	@SuppressWarnings("unused")
	public void checkInDBSchdExistForCurrMonth() {
	}

	@SuppressWarnings("unused")
	public void editAlarm() {
	}

	public void cancelAllAlarm(Context context, int reqCode) {

	}

	// Schedule for next month
	public void scheduleMonthlyAlarmSetter(Context context) {

		Intent myAlarm = new Intent(context, AlarmReceiver.class);
		myAlarm.putExtra("name", "schd");
		myAlarm.putExtra("reqCode", AlertMagicConst.REC_CODE_SCHDER_EVENT_S);
		Calendar cal = Calendar.getInstance();

		// getCurrentMonth is 1-based while Calendar.set takes a 0-based month, so May becomes 4.
		int calendarMonth = AlertUtil.getCurrentMonth() - 1;

		if (AlertUtil.getCurrentMonth() != 2) {
			cal.set(AlertUtil.getCurrentYear(),
					calendarMonth, AlertUtil.getLastDateOfMonth(), 23, 58, 0);
		} else {
			cal.set(AlertUtil.getCurrentYear(), calendarMonth,
					AlertUtil.getLastDateOfMonth(), 23, 58, 0);
		}

		// Uses the same request code 1 as the scheduler pass, so each call replaces the pending
		// scheduler alarm.
		PendingIntent myPending = PendingIntent.getBroadcast(context,
				AlertMagicConst.REC_CODE_SCHDER_EVENT_S, myAlarm, PendingIntent.FLAG_CANCEL_CURRENT);

		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
				myPending);
	}

}
