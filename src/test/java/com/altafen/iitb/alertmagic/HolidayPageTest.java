/*
 * Checks the Holidays page of MainActivity under Robolectric. The region saved in shared
 * preferences decides the spinner's selection at start, and the holiday table is seeded for both
 * regions. Changing the spinner refills the list with the current year's rows for the chosen
 * region.
 */
package com.altafen.iitb.alertmagic;

import static com.altafen.iitb.alertmagic.Screens.app;
import static com.altafen.iitb.alertmagic.Screens.dao;
import static com.altafen.iitb.alertmagic.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.widget.ListView;
import android.widget.Spinner;

import com.altafen.iitb.alertmagic.db.AlertDAO;
import com.altafen.iitb.alertmagic.util.AlertUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HolidayPageTest {

	/**
	 * Writes the region before the activity is built so it is in place when setup runs; idle()
	 * then runs the work that start posted to the main looper before the caller reads any view.
	 */
	private static MainActivity openOn(String savedRegion) {
		app().getSharedPreferences("MyMagicNotiCounter", Context.MODE_PRIVATE).edit()
				.putString("AlertMagicRegion", savedRegion).commit();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return activity;
	}

	@Test
	public void seedsTheTableAndListsThisYearsHolidaysOfTheRegion() {
		MainActivity activity = openOn("India");
		Spinner region = activity.findViewById(R.id.spin_region);
		assertEquals("India", region.getSelectedItem());
		AlertDAO dao = dao();
		assertFalse(dao.getAllHolidays(2019, "INDIA").isEmpty());
		assertFalse(dao.getAllHolidays(2019, "USA").isEmpty());

		// the given data stops at 2019: this year's rows are added as the data would hold them
		int year = AlertUtil.getCurrentYear();
		dao.addReminder(-4, 10, "Republic Day", 0, year, 1, 26, 0, 0, 0, "Mon", 0, "", "INDIA", 0);
		dao.addReminder(-4, 10, "Labor Day", 0, year, 9, 7, 0, 0, 0, "Mon", 0, "", "USA", 0);
		// Position 1 is USA and 0 is India, as the expected lines show; idle() lets the selection
		// change refill the list, which holds exactly one line because each region got one row for
		// this year.
		region.setSelection(1);
		idle();
		ListView list = activity.findViewById(R.id.lv_holidays);
		assertEquals(1, list.getAdapter().getCount());
		// A line is the month abbreviation, a two-digit day, the weekday in parentheses, three
		// spaces, a dash and the holiday name.
		assertEquals("Sep 07 (Mon)   - Labor Day", list.getAdapter().getItem(0));
		region.setSelection(0);
		idle();
		assertEquals("Jan 26 (Mon)   - Republic Day", list.getAdapter().getItem(0));
	}

	@Test
	public void aSavedUnitedStatesRegionPresetsUsa() {
		Spinner region = openOn("United States").findViewById(R.id.spin_region);
		assertEquals("USA", region.getSelectedItem());
	}
}
