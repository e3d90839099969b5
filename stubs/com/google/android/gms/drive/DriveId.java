/*
 * Stand-in for Google Play services (play-services-drive is not served here): only the members the
 * app calls, working on a folder of this machine that plays Drive (drive/ under the files dir).
 */
package com.google.android.gms.drive;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.GoogleApiClient;

import java.io.File;

/** Names a stored file by its path in the Drive folder: the MIME type's folder, then the title. */
public class DriveId implements Parcelable {

	private static final String PREFIX = "DriveId:";

	private final String path;

	DriveId(String path) {
		this.path = path;
	}

	File file(GoogleApiClient client) {
		return new File(DriveApi.folder(client), path);
	}

	@Override
	public String toString() {
		return PREFIX + path;
	}

	public static DriveId decodeFromString(String s) {
		return new DriveId(s.substring(PREFIX.length()));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(path);
	}

	public static final Creator<DriveId> CREATOR = new Creator<DriveId>() {
		@Override
		public DriveId createFromParcel(Parcel source) {
			return new DriveId(source.readString());
		}

		@Override
		public DriveId[] newArray(int size) {
			return new DriveId[size];
		}
	};
}
