/*
 * Runs a birthday reminder from its alarm to the screen its notification opens. The intent saved
 * in the notification's content PendingIntent starts ViewNotificationActivity, which stops the
 * ringtone service and shows the reminder's text, sign, picture and stored time. Picking a new
 * time and pressing reset arms an alarm for today at that time and stores the new date and time in
 * the row; close then finishes the activity.
 */
package com.altafen.iitb.alertmagic;

import static com.altafen.iitb.alertmagic.Screens.alarms;
import static com.altafen.iitb.alertmagic.Screens.app;
import static com.altafen.iitb.alertmagic.Screens.click;
import static com.altafen.iitb.alertmagic.Screens.dao;
import static com.altafen.iitb.alertmagic.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.altafen.iitb.alertmagic.db.AlertDAO;
import com.altafen.iitb.alertmagic.db.AlertInfo;
import com.altafen.iitb.alertmagic.service.AlarmReceiver;
import com.altafen.iitb.alertmagic.service.RingtoneService;
import com.altafen.iitb.alertmagic.util.AlertUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ViewNotificationActivityTest {

	@Test
	public void openedFromTheNotificationShowsTheReminderAndResetsItToday() {
		AlertDAO dao = dao();
		int year = AlertUtil.getCurrentYear();
		// Stored on 25 March at 7:45, so the sign shown is the aries drawable and the time button
		// reads 07:45; the alarm itself is set for now, apart from the stored date.
		dao.addReminder(5, 1, "Ann", 0, year, 3, 25, 7, 45, 0, "", 0, null, "", 0);
		new AlarmReceiver().setAlarm(app(), Calendar.getInstance(), 5, "Ann");
		// Firing the next scheduled alarm and idling posts the notification whose tap intent
		// starts the activity below.
		alarms().fireAlarm(alarms().peekNextScheduledAlarm());
		idle();
		Notification shown = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0);
		Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
		shadowOf(app()).clearStartedServices();

		ViewNotificationActivity activity = Robolectric.buildActivity(ViewNotificationActivity.class, tap).setup().get();
		assertEquals(RingtoneService.class.getName(),
				shadowOf(app()).getNextStoppedService().getComponent().getClassName());
		assertEquals("Ann Birthday", ((TextView) activity.findViewById(R.id.tv_noti_name)).getText().toString());
		assertEquals(R.drawable.aries, shadowOf(((ImageView) activity.findViewById(R.id.iv_noti_sign))
				.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.bday1, shadowOf(((ImageView) activity.findViewById(R.id.iv_noti_user))
				.getDrawable()).getCreatedFromResId());
		Button time = activity.findViewById(R.id.button_noti_time);
		assertEquals("07:45", time.getText().toString());

		// The time button opens a TimePickerDialog; confirming 21:30 writes the time back on the
		// button as hours and minutes.
		time.performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(21, 30);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("21:30", time.getText().toString());

		// Reset arms an alarm for today at hour 21; the row found through that alarm's reqCode
		// extra has today's month and day and minute 30.
		click(activity.getWindow().getDecorView(), activity.getString(R.string.reset));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.triggerAtTime);
		assertEquals(AlertUtil.getCurrentDay(), at.get(Calendar.DAY_OF_MONTH));
		assertEquals(21, at.get(Calendar.HOUR_OF_DAY));
		AlertInfo reset = dao.getReminderByReqCode(shadowOf(alarm.operation).getSavedIntent().getIntExtra("reqCode", 0));
		assertEquals("Ann", reset.getName());
		assertEquals(AlertUtil.getCurrentMonth(), reset.getMonth());
		assertEquals(AlertUtil.getCurrentDay(), reset.getDay());
		assertEquals(30, reset.getMin());

		// Close finishes the activity.
		click(activity.getWindow().getDecorView(), activity.getString(R.string.close));
		assertTrue(activity.isFinishing());
	}
}
