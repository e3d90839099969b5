/*
 * Stand-in for Google Play services (play-services-drive is not served here): only the members the
 * app calls, working on a folder of this machine that plays Drive (drive/ under the files dir).
 */
package com.google.android.gms.drive;

public final class MetadataChangeSet {

	private final String mimeType;
	private final String title;

	private MetadataChangeSet(String mimeType, String title) {
		this.mimeType = mimeType;
		this.title = title;
	}

	public String getMimeType() {
		return mimeType;
	}

	public String getTitle() {
		return title;
	}

	public static class Builder {

		private String mimeType;
		private String title;

		public Builder setMimeType(String mimeType) {
			this.mimeType = mimeType;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public MetadataChangeSet build() {
			return new MetadataChangeSet(mimeType, title);
		}
	}
}
