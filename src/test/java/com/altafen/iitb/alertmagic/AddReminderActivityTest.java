/*
 * Robolectric tests that drive AddReminderActivity through its real widgets and dialogs, then
 * check the stored row and the scheduled alarms. open builds the activity from an intent with the
 * same extras the app sends. pick confirms the two picker dialogs, so the listeners' month
 * conversion is exercised. save types a name and presses Save. The cases cover a current-month
 * add, a one-time reminder in a later month, the validation messages, and an edit that re-arms the
 * alarm.
 */
package com.altafen.iitb.alertmagic;

import static com.altafen.iitb.alertmagic.Screens.alarmNames;
import static com.altafen.iitb.alertmagic.Screens.alarms;
import static com.altafen.iitb.alertmagic.Screens.app;
import static com.altafen.iitb.alertmagic.Screens.click;
import static com.altafen.iitb.alertmagic.Screens.dao;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.altafen.iitb.alertmagic.db.AlertDAO;
import com.altafen.iitb.alertmagic.db.AlertInfo;
import com.altafen.iitb.alertmagic.service.AlarmReceiver;
import com.altafen.iitb.alertmagic.util.AlertUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AddReminderActivityTest {

	/**
	 * Today's date with a 1-based month, read once when the class loads.
	 */
	private static final int Y = AlertUtil.getCurrentYear();
	private static final int M = AlertUtil.getCurrentMonth();
	private static final int D = AlertUtil.getCurrentDay();

	private static AddReminderActivity open(String action, String name, int remType) {
		Intent intent = new Intent(app(), AddReminderActivity.class).putExtra("action", action)
				.putExtra("name", name).putExtra("remType", remType);
		return Robolectric.buildActivity(AddReminderActivity.class, intent).setup().get();
	}

	/** Picks the date and the time in their dialogs, as a user does. */
	private static void pick(AddReminderActivity activity, int year, int month, int day, int hour, int min) {
		activity.findViewById(R.id.button_date).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// updateDate takes a 0-based month, so the 1-based month is lowered here, just as
		// dateAction does.
		date.updateDate(year, month - 1, day);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle();
		activity.findViewById(R.id.button_time).performClick();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(hour, min);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle();
	}

	private static void save(AddReminderActivity activity, String name) {
		((EditText) activity.findViewById(R.id.et_name)).setText(name);
		click(activity.getWindow().getDecorView(), "Save");
	}

	@Test
	public void addThisMonthStoresAnArmedReminder() {
		// remType 2 selects rb_anny, so the row is stored and looked up as type 2.
		AddReminderActivity activity = open("add", null, 2);
		// Today's date falls in the current month, so saveAction arms an alarm at once.
		pick(activity, Y, M, D, 23, 59);
		save(activity, "Ann");

		assertTrue(activity.isFinishing());
		AlertInfo row = dao().getReminderByNameAndType("Ann", 2);
		// An armed row gets a code from the DAO instead of -1.
		assertTrue(row.getReqCode() >= 2);
		// Yearly stays ticked by default, giving freq 0.
		assertEquals(0, row.getFreq());
		assertEquals(D, row.getDay());
		assertEquals(23, row.getHour());
		assertTrue(alarmNames().contains("Ann"));
		// Both sides are divided by 60000, so they are compared in whole minutes.
		assertEquals(AlertUtil.getTime(Y, M, D, 23, 59).getTimeInMillis() / 60000,
				alarms().peekNextScheduledAlarm().triggerAtTime / 60000);
	}

	@Test
	public void addLaterMonthWaitsForTheSchedulerAndOnceIsFreqOne() {
		// next[0] is the month and next[1] the year, matching the argument order pick and the row
		// getters use below.
		int[] next = Screens.nextMonth();
		// remType 7 selects rb_event, which saveAction stores as type 3.
		AddReminderActivity activity = open("add", null, 7);
		pick(activity, next[1], next[0], 1, 9, 30);
		((CheckBox) activity.findViewById(R.id.cb_yearly)).setChecked(false);
		save(activity, "Exam");

		AlertInfo row = dao().getReminderByNameAndType("Exam", 3);
		// A later month gets the -1 code and no alarm.
		assertEquals(-1, row.getReqCode());
		assertEquals(1, row.getFreq());
		assertEquals(next[0], row.getMonth());
		assertEquals(next[1], row.getYear());
		assertTrue(alarmNames().isEmpty());
	}

	@Test
	public void refusesAnEmptyNameADuplicateAndABadSms() {
		// A stored type 1 row named Bob makes the later save of "Bob" hit the duplicate check.
		dao().addReminder(-1, 1, "Bob", 0, Y + 1, 1, 1, 9, 0, 0, "", 0, null, "", 0);
		AddReminderActivity activity = open("add", null, 1);

		// Two spaces trim to an empty name.
		save(activity, "  ");
		assertEquals(activity.getString(R.string.MSG_NAME_EMPTY), ShadowToast.getTextOfLatestToast());
		save(activity, "Bob");
		assertEquals(activity.getString(R.string.MSG_EXISTS), ShadowToast.getTextOfLatestToast());

		((CheckBox) activity.findViewById(R.id.cb_sms)).setChecked(true);
		((EditText) activity.findViewById(R.id.et_number)).setText("98a");
		((EditText) activity.findViewById(R.id.et_message)).setText("Happy birthday");
		// "98a" fails checkMobileNo, while "+91 98-76" below passes it; the save then stops only
		// at the blank message.
		save(activity, "Carl");
		assertEquals(activity.getString(R.string.MSG_BAD_NUMBER), ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.et_number)).setText("+91 98-76");
		((EditText) activity.findViewById(R.id.et_message)).setText(" ");
		save(activity, "Carl");
		assertEquals(activity.getString(R.string.MSG_NO_MESSAGE), ShadowToast.getTextOfLatestToast());

		// Each save stopped at a check, so the screen stays open and no Carl row exists.
		assertFalse(activity.isFinishing());
		assertEquals(null, dao().getReminderByNameAndType("Carl", 1));
	}

	@Test
	public void editStoresTheNewTimeAndReArmsTheAlarm() {
		AlertDAO dao = dao();
		// Dan has code 7, SMS details and end year 1919, plus a live alarm under code 7 for the
		// edit to cancel.
		dao.addReminder(7, 1, "Dan", 0, Y, M, D, 8, 0, 1, "12345", 0, null, "Hi", 1919);
		new AlarmReceiver().setAlarm(app(), AlertUtil.getTime(Y, M, D, 8, 0), 7, "Dan");

		AddReminderActivity activity = open("edit", "Dan", 1);
		assertEquals("Dan", ((EditText) activity.findViewById(R.id.et_name)).getText().toString());
		assertEquals("08:00", ((android.widget.Button) activity.findViewById(R.id.button_time)).getText().toString());
		pick(activity, Y, M, D, 22, 15);
		// The name field already holds Dan, so Save is pressed directly.
		click(activity.getWindow().getDecorView(), "Save");

		AlertInfo row = dao.getReminderByNameAndType("Dan", 1);
		assertEquals(22, row.getHour());
		assertEquals(15, row.getMin());
		assertEquals("12345", row.getNumber());
		// Number and end year survive the edit although the old row is deleted and added again.
		assertEquals(1919, row.getEndYear());
		// A single alarm remains: the one under code 7 was cancelled before the new time was
		// armed.
		assertEquals(1, alarms().getScheduledAlarms().size());
		Calendar armed = Calendar.getInstance();
		armed.setTimeInMillis(alarms().peekNextScheduledAlarm().triggerAtTime);
		assertEquals(22, armed.get(Calendar.HOUR_OF_DAY));
	}
}
