package com.altafen.iitb.alertmagic.helper;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;

/**
 * An AsyncTask whose background work runs with its own Drive client connected: the client
 * connects before doInBackgroundConnected and disconnects after it. A failed connection gives a
 * null result.
 */
public abstract class ApiClientAsyncTask<Params, Progress, Result> extends
		AsyncTask<Params, Progress, Result> {

	private final GoogleApiClient mClient;

	public ApiClientAsyncTask(Context context) {
		mClient = new GoogleApiClient.Builder(context).addApi(Drive.API)
				.addScope(Drive.SCOPE_FILE).build();
	}

	@Override
	protected final Result doInBackground(Params... params) {
		if (!mClient.blockingConnect().isSuccess()) {
			return null;
		}
		try {
			return doInBackgroundConnected(params);
		} finally {
			mClient.disconnect();
		}
	}

	protected abstract Result doInBackgroundConnected(Params... params);

	protected GoogleApiClient getGoogleApiClient() {
		return mClient;
	}
}
