/*
 * Counts app launches in the "amapprater" preferences. Once both the launch count and the days
 * since first launch reach their minimums, it shows a dialog to open the store listing, postpone,
 * or stop asking. app_launched hands its own editor to showRateDialog, so choosing "No, thanks"
 * sets the flag that makes every later app_launched return at once.
 */
package com.altafen.iitb.alertmagic.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * this class is used to show the popup that asks the user for rating the app if he likes it
 */
public class AppRater {
	private final static String APP_TITLE = "Alert Magic";// App Name
	private final static String APP_PNAME = "com.altafen.iitb.alertmagic";// Package
																			// Name
	
	private final static int DAYS_UNTIL_PROMPT = 7;//Min number of days
	private final static int LAUNCHES_UNTIL_PROMPT = 15;//Min number of launches
	
	public static void app_launched(Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences(
				"amapprater", 0);
		if (prefs.getBoolean("dontshowagain", false)) { return ; }
		
		SharedPreferences.Editor editor = prefs.edit();
		
		// Increment launch counter
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);

		// Get date of first launch
		Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// Zero means no first launch has been recorded yet, so the current time is stored once and
		// kept after that.
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}
		
		// Wait at least n days before opening
		if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
			// 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, which still fits in an int. With 20
			// launches in 3 days no dialog shows, and the check repeats on every later launch.
			if (System.currentTimeMillis() >= date_firstLaunch + 
					(DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
				showRateDialog(mContext, editor);
			}
		}
		
		// Dialog.show does not wait for the user, so this commit saves the launch count and
		// first-launch date while the dialog is still open.
		editor.commit();
	}	
	
	public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
		final Dialog dialog = new Dialog(mContext);
		dialog.setTitle("Rate " + APP_TITLE);
		
		LinearLayout ll = new LinearLayout(mContext);
		ll.setOrientation(LinearLayout.VERTICAL);

		TextView tv = new TextView(mContext);
		tv.setText("If you enjoy using " + APP_TITLE + ", please take a moment to rate it. Thanks for your support!");
		tv.setWidth(240);
		tv.setPadding(4, 0, 4, 10);
		ll.addView(tv);
		
		Button rateButton = new Button(mContext);
		rateButton.setText("Rate " + APP_TITLE);
		rateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PNAME)));
				dialog.dismiss();
			}
		});        
		ll.addView(rateButton);

		Button laterButton = new Button(mContext);
		// This only dismisses and nothing is saved, so the dialog comes back on the next launch
		// that passes both checks.
		laterButton.setText("Remind me later");
		laterButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		ll.addView(laterButton);

		Button refuseButton = new Button(mContext);
		refuseButton.setText("No, thanks");
		refuseButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// With a null editor, refusing just closes the dialog and the prompt can appear
				// again.
				if (editor != null) {
					editor.putBoolean("dontshowagain", true);
					editor.commit();
				}
				dialog.dismiss();
			}
		});
		ll.addView(refuseButton);

		dialog.setContentView(ll);        
		dialog.show();        
	}
}
