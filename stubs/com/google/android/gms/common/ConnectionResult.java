/*
 * Stand-in for Google Play services (play-services-drive is not served here): only the members the
 * app calls, working on a folder of this machine that plays Drive (drive/ under the files dir).
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public class ConnectionResult {

	public static final int SUCCESS = 0;

	private final int errorCode;

	public ConnectionResult(int errorCode) {
		this.errorCode = errorCode;
	}

	public boolean isSuccess() {
		return errorCode == SUCCESS;
	}

	public int getErrorCode() {
		return errorCode;
	}

	/** The stand-in offers no resolution activity. */
	public boolean hasResolution() {
		return false;
	}

	public void startResolutionForResult(Activity activity, int requestCode)
			throws IntentSender.SendIntentException {
		throw new IntentSender.SendIntentException("no resolution");
	}

	@Override
	public String toString() {
		return "ConnectionResult{errorCode=" + errorCode + "}";
	}
}
