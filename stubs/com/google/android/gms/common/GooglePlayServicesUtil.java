/*
 * Stand-in for Google Play services (play-services-drive is not served here): only the members the
 * app calls, working on a folder of this machine that plays Drive (drive/ under the files dir).
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public final class GooglePlayServicesUtil {

	private GooglePlayServicesUtil() {
	}

	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
		return new AlertDialog.Builder(activity).setTitle("Google Play services")
				.setMessage("Connection failed (" + errorCode + ")")
				.setPositiveButton(android.R.string.ok, null).create();
	}
}
