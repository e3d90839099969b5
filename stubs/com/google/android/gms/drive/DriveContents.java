/*
 * Stand-in for Google Play services (play-services-drive is not served here): only the members the
 * app calls, working on a folder of this machine that plays Drive (drive/ under the files dir).
 */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** New contents buffer what is written; opened ones read a stored file's bytes. */
public class DriveContents {

	private final byte[] stored;
	private final ByteArrayOutputStream written = new ByteArrayOutputStream();

	DriveContents(byte[] stored) {
		this.stored = stored;
	}

	public OutputStream getOutputStream() {
		return written;
	}

	public InputStream getInputStream() {
		return new ByteArrayInputStream(stored);
	}

	/** Nothing is committed: the stored file stays as it is. */
	public void discard(GoogleApiClient client) {
	}

	byte[] getWritten() {
		return written.toByteArray();
	}
}
