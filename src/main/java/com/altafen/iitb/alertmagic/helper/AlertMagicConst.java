/*
 * Constants shared across the app: SharedPreferences file and key names, a log tag, a year value
 * kept as both string and int, and the request codes that mark a reminder row's scheduling state.
 */
package com.altafen.iitb.alertmagic.helper;

public final class AlertMagicConst {
	
	public static final String PREFS_SOUND = "AlertMagicSound";
	/**
	 * AlarmReceiver uses this both as the preference file name and as the key of the notification
	 * counter inside it.
	 */
	public static final String PREFS_NAME = "MyMagicNotiCounter";
	public static final String PREFS_NAME_DIS = "MyMagicNotiDisCounter";
	public static final String PREFS_FILE = "AlertMagicFile";
	public static final String PREFS_REG = "AlertMagicRegion";
	/**
	 * Must stay equal to PREFS_FB_YEAR_INT.
	 */
	public static final String PREFS_FB_YEAR = "1771";
	public static final int PREFS_FB_YEAR_INT = 1771;
	public static final String SMS_REPORT = "SmsDeliveryCounter";
	public static final String DEBUG_TAG = "AlarmReceiver";
	/**
	 * Code 1 is the monthly scheduler alarm; -1 marks unscheduled rows, -3 expired ones.
	 */
	public static final int REC_CODE_SCHDER_EVENT_S = 1;
	public static final int REC_CODE_SCHDER_EVENT_U = -2;
	public static final int REC_CODE_UNSCHD_EVENT = -1;
	public static final int REC_CODE_EXP_EVENT = -3;
	public static final int REC_CODE_HOLIDAY_EVENT = -4;

}
