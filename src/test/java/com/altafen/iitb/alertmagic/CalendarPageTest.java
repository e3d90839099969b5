/*
 * Robolectric tests of the calendar page inside MainActivity. They cover the month grid built by
 * CalendarAdapter, the list shown for a tapped day, and moving between months. Setup stores two
 * reminders dated today, starts MainActivity, and finds the ViewAllFragment and its grid. tap
 * clicks a freshly built cell view. The grid's dates are read from the static
 * CalendarAdapter.dayString, which holds whatever the last refreshDays produced.
 */
package com.altafen.iitb.alertmagic;

import static com.altafen.iitb.alertmagic.Screens.dao;
import static com.altafen.iitb.alertmagic.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.altafen.iitb.alertmagic.db.AlertDAO;
import com.altafen.iitb.alertmagic.util.AlertUtil;
import com.altafen.iitb.alertmagic.util.CalendarAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalendarPageTest {

	/**
	 * Same zero-padded yyyy-MM-dd form as the grid's dates, so indexOf can find today's cell.
	 */
	private static final String TODAY = String.format("%d-%02d-%02d", AlertUtil.getCurrentYear(),
			AlertUtil.getCurrentMonth(), AlertUtil.getCurrentDay());

	private MainActivity activity;
	private ViewAllFragment page;
	private GridView grid;

	@Before
	public void openWithRemindersToday() {
		AlertDAO dao = dao();
		int y = AlertUtil.getCurrentYear();
		int m = AlertUtil.getCurrentMonth();
		int d = AlertUtil.getCurrentDay();
		// Ann (code 6, type 1) and Old (code -3, type 3, freq 1) both fall at 00:00 today, so
		// today's cell is marked.
		dao.addReminder(6, 1, "Ann", 0, y, m, d, 0, 0, 0, "", 0, null, "", 0);
		dao.addReminder(-3, 3, "Old", 1, y, m, d, 0, 0, 0, "", 0, null, "", 0);
		// The helper's DAO is closed before the activity opens its own.
		dao.close();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (f instanceof ViewAllFragment) {
				page = (ViewAllFragment) f;
			}
		}
		grid = activity.findViewById(R.id.gridview);
		idle();
	}

	private void tap(int position) {
		// The clicked view comes from getView, which tags it with the cell's date.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		idle();
	}

	private String title() {
		return ((TextView) activity.findViewById(R.id.title)).getText().toString();
	}

	@Test
	public void gridHoldsWholeWeeksWithTodaysRemindersMarked() {
		List<String> days = CalendarAdapter.dayString;
		GregorianCalendar first = new GregorianCalendar();
		first.set(Calendar.DAY_OF_MONTH, 1);
		// leading counts the previous month's days in the first row; a month starting on a
		// Wednesday gives 3.
		int leading = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		assertTrue(days.get(leading).endsWith("-01"));
		assertEquals(Calendar.SUNDAY, dayOfWeek(days.get(0)));
		assertEquals(Calendar.SATURDAY, dayOfWeek(days.get(days.size() - 1)));
		// Fewer than 7 trailing days shows the grid is rounded up only to whole weeks.
		assertTrue(days.size() - leading - first.getActualMaximum(Calendar.DAY_OF_MONTH) < 7);
		assertEquals(android.text.format.DateFormat.format("MMMM yyyy", first).toString(), title());

		TextView today = (TextView) grid.getAdapter().getView(days.indexOf(TODAY), null, grid);
		// Today is not the selected date, so its cell gets the reminder colour.
		assertEquals(activity.getResources().getColor(R.color.day_with_reminder),
				((ColorDrawable) today.getBackground()).getColor());
	}

	private static int dayOfWeek(String date) {
		String[] parts = date.split("-");
		// The stored month is 1-based, so it is lowered for GregorianCalendar.
		return new GregorianCalendar(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1,
				Integer.parseInt(parts[2])).get(Calendar.DAY_OF_WEEK);
	}

	@Test
	public void tappingADayListsItsRemindersAndTheirTimeLeft() {
		tap(CalendarAdapter.dayString.indexOf(TODAY));
		ListView list = activity.findViewById(R.id.lv_cal);
		// Both of today's reminders are listed, whatever their code.
		assertEquals(2, list.getAdapter().getCount());
		TextView row = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_alertList2);
		// Both are at 00:00 today, which has already passed, and the first row shows the COMPLETED
		// text.
		assertEquals(activity.getString(R.string.COMPLETED), row.getText().toString());

		// The first click starts AddReminderActivity for Ann; the last toast shown is
		// CONFIRM_MSG_12.
		for (int i = 0; i < 2; i++) {
			list.performItemClick(null, i, i);
		}
		Intent edit = shadowOf(activity).getNextStartedActivity();
		assertEquals(AddReminderActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals("Ann", edit.getStringExtra("name"));
		assertEquals(activity.getString(R.string.CONFIRM_MSG_12), ShadowToast.getTextOfLatestToast());

		// Index 10 or 11 lies in the grid's second row, always inside the current month, and is
		// picked so it is not today; such a day holds no reminder.
		int other = CalendarAdapter.dayString.indexOf(TODAY) == 10 ? 11 : 10;
		tap(other);
		assertEquals(activity.getString(R.string.NO_ALERT),
				((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_alertList)).getText().toString());
	}

	@Test
	public void arrowsAndGreyedDaysMoveTheMonth() {
		// That month's 1st is a Tuesday, so leading is 2 and (2 + 31 + 6) / 7 * 7 gives 35 cells.
		// Index 0 is two days before the 1st, and index 34 is the 2nd of the next month.
		page.month.set(2026, Calendar.DECEMBER, 1);
		page.refreshCalendar();
		idle();
		assertEquals("2026-11-29", CalendarAdapter.dayString.get(0));
		assertEquals("2027-01-02", CalendarAdapter.dayString.get(34));

		// Tapping a greyed day from the next or previous month switches the page to that month.
		tap(34);
		assertEquals("January 2027", title());
		tap(0);
		assertEquals("December 2026", title());
		activity.findViewById(R.id.next).performClick();
		assertEquals("January 2027", title());
		activity.findViewById(R.id.previous).performClick();
		activity.findViewById(R.id.previous).performClick();
		assertEquals("November 2026", title());

		// Starting from a 31st, the arrows must still land on the adjacent month even when that
		// month is shorter.
		page.month.set(2027, Calendar.JANUARY, 31);
		activity.findViewById(R.id.next).performClick();
		assertEquals("February 2027", title());
		page.month.set(2027, Calendar.MARCH, 31);
		activity.findViewById(R.id.previous).performClick();
		assertEquals("February 2027", title());
	}
}
