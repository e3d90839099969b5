/*
 * Hosts a two-page pager, with the calendar first and the holidays second, and a menu that opens
 * the add, view-all and configuration screens. onCreate builds the pager, reports the launch to
 * AppRater, and runs ConfigurationActivity.checkScheduler with a DAO opened only for that call.
 */
package com.altafen.iitb.alertmagic;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.altafen.iitb.alertmagic.db.AlertDAO;
import com.altafen.iitb.alertmagic.util.AppRater;

/**
 * The launcher: a pager with the month calendar and the holidays, and a menu to the other
 * screens. Every launch counts for the rating prompt and makes sure the monthly scheduler runs.
 */
public class MainActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		setSupportActionBar(findViewById(R.id.toolbar));

		ViewPager pager = findViewById(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// Position 0 gets ViewAllFragment and any other position gets HolidayFragment;
				// each create receives the page's own position.
				return position == 0 ? ViewAllFragment.create(0) : HolidayFragment.create(1);
			}

			@Override
			public int getCount() {
				return 2;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return getString(position == 0 ? R.string.page_calendar : R.string.page_holidays);
			}
		});

		AppRater.app_launched(this);

		// This DAO is opened, handed to checkScheduler and closed straight away, so no connection
		// stays open for the activity's life.
		AlertDAO alertDAO = new AlertDAO(getApplicationContext());
		alertDAO.open();
		ConfigurationActivity.checkScheduler(alertDAO, this);
		alertDAO.close();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.item_add:
			// Always opens the add form with type 1 selected; AddReminderActivity reads these
			// extras in onCreate.
			Intent i = new Intent(this, AddReminderActivity.class);
			i.putExtra("action", "add");
			i.putExtra("remType", 1);
			startActivity(i);
			return true;
		case R.id.item_view_all:
			startActivity(new Intent(this, ViewAllActivity.class));
			return true;
		case R.id.menu_config:
			startActivity(new Intent(this, ConfigurationActivity.class));
			return true;
		default:
			// Items not handled here go to the default handling.
			return super.onOptionsItemSelected(item);
		}
	}
}
