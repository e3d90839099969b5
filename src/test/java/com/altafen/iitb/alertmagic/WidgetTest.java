/*
 * Tests the home-screen widget under Robolectric. With no reminders stored, the widget shows "No
 * Event". Two reminders dated next year are then added, and a click on reload refreshes it. The
 * test then expects Ann's reminder with its date and event-type icon. Clicking enter must then
 * start MainActivity.
 */
package com.altafen.iitb.alertmagic;

import static com.altafen.iitb.alertmagic.Screens.app;
import static com.altafen.iitb.alertmagic.Screens.dao;
import static com.altafen.iitb.alertmagic.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.altafen.iitb.alertmagic.util.AlertUtil;
import com.altafen.iitb.alertmagic.widget.AMWidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

	private static String text(View widget, int id) {
		// Throws ClassCastException if the id names a view that is not a TextView.
		return ((TextView) widget.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheNextReminderAndReloadsAndEnters() {
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app()));
		int id = widgets.createWidget(AMWidgetProvider.class, R.layout.widget_layout);
		assertEquals("No Event", text(widgets.getViewFor(id), R.id.tv_widget_name));

		// Using next year keeps both reminders ahead of today, whatever day the test runs.
		int y = AlertUtil.getCurrentYear() + 1;
		dao().addReminder(9, 1, "Ann", 0, y, 2, 3, 10, 0, 0, "", 0, null, "", 0);
		dao().addReminder(8, 2, "Bob", 0, y, 5, 6, 10, 0, 0, "", 0, null, "", 0);
		widgets.getViewFor(id).findViewById(R.id.ib_widget_reload).performClick();
		idle();
		View widget = widgets.getViewFor(id);
		assertEquals("Ann", text(widget, R.id.tv_widget_name));
		// The 2 and 3 passed after the year come back as 03/02, padded to two digits with the
		// later value first.
		assertEquals("03/02/" + y, text(widget, R.id.tv_widgte_time));
		assertEquals(R.drawable.et1, shadowOf(((ImageView) widget.findViewById(R.id.iv_widget_evt_type))
				.getDrawable()).getCreatedFromResId());

		widget.findViewById(R.id.ib_widget_enter).performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
	}
}
