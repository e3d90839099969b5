/*
 * Drives MainActivity through Robolectric from launch to the screens it opens. A launch builds a
 * two-page pager, counts itself in the amapprater preferences and stores and arms one scheduler
 * row named schd. Its menu starts the add, view-all and configuration screens. The rate dialog is
 * checked against the stored launch count and first-launch time, and is shown to stop counting
 * once it is declined.
 */
package com.altafen.iitb.alertmagic;

import static com.altafen.iitb.alertmagic.Screens.alarmNames;
import static com.altafen.iitb.alertmagic.Screens.app;
import static com.altafen.iitb.alertmagic.Screens.dao;
import static com.altafen.iitb.alertmagic.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static MainActivity launch() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void startShowsBothPagesCountsTheLaunchAndArmsTheScheduler() {
		MainActivity activity = launch();

		ViewPager pager = activity.findViewById(R.id.pager);
		assertEquals("Calendar", pager.getAdapter().getPageTitle(0));
		assertEquals("Holidays", pager.getAdapter().getPageTitle(1));
		assertNotNull(activity.findViewById(R.id.gridview));
		// The holiday list is looked up only after moving to page 1 and idling, which gives the
		// pager the chance to build that page.
		pager.setCurrentItem(1);
		idle();
		assertNotNull(activity.findViewById(R.id.lv_holidays));

		assertEquals(1, activity.getSharedPreferences("amapprater", 0).getLong("launch_count", 0));
		// The schd row gets request code 1, and a second launch still leaves one scheduled alarm,
		// so repeated launches do not arm the scheduler twice.
		assertEquals(1, dao().checkSchdulerActive("schd", -1).getReqCode());
		assertEquals(List.of("schd"), alarmNames());
		launch();
		assertEquals(List.of("schd"), alarmNames());
	}

	@Test
	public void theMenuReachesTheOtherScreens() {
		MainActivity activity = launch();
		// Each click calls the menu handler, and getNextStartedActivity takes the started intents
		// off the queue one at a time, so the three checks read the three intents in the order
		// they were started.
		shadowOf(activity).clickMenuItem(R.id.item_add);
		Intent add = shadowOf(activity).getNextStartedActivity();
		assertEquals(AddReminderActivity.class.getName(), add.getComponent().getClassName());
		assertEquals("add", add.getStringExtra("action"));
		assertEquals(1, add.getIntExtra("remType", 0));
		shadowOf(activity).clickMenuItem(R.id.item_view_all);
		assertEquals(ViewAllActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		shadowOf(activity).clickMenuItem(R.id.menu_config);
		assertEquals(ConfigurationActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theRateDialogComesAfterFifteenLaunchesAndAWeekUntilNoThanks() {
		SharedPreferences rater = app().getSharedPreferences("amapprater", 0);
		// Starting from 13, the next two launches bring the count to 15 with a first launch of
		// just now, and no dialog appears.
		rater.edit().putLong("launch_count", 13).putLong("date_firstlaunch", System.currentTimeMillis()).commit();
		launch();
		launch();
		assertNull(ShadowDialog.getLatestDialog());

		// With the first launch moved back eight days, the third launch, which counts as 16,
		// brings the dialog up.
		rater.edit().putLong("date_firstlaunch", System.currentTimeMillis() - 8L * 24 * 60 * 60 * 1000).commit();
		launch();
		Dialog rate = ShadowDialog.getLatestDialog();
		assertTrue(rate.isShowing());
		Screens.click(rate.getWindow().getDecorView(), "No, thanks");
		assertFalse(rate.isShowing());

		// This fourth launch leaves the count at 16, so after No, thanks has set dontshowagain the
		// launches are no longer counted.
		launch();
		assertEquals(16, rater.getLong("launch_count", 0));
		assertTrue(rater.getBoolean("dontshowagain", false));
	}
}
