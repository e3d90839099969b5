/*
 * Stand-in for Google Play services (play-services-drive is not served here): only the members the
 * app calls, working on a folder of this machine that plays Drive (drive/ under the files dir).
 */
package com.google.android.gms.common.api;

/** The stand-in's operations are done when they return: the result is at hand at once. */
public class PendingResult<R> {

	private final R result;

	public PendingResult(R result) {
		this.result = result;
	}

	public void setResultCallback(ResultCallback<R> callback) {
		callback.onResult(result);
	}

	public R await() {
		return result;
	}
}
