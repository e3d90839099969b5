/*
 * Stand-in for Google Play services (play-services-drive is not served here): only the members the
 * app calls, working on a folder of this machine that plays Drive (drive/ under the files dir).
 */
package com.google.android.gms.common.api;

/** Names an API a client is built for; the stand-in serves Drive alone. */
public final class Api {
}
