package com.altafen.iitb.alertmagic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.altafen.iitb.alertmagic.db.AlertDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startShowsBothPagesCountsTheLaunchAndArmsTheScheduler() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		ViewPager pager = activity.findViewById(R.id.pager);
		assertEquals("Calendar", pager.getAdapter().getPageTitle(0));
		assertEquals("Holidays", pager.getAdapter().getPageTitle(1));
		assertNotNull(activity.findViewById(R.id.gridview));
		pager.setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(activity.findViewById(R.id.lv_holidays));

		assertEquals(1, activity.getSharedPreferences("amapprater", 0).getLong("launch_count", 0));
		AlertDAO dao = new AlertDAO(activity);
		dao.open();
		assertEquals(1, dao.checkSchdulerActive("schd", -1).getReqCode());
		dao.close();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		assertEquals("schd", shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent().getStringExtra("name"));
	}
}
