/*
 * Stand-in for Google Play services (play-services-drive is not served here): only the members the
 * app calls, working on a folder of this machine that plays Drive (drive/ under the files dir).
 */
package com.google.android.gms.drive;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The create and open builders stand for Drive's picker screens: each does its work at once and
 * returns an IntentSender whose intent carries the file's DriveId under "response_drive_id", as
 * the picker hands it back on OK.
 */
public class DriveApi {

	public static class DriveContentsResult {

		private final DriveContents contents;

		DriveContentsResult(DriveContents contents) {
			this.contents = contents;
		}

		public Status getStatus() {
			return new Status(contents != null);
		}

		public DriveContents getDriveContents() {
			return contents;
		}
	}

	DriveApi() {
	}

	static File folder(GoogleApiClient client) {
		return new File(client.getContext().getFilesDir(), "drive");
	}

	private static IntentSender pickerAnswer(GoogleApiClient client, DriveId id) {
		Intent answer = new Intent().putExtra("response_drive_id", id);
		return PendingIntent.getActivity(client.getContext(), 0, answer,
				PendingIntent.FLAG_UPDATE_CURRENT).getIntentSender();
	}

	public PendingResult<DriveContentsResult> newDriveContents(GoogleApiClient client) {
		return new PendingResult<DriveContentsResult>(
				new DriveContentsResult(new DriveContents(new byte[0])));
	}

	public DriveFile getFile(GoogleApiClient client, DriveId id) {
		return new DriveFile(id);
	}

	public CreateFileActivityBuilder newCreateFileActivityBuilder() {
		return new CreateFileActivityBuilder();
	}

	public OpenFileActivityBuilder newOpenFileActivityBuilder() {
		return new OpenFileActivityBuilder();
	}

	/** Stores the contents under the metadata's title in its MIME type's folder. */
	public static class CreateFileActivityBuilder {

		private MetadataChangeSet metadata;
		private DriveContents contents;

		public CreateFileActivityBuilder setInitialMetadata(MetadataChangeSet metadata) {
			this.metadata = metadata;
			return this;
		}

		public CreateFileActivityBuilder setInitialDriveContents(DriveContents contents) {
			this.contents = contents;
			return this;
		}

		public IntentSender build(GoogleApiClient client) {
			DriveId id = new DriveId(Uri.encode(metadata.getMimeType()) + "/" + metadata.getTitle());
			File file = id.file(client);
			file.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(file)) {
				out.write(contents.getWritten());
			} catch (IOException e) {
				throw new IllegalStateException("Drive folder not writable", e);
			}
			return pickerAnswer(client, id);
		}
	}

	/** Picks the newest stored file of the asked MIME types; none when nothing is stored. */
	public static class OpenFileActivityBuilder {

		private String[] mimeTypes;

		public OpenFileActivityBuilder setMimeType(String[] mimeTypes) {
			this.mimeTypes = mimeTypes;
			return this;
		}

		public IntentSender build(GoogleApiClient client) {
			File newest = null;
			for (String mimeType : mimeTypes) {
				File[] files = new File(folder(client), Uri.encode(mimeType)).listFiles();
				for (File file : files == null ? new File[0] : files) {
					if (newest == null || file.lastModified() > newest.lastModified()) {
						newest = file;
					}
				}
			}
			return pickerAnswer(client, newest == null ? null
					: new DriveId(newest.getParentFile().getName() + "/" + newest.getName()));
		}
	}
}
