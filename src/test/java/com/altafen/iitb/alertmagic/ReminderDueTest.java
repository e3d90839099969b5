/*
 * Follows a reminder from its alarm to what happens when it is due: the notification with its
 * channel sound and tap intent, the ringtone service start, the text message and its delivery
 * report, and the rows left stored afterwards. Each test stores rows through AlertDAO, arms them
 * with AlarmReceiver.setAlarm and fires the matching alarm in the shadow alarm manager. It then
 * idles the main looper so the receiver has run before anything is checked. Further tests cover
 * the sound preference, the monthly schd row and the boot broadcast.
 */
package com.altafen.iitb.alertmagic;

import static com.altafen.iitb.alertmagic.Screens.alarmNames;
import static com.altafen.iitb.alertmagic.Screens.alarms;
import static com.altafen.iitb.alertmagic.Screens.app;
import static com.altafen.iitb.alertmagic.Screens.dao;
import static com.altafen.iitb.alertmagic.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;

import com.altafen.iitb.alertmagic.db.AlertDAO;
import com.altafen.iitb.alertmagic.db.AlertInfo;
import com.altafen.iitb.alertmagic.service.AlarmReceiver;
import com.altafen.iitb.alertmagic.service.RingtoneService;
import com.altafen.iitb.alertmagic.util.AlertUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReminderDueTest {

	/**
	 * Today's date, read once when the class loads, so every reminder stored by due() falls on the
	 * same day as the alarm time passed to setAlarm.
	 */
	private static final int Y = AlertUtil.getCurrentYear();
	private static final int M = AlertUtil.getCurrentMonth();
	private static final int D = AlertUtil.getCurrentDay();

	/** Stores a reminder of today with request code 5, arms it and lets its alarm go off. */
	private static void due(String name, int type, int freq, int sms, String number) {
		AlertDAO dao = dao();
		// Stored at hour 0 and minute 0 of today, matching the time given to setAlarm; the text
		// Happy day is what the message test expects as the body sent.
		dao.addReminder(5, type, name, freq, Y, M, D, 0, 0, sms, number, 0, null, "Happy day", 0);
		dao.close();
		new AlarmReceiver().setAlarm(app(), AlertUtil.getTime(Y, M, D, 0, 0), 5, name);
		fire(name);
	}

	/**
	 * Finds the alarm by the name extra saved in its PendingIntent, fires only the first match and
	 * idles so the broadcast is handled; with no match the test fails instead of passing without a
	 * check.
	 */
	private static void fire(String name) {
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
			if (name.equals(shadowOf(alarm.operation).getSavedIntent().getStringExtra("name"))) {
				alarms().fireAlarm(alarm);
				idle();
				return;
			}
		}
		throw new AssertionError("no alarm for " + name);
	}

	private static ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
	}

	/**
	 * The sound is read from the notification's channel, and the sound test expects null there
	 * once sound is turned off.
	 */
	private static Uri channelSound(Notification notification) {
		NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		return manager.getNotificationChannel(notification.getChannelId()).getSound();
	}

	private static ShadowSmsManager sms() {
		return shadowOf(SmsManager.getDefault());
	}

	@Before
	public void noTextSentYet() {
		// SmsManager.getDefault() is one instance for the whole run
		sms().clearLastSentTextMessageParams();
	}

	@Test
	public void aDueYearlyBirthdayNotifiesRingsTextsAndWaitsForNextYear() {
		// Type 1 with an sms flag of 1 and a number: the notification text is the name followed by
		// Birthday, and the stored message is sent to that number.
		due("Ann", 1, 0, 1, "+91 98765");

		Notification shown = notifications().getAllNotifications().get(0);
		assertEquals("Reminder", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Ann Birthday", shown.extras.getString(Notification.EXTRA_TEXT));
		assertTrue(channelSound(shown) != null);
		Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(ViewNotificationActivity.class.getName(), tap.getComponent().getClassName());
		assertEquals("Ann", tap.getStringExtra("name"));
		assertEquals(RingtoneService.class.getName(),
				shadowOf(app()).getNextStartedService().getComponent().getClassName());

		assertEquals("+91 98765", sms().getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("Happy day", sms().getLastSentTextMessageParams().getText());

		// The fired row is afterwards found only by getReminderByNameAndTypeExp with request code
		// -3, while a copy with request code -1 moved to next year is what
		// getReminderByNameAndType returns.
		AlertDAO dao = dao();
		assertEquals(-3, dao.getReminderByNameAndTypeExp("Ann", 1).getReqCode());
		AlertInfo next = dao.getReminderByNameAndType("Ann", 1);
		assertEquals(-1, next.getReqCode());
		assertEquals(Y + 1, next.getYear());
	}

	@Test
	public void onceExpiresAndNeitherNoSmsNorNoNumberTexts() {
		// Frequency 1 leaves no active row, only the -3 one. The first reminder has sms 1 but an
		// empty number and the second a number but sms 0, so neither sends a text.
		due("Exam", 3, 1, 1, "");
		due("Wedding", 2, 1, 0, "12345");

		assertNull(sms().getLastSentTextMessageParams());
		AlertDAO dao = dao();
		assertNull(dao.getReminderByNameAndType("Exam", 3));
		assertEquals(-3, dao.getReminderByNameAndTypeExp("Exam", 3).getReqCode());
		List<String> texts = new ArrayList<>();
		for (Notification n : notifications().getAllNotifications()) {
			texts.add(n.extras.getString(Notification.EXTRA_TEXT));
		}
		// Type 2 adds Anniversary and type 3 adds Event after the name; containsAll is used
		// because the order of the notifications is not checked.
		assertTrue(texts.containsAll(List.of("Wedding Anniversary", "Exam Event")));
	}

	@Test
	public void theSoundSettingSilencesTheNotification() {
		// An AlertMagicSound of 0 in the MyMagicNotiCounter preferences makes the notification
		// channel carry no sound.
		app().getSharedPreferences("MyMagicNotiCounter", Context.MODE_PRIVATE).edit()
				.putInt("AlertMagicSound", 0).commit();
		due("Ann", 1, 0, 0, "");
		assertNull(channelSound(notifications().getAllNotifications().get(0)));
	}

	@Test
	public void theDeliveryReportNotifiesOncePerNameBesideTheReminder() throws Exception {
		due("Ann", 1, 0, 1, "12345");
		// The delivery PendingIntent carries the reminder name; sending it with RESULT_OK shows
		// the sms_delivered toast and adds one Message Delivered notification beside the Reminder
		// one.
		PendingIntent report = sms().getLastSentTextMessageParams().getDeliveryIntent();
		assertEquals("Ann", shadowOf(report).getSavedIntent().getStringExtra("name"));
		report.send(app(), Activity.RESULT_OK, null);
		idle();
		assertEquals("sms_delivered", ShadowToast.getTextOfLatestToast());
		assertEquals(1, countTitled("Reminder"));
		assertEquals(1, countTitled("Message Delivered"));

		// A second report for the same name adds no second Message Delivered notification, and a
		// RESULT_CANCELED report shows sms_not_delivered instead.
		due("Ann", 1, 0, 1, "12345");
		sms().getLastSentTextMessageParams().getDeliveryIntent().send(app(), Activity.RESULT_OK, null);
		idle();
		assertEquals(1, countTitled("Message Delivered"));

		due("Bob", 2, 0, 1, "12345");
		sms().getLastSentTextMessageParams().getDeliveryIntent().send(app(), Activity.RESULT_CANCELED, null);
		idle();
		assertEquals("sms_not_delivered", ShadowToast.getTextOfLatestToast());
	}

	private static int countTitled(String title) {
		int count = 0;
		for (Notification n : notifications().getAllNotifications()) {
			if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) {
				count++;
			}
		}
		return count;
	}

	@Test
	public void theMonthlySchedulerArmsNextMonthsWaitingRowsAndMovesOn() {
		AlertDAO dao = dao();
		// checkScheduler stores and arms the schd row first; then a row for day 2 of next month is
		// stored with request code -1 and no alarm, and the schd month is read before firing.
		ConfigurationActivity.checkScheduler(dao, app());
		int[] next = Screens.nextMonth();
		dao.addReminder(-1, 3, "Trip", 0, next[1], next[0], 2, 10, 0, 0, "", 0, null, "", 0);
		int schdMonth = dao.checkSchdulerActive("schd", -1).getMonth();

		// Firing schd gives the waiting row a request code of 2 or more, arms it, arms schd again
		// and moves schd on by one month, wrapping through % 12 + 1: month 5 becomes 6, month 12
		// becomes 1.
		fire("schd");

		assertTrue(dao.getReminderByNameAndType("Trip", 3).getReqCode() >= 2);
		assertTrue(alarmNames().contains("Trip"));
		assertTrue(alarmNames().contains("schd"));
		assertEquals(schdMonth % 12 + 1, dao.checkSchdulerActive("schd", -1).getMonth());
	}

	@Test
	public void afterBootTheCounterIsResetAndStoredAlarmsAreArmedAgain() {
		AlertDAO dao = dao();
		dao.addReminder(5, 1, "Ann", 0, Y, M, D, 23, 0, 0, "", 0, null, "", 0);
		app().getSharedPreferences("MyMagicNotiCounter", Context.MODE_PRIVATE).edit()
				.putInt("MyMagicNotiCounter", 7).commit();

		// The boot broadcast is addressed to this app's package; after idling, the counter that
		// was 7 is 0 and the single stored reminder is the only alarm set.
		app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app().getPackageName()));
		idle();

		assertEquals(0, app().getSharedPreferences("MyMagicNotiCounter", Context.MODE_PRIVATE)
				.getInt("MyMagicNotiCounter", -1));
		assertEquals(List.of("Ann"), alarmNames());
	}
}
