/*
 * Robolectric tests of ConfigurationActivity's settings and data tools: region and sound, CSV
 * export and import, the three delete commands, contact import, alarm reset, and the Drive upload
 * and download. Storage permissions are granted before each test; tests that deny them answer the
 * pending request with allowAsked. storeTwo stores one armed and one waiting reminder, and
 * assertBothBack checks both after a round trip through CSV, reset or Drive. Dialogs are answered
 * through confirm, and results are read from toasts, the database, the CSV file, preferences and
 * the scheduled alarm names.
 */
package com.altafen.iitb.alertmagic;

import static com.altafen.iitb.alertmagic.Screens.alarmNames;
import static com.altafen.iitb.alertmagic.Screens.app;
import static com.altafen.iitb.alertmagic.Screens.dao;
import static com.altafen.iitb.alertmagic.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.widget.Spinner;

import com.altafen.iitb.alertmagic.db.AlertDAO;
import com.altafen.iitb.alertmagic.db.AlertInfo;
import com.altafen.iitb.alertmagic.service.AlarmReceiver;
import com.altafen.iitb.alertmagic.util.AlertUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationActivityTest {

	private static final int Y = AlertUtil.getCurrentYear();
	private static final int M = AlertUtil.getCurrentMonth();
	private static final int D = AlertUtil.getCurrentDay();

	private ConfigurationActivity activity;

	/**
	 * Both storage permissions are granted or denied together throughout these tests.
	 */
	private static final String[] STORAGE = { Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE };

	@Before
	public void open() {
		// Granted before the activity is built, so its first actions need no request.
		shadowOf(app()).grantPermissions(STORAGE);
		activity = Robolectric.buildActivity(ConfigurationActivity.class).setup().get();
	}

	private void tap(int label) {
		Screens.click(activity.getWindow().getDecorView(), activity.getString(label));
	}

	private static void confirm() {
		// Presses OK on the newest dialog, then lets the queued work run.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** The user allows what the screen asked for. */
	private void allowAsked() {
		// Takes the activity's last permission request, grants it in the app's shadow and reports
		// both results as granted. The two-element array matches the two STORAGE permissions.
		ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
		shadowOf(app()).grantPermissions(asked.requestedPermissions);
		activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
				new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED });
		idle();
	}

	private static File csv() {
		// Export writes this file and import reads it in these tests.
		return new File(Environment.getExternalStorageDirectory(), "AlertMagicData/AlertMagicData.csv");
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** A birthday today (armed, code 5) and an anniversary next month waiting for the scheduler. */
	private static void storeTwo() {
		AlertDAO dao = dao();
		// Ann is type 1 at 23:59 today with code 5, end year 1771 and a live alarm under code 5.
		dao.addReminder(5, 1, "Ann", 0, Y, M, D, 23, 59, 0, "", 0, null, "", 1771);
		new AlarmReceiver().setAlarm(app(), AlertUtil.getTime(Y, M, D, 23, 59), 5, "Ann");
		int[] next = Screens.nextMonth();
		// Bob is type 2 on the 3rd of next month at 09:30 with code -1 and no alarm.
		dao.addReminder(-1, 2, "Bob", 0, next[1], next[0], 3, 9, 30, 0, "", 0, null, "", 0);
		dao.close();
	}

	private static void assertBothBack() {
		AlertDAO dao = dao();
		AlertInfo ann = dao.getReminderByNameAndType("Ann", 1);
		// Ann comes back re-armed under a new code, while Bob keeps -1.
		assertTrue(ann.getReqCode() >= 2);
		assertEquals(D, ann.getDay());
		assertEquals(1771, ann.getEndYear());
		AlertInfo bob = dao.getReminderByNameAndType("Bob", 2);
		assertEquals(-1, bob.getReqCode());
		assertEquals(Screens.nextMonth()[0], bob.getMonth());
		assertEquals(3, bob.getDay());
		assertEquals(30, bob.getMin());
		// Ann's alarm is scheduled again.
		assertTrue(alarmNames().contains("Ann"));
	}

	@Test
	public void regionAndSoundAreSaved() {
		Spinner region = activity.findViewById(R.id.spinner_pref_reg);
		for (int i = 0; i < region.getCount(); i++) {
			if ("India".equals(region.getItemAtPosition(i))) {
				// The region is chosen by its label, whatever its position in the list.
				region.setSelection(i);
			}
		}
		idle();
		// Each click on the sound toggle flips AlertMagicSound: the first click stores 0, the
		// second 1.
		activity.findViewById(R.id.tb_pref_sound).performClick();
		Context prefs = app();
		assertEquals("India", prefs.getSharedPreferences("MyMagicNotiCounter", 0).getString("AlertMagicRegion", null));
		assertEquals(0, prefs.getSharedPreferences("MyMagicNotiCounter", 0).getInt("AlertMagicSound", -1));
		activity.findViewById(R.id.tb_pref_sound).performClick();
		assertEquals(1, prefs.getSharedPreferences("MyMagicNotiCounter", 0).getInt("AlertMagicSound", -1));
	}

	@Test
	public void exportWritesAHeaderAndALineAReminder() throws Exception {
		tap(R.string.export_csv);
		// With no reminders stored, export reports CONFIRM_MSG_02.
		confirm();
		assertEquals(activity.getString(R.string.CONFIRM_MSG_02), toast());

		storeTwo();
		tap(R.string.export_csv);
		confirm();
		assertEquals(activity.getString(R.string.CONFIRM_MSG_03), toast());
		List<String> lines = Files.readAllLines(csv().toPath());
		// Eight quoted columns, in the order of AlertInfo's short constructor.
		assertEquals("\"Alert Type\",\"Name\",\"F\",\"Month\",\"Day\",\"Hr\",\"M\",\"Ey\"", lines.get(0));
		// One header line plus one line for each of the two reminders.
		assertEquals(3, lines.size());
		// The year is not exported; Ann's line carries type, name, freq, month, day, hour, minute
		// and end year.
		assertTrue(lines.contains("\"1\",\"Ann\",\"0\",\"" + M + "\",\"" + D + "\",\"23\",\"59\",\"1771\""));
	}

	@Test
	public void exportResetAndUploadWaitForTheStoragePermission() {
		storeTwo();
		shadowOf(app()).denyPermissions(STORAGE);
		tap(R.string.export_csv);
		// While permission is denied, no confirm dialog appears; it opens only after allowAsked.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		allowAsked();
		confirm();
		assertTrue(csv().exists());

		shadowOf(app()).denyPermissions(STORAGE);
		tap(R.string.reset_alarms);
		// Reset has not run yet, so Ann still holds code 5.
		assertEquals(5, dao().getReminderByNameAndType("Ann", 1).getReqCode());
		allowAsked();
		assertEquals("Reset Successfull", toast());

		shadowOf(app()).denyPermissions(STORAGE);
		tap(R.string.upload_drive);
		assertNull(shadowOf(activity).getLastIntentSenderRequest());
		allowAsked();
		// The Drive request, with code 2, is made only once the permission is granted.
		assertEquals(2, shadowOf(activity).getLastIntentSenderRequest().requestCode);
	}

	@Test
	public void importBringsExportedRemindersBackArmedOrWaiting() {
		storeTwo();
		tap(R.string.export_csv);
		confirm();
		tap(R.string.delete_all);
		confirm();
		assertTrue(dao().getAllEvents().isEmpty());

		tap(R.string.import_csv);
		confirm();
		assertEquals(activity.getString(R.string.CONFIRM_MSG_08), toast());
		assertBothBack();
		// Import also leaves an alarm named "schd" scheduled.
		assertTrue(alarmNames().contains("schd"));
	}

	@Test
	public void importFillsBlankCellsFromTheRowBeforeAndReportsAMissingFile() throws Exception {
		tap(R.string.import_csv);
		confirm();
		// A missing file shows CONFIRM_MSG_06 first and ends with CONFIRM_MSG_07.
		assertTrue(ShadowToast.showedToast(activity.getString(R.string.CONFIRM_MSG_06)));
		assertEquals(activity.getString(R.string.CONFIRM_MSG_07), toast());

		int[] next = Screens.nextMonth();
		csv().getParentFile().mkdirs();
		// Bob's line has only a name; its blank cells take Ann's values: type 1, next month, day
		// 4, 8:15.
		Files.write(csv().toPath(), ("\"1\",\"Ann\",\"0\",\"" + next[0] + "\",\"4\",\"8\",\"15\",\"0\"\n"
				+ "\"\",\"Bob\",\"\",\"\",\"\",\"\",\"\",\"\"\n").getBytes(StandardCharsets.UTF_8));
		tap(R.string.import_csv);
		confirm();
		// Bob is found as type 1 because its blank type cell took Ann's.
		AlertInfo bob = dao().getReminderByNameAndType("Bob", 1);
		assertEquals(next[0], bob.getMonth());
		assertEquals(4, bob.getDay());
		assertEquals(15, bob.getMin());
	}

	@Test
	public void deletesTheFacebookOnesTheOthersOrAllAfterConfirming() {
		tap(R.string.delete_fb);
		// With nothing stored, the delete dialog shows CONFIRM_MSG_02 instead of asking.
		assertEquals(activity.getString(R.string.CONFIRM_MSG_02),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		storeTwo();
		// delete_fb removes the type 1 row Ann and its alarm, and keeps the type 2 row Bob.
		tap(R.string.delete_fb);
		confirm();
		assertNull(dao().getReminderByNameAndType("Ann", 1));
		assertFalse(alarmNames().contains("Ann"));
		assertEquals("Bob", dao().getAllEvents().get(0).getName());

		storeTwo();
		tap(R.string.delete_nfb);
		confirm();
		assertNull(dao().getReminderByNameAndType("Bob", 2));
		assertEquals("Ann", dao().getAllEvents().get(0).getName());

		tap(R.string.delete_all);
		confirm();
		assertEquals(activity.getString(R.string.DELETED), toast());
		assertTrue(dao().getAllEvents().isEmpty());
		assertTrue(alarmNames().isEmpty());
		tap(R.string.delete_all);
		// Once the table is empty, delete_all only says there is no data.
		assertEquals("There is no data", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	/** The device's contacts: each row a name and its birthday. */
	public static class Contacts extends ContentProvider {
		/**
		 * Ann's birthday is the 10th of next month, Bob's is today, and the third date is
		 * unparseable.
		 */
		static final String[][] BIRTHDAYS = {
				{ "Ann", (Y - 30) + "-" + String.format("%02d", M % 12 + 1) + "-10" },
				{ "Bob", (Y - 40) + "-" + String.format("%02d-%02d", M, D) },
				{ "No date", "someday" } };

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			for (int i = 0; i < BIRTHDAYS.length; i++) {
				// Each row is name, index and date string, so it fits a three-column projection in
				// that order; the selection and sort are ignored.
				cursor.addRow(new Object[] { BIRTHDAYS[i][0], i, BIRTHDAYS[i][1] });
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void importsTheContactsBirthdays() {
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		tap(R.string.import_contacts);
		// Only two contacts count; the one with an unparseable date is skipped.
		assertEquals("Imported 2 Contacts", toast());
		AlertInfo ann = dao().getReminderByNameAndType("Ann", 1);
		// M % 12 + 1 wraps December to January.
		assertEquals(M % 12 + 1, ann.getMonth());
		assertEquals(10, ann.getDay());
		// Imported birthdays are stored with end year 1919.
		assertEquals(1919, ann.getEndYear());
		assertEquals(D, dao().getReminderByNameAndType("Bob", 1).getDay());
	}

	@Test
	public void resetAlarmsRebuildsTheRemindersAndTheirAlarms() {
		storeTwo();
		tap(R.string.reset_alarms);
		assertEquals("Reset Successfull", toast());
		assertBothBack();
	}

	@Test
	public void aFailedExportStopsTheResetAndTheUpload() throws Exception {
		storeTwo();
		Environment.getExternalStorageDirectory().mkdirs();
		// A plain empty file sits where the AlertMagicData folder belongs, so export cannot write
		// the CSV.
		Files.write(csv().getParentFile().toPath(), new byte[0]);
		tap(R.string.reset_alarms);
		assertEquals("Reset Unsuccessfull", toast());
		// The failed export stopped the reset before Ann was touched.
		assertEquals(5, dao().getReminderByNameAndType("Ann", 1).getReqCode());

		tap(R.string.upload_drive);
		assertTrue(toast().startsWith(activity.getString(R.string.CONFIRM_MSG_04)));
		// The upload stops with a CONFIRM_MSG_04 toast and never asks Drive.
		assertNull(shadowOf(activity).getLastIntentSenderRequest());
	}

	@Test
	public void uploadToDriveThenDownloadBringsTheRemindersBack() {
		storeTwo();
		tap(R.string.upload_drive);
		ShadowActivity.IntentSenderRequest creator = shadowOf(activity).getLastIntentSenderRequest();
		assertEquals(2, creator.requestCode);
		// The pending intent's saved intent serves as the file creator's answer.
		Intent answer = shadowOf(((RoboIntentSender) creator.intentSender).getPendingIntent()).getSavedIntent();
		shadowOf(activity).callOnActivityResult(creator.requestCode, Activity.RESULT_OK, answer);
		assertEquals("File Uploaded Successfully", toast());
		// A successful upload stores the file's DriveId string under AlertMagicFile.
		assertTrue(app().getSharedPreferences("MyMagicNotiCounter", 0).getString("AlertMagicFile", "")
				.startsWith("DriveId:"));

		tap(R.string.delete_all);
		confirm();
		// AsyncTask work then runs at once on the calling thread, so any task the download starts
		// completes before the checks.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		tap(R.string.download_drive);
		ShadowActivity.IntentSenderRequest opener = shadowOf(activity).getLastIntentSenderRequest();
		// The opener uses request code 1 and the creator code 2, so onActivityResult can tell them
		// apart.
		assertEquals(1, opener.requestCode);
		answer = shadowOf(((RoboIntentSender) opener.intentSender).getPendingIntent()).getSavedIntent();
		shadowOf(activity).callOnActivityResult(opener.requestCode, Activity.RESULT_OK, answer);
		idle();
		assertBothBack();
		// The screen closes after a successful download.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void withoutANetworkDriveSaysNoInternetConnection() {
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
		tap(R.string.upload_drive);
		// With no active network, dialog 5 is shown and no Drive request is made.
		assertEquals(Integer.valueOf(5), shadowOf(activity).getLastShownDialogId());
		AlertDialog shown = (AlertDialog) shadowOf(activity).getDialogById(5);
		assertEquals("No Internet Connection", shadowOf(shown).getMessage().toString());
		assertNull(shadowOf(activity).getLastIntentSenderRequest());
	}
}
