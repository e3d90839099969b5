/*
 * Stand-in for Google Play services (play-services-drive is not served here): only the members the
 * app calls, working on a folder of this machine that plays Drive (drive/ under the files dir).
 */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.io.IOException;
import java.nio.file.Files;

public class DriveFile {

	public interface DownloadProgressListener {
	}

	private final DriveId id;

	DriveFile(DriveId id) {
		this.id = id;
	}

	/** Fails for a file that is not stored, or when no file was picked. */
	public PendingResult<DriveApi.DriveContentsResult> open(GoogleApiClient client, int mode,
			DownloadProgressListener listener) {
		DriveContents contents = null;
		if (id != null) {
			try {
				contents = new DriveContents(Files.readAllBytes(id.file(client).toPath()));
			} catch (IOException e) {
				// not stored: the result fails
			}
		}
		return new PendingResult<DriveApi.DriveContentsResult>(
				new DriveApi.DriveContentsResult(contents));
	}
}
