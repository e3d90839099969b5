/*
 * Stand-in for Google Play services (play-services-drive is not served here): only the members the
 * app calls, working on a folder of this machine that plays Drive (drive/ under the files dir).
 */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class Drive {

	public static final Api API = new Api();
	public static final Scope SCOPE_FILE = new Scope();
	public static final DriveApi DriveApi = new DriveApi();

	private Drive() {
	}
}
