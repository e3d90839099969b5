/*
 * Tests ViewAllActivity against three stored reminders, one each of types 1, 2 and 3, of which
 * only the first has an alarm armed. rows() renders every list row through the adapter and joins
 * its two text views, so list contents are checked as text. The tests cover the date line, the
 * type filters, delete mode with its checkboxes, delete all with its confirm dialog, and the
 * intents for the editor, the menu and the back key.
 */
package com.altafen.iitb.alertmagic;

import static com.altafen.iitb.alertmagic.Screens.alarmNames;
import static com.altafen.iitb.alertmagic.Screens.app;
import static com.altafen.iitb.alertmagic.Screens.dao;
import static com.altafen.iitb.alertmagic.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.altafen.iitb.alertmagic.db.AlertDAO;
import com.altafen.iitb.alertmagic.service.AlarmReceiver;
import com.altafen.iitb.alertmagic.util.AlertUtil;
import com.altafen.iitb.alertmagic.util.CalendarUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewAllActivityTest {

	/**
	 * Built anew in storeReminders before each test, after the rows it lists are stored.
	 */
	private ViewAllActivity activity;

	@Before
	public void storeReminders() {
		int y = AlertUtil.getCurrentYear();
		int m = AlertUtil.getCurrentMonth();
		int[] next = Screens.nextMonth();
		AlertDAO dao = dao();
		// Only this row, on day 28 of this month at 9:00 with request code 5, gets an alarm; the
		// other two fall on days 3 and 4 of next month with request code -1, the last with
		// frequency 1.
		dao.addReminder(5, 1, "Ann", 0, y, m, 28, 9, 0, 0, "", 0, null, "", 0);
		new AlarmReceiver().setAlarm(app(), AlertUtil.getTime(y, m, 28, 9, 0), 5, "Ann");
		dao.addReminder(-1, 2, "Bob & Cy", 0, next[1], next[0], 3, 9, 0, 0, "", 0, null, "", 0);
		dao.addReminder(-1, 3, "Exam", 1, next[1], next[0], 4, 9, 0, 0, "", 0, null, "", 0);
		dao.close();
		activity = Robolectric.buildActivity(ViewAllActivity.class).setup().get();
	}

	/**
	 * layout gives the list a size before the adapter is asked for views, and getView with a null
	 * convertView builds each row fresh; each entry reads first text, then " | ", then second
	 * text.
	 */
	private List<String> rows() {
		ListView list = activity.findViewById(android.R.id.list);
		list.layout(0, 0, 1000, 3000);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.tv_alertList)).getText() + " | "
					+ ((TextView) row.findViewById(R.id.tv_alertList2)).getText());
		}
		return rows;
	}

	@Test
	public void listsEachReminderWithItsDate() {
		List<String> rows = rows();
		// The row for this month comes first and the next-month anniversary second; the first
		// row's second text is the alarm time formatted by CalendarUtil.getDefaultDate.
		assertEquals(3, rows.size());
		int y = AlertUtil.getCurrentYear();
		int m = AlertUtil.getCurrentMonth();
		String annDate = CalendarUtil.getDefaultDate(app(), AlertUtil.getTime(y, m, 28, 9, 0).getTimeInMillis());
		assertEquals("Ann | " + annDate, rows.get(0));
		assertTrue(rows.get(1).startsWith("Bob & Cy | "));
	}

	@Test
	public void filtersByType() {
		// The show methods are called as click handlers with a null view: showAnny keeps type 2,
		// showEvent type 3, showBday type 1 and showAll brings back all three rows.
		activity.showAnny(null);
		assertEquals(1, rows().size());
		assertTrue(rows().get(0).startsWith("Bob & Cy"));
		activity.showEvent(null);
		assertTrue(rows().get(0).startsWith("Exam"));
		activity.showBday(null);
		assertTrue(rows().get(0).startsWith("Ann"));
		activity.showAll(null);
		assertEquals(3, rows().size());
	}

	@Test
	public void deleteModeDeletesOnlyTheCheckedRowsAndTheirAlarms() {
		// The delete menu item shows the ll_del_2 bar and a checkbox on every row.
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_action_delete_all));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_del_2).getVisibility());
		ListView list = activity.findViewById(android.R.id.list);
		list.layout(0, 0, 1000, 3000);
		View first = list.getAdapter().getView(0, null, list);
		CheckBox box = first.findViewById(R.id.cb_event_item);
		assertEquals(View.VISIBLE, box.getVisibility());
		box.performClick();
		// Passing the checked row as convertView for position 1 must give an unchecked box, so a
		// recycled row does not carry the check over to another reminder.
		View recycled = list.getAdapter().getView(1, first, list);
		assertFalse(((CheckBox) recycled.findViewById(R.id.cb_event_item)).isChecked());
		// Only the first row is checked, so deleting leaves two rows and removes the one alarm,
		// which belonged to that reminder.
		Screens.click(activity.getWindow().getDecorView(), "Delete checked");

		assertEquals(2, rows().size());
		assertTrue(rows().get(0).startsWith("Bob & Cy"));
		assertTrue(alarmNames().isEmpty());

		// menu_action_undo leaves delete mode and hides the bar again.
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_action_undo));
		assertEquals(View.GONE, activity.findViewById(R.id.ll_del_2).getVisibility());
	}

	@Test
	public void deleteAllAfterConfirmLeavesTheEmptyRow() {
		// Delete all asks first; the positive button removes every row and alarm, and the list
		// then shows one row with the NO_ALERT text and an empty second text.
		activity.findViewById(R.id.button_delete_all).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();

		assertEquals(1, rows().size());
		assertEquals(activity.getString(R.string.NO_ALERT) + " | ", rows().get(0));
		assertTrue(dao().getAllEvents().isEmpty());
		assertTrue(alarmNames().isEmpty());
	}

	@Test
	public void tapOpensTheEditorAndTheMenuTheOtherScreens() {
		ListView list = activity.findViewById(android.R.id.list);
		// Tapping position 1 opens AddReminderActivity in edit mode with the second reminder's
		// name and type 2 as extras.
		list.performItemClick(null, 1, 1);
		Intent edit = shadowOf(activity).getNextStartedActivity();
		assertEquals(AddReminderActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals("edit", edit.getStringExtra("action"));
		assertEquals("Bob & Cy", edit.getStringExtra("name"));
		assertEquals(2, edit.getIntExtra("remType", 0));

		shadowOf(activity).clickMenuItem(R.id.item_add);
		assertEquals("add", shadowOf(activity).getNextStartedActivity().getStringExtra("action"));
		shadowOf(activity).clickMenuItem(R.id.menu_config);
		assertEquals(ConfigurationActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The back key starts MainActivity.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
