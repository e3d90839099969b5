package com.altafen.iitb.alertmagic;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.altafen.iitb.alertmagic.db.AlertDAO;
import com.altafen.iitb.alertmagic.util.AlertUtil;

import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

/** What the tests do as a user does it, and where they look afterwards. */
final class Screens {

	private Screens() {
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the shown view that carries this text. */
	static void click(View root, String text) {
		View view = find(root, text);
		if (view == null) {
			throw new AssertionError("no view shows " + text);
		}
		view.performClick();
		idle();
	}

	static View find(View root, String text) {
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static AlertDAO dao() {
		AlertDAO dao = new AlertDAO(app());
		dao.open();
		return dao;
	}

	static ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
	}

	/** The names of the reminders whose alarms are set, in the order they were set. */
	static List<String> alarmNames() {
		List<String> names = new ArrayList<>();
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
			names.add(shadowOf(alarm.operation).getSavedIntent().getStringExtra("name"));
		}
		return names;
	}

	/** Month (1 to 12) and year of the month after this one. */
	static int[] nextMonth() {
		int month = AlertUtil.getCurrentMonth();
		return month == 12 ? new int[] { 1, AlertUtil.getCurrentYear() + 1 }
				: new int[] { month + 1, AlertUtil.getCurrentYear() };
	}
}
