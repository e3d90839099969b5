/*
 * Plain holder for one reminder row, filled by one of two constructors and read through getters,
 * with setters only for reqCode, year and endYear.
 */
package com.altafen.iitb.alertmagic.db;

/**
 * One row of the reminder table, in the column order of AlertDAO's allColumns.
 */
public class AlertInfo {

	/**
	 * AddReminderActivity stores a positive code when it arms an alarm at once, and -1 for a date
	 * outside the current month.
	 */
	private int reqCode;
	private int alertType;
	private String name;
	/**
	 * AddReminderActivity writes 1 for a one-time reminder and 0 for a yearly one.
	 */
	private int freq;
	private int year;
	/**
	 * Holds 1 to 12, not Calendar's 0-based month.
	 */
	private int month;
	private int day;
	private int hour;
	private int min;
	/**
	 * Holds 1 when an SMS goes with the reminder; number and message are only checked then.
	 */
	private int sms;
	private String number;
	private int email;
	private String emailAddr;
	private String message;
	/**
	 * The form never edits this; an edit copies it from the old row.
	 */
	private int endYear;

	public AlertInfo(int reqCode, int alertType, String name, int freq,
			int year, int month, int day, int hour, int min, int sms,
			String number, int email, String emailAddr, String message,
			int endYear) {
		this.reqCode = reqCode;
		this.alertType = alertType;
		this.name = name;
		this.freq = freq;
		this.year = year;
		this.month = month;
		this.day = day;
		this.hour = hour;
		this.min = min;
		this.sms = sms;
		this.number = number;
		this.email = email;
		this.emailAddr = emailAddr;
		this.message = message;
		this.endYear = endYear;
	}

	/**
	 * The exported columns only; the others stay 0 or null until set.
	 */
	public AlertInfo(int alertType, String name, int freq, int month, int day,
			int hour, int min, int endYear) {
		this.alertType = alertType;
		this.name = name;
		this.freq = freq;
		this.month = month;
		this.day = day;
		this.hour = hour;
		this.min = min;
		this.endYear = endYear;
	}

	public int getReqCode() {
		return reqCode;
	}

	public void setReqCode(int reqCode) {
		this.reqCode = reqCode;
	}

	public int getAlertType() {
		return alertType;
	}

	public String getName() {
		return name;
	}

	public int getFreq() {
		return freq;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}

	public int getHour() {
		return hour;
	}

	public int getMin() {
		return min;
	}

	public int getSms() {
		return sms;
	}

	public String getNumber() {
		return number;
	}

	public int getEmail() {
		return email;
	}

	public String getEmailAddr() {
		return emailAddr;
	}

	public String getMessage() {
		return message;
	}

	public int getEndYear() {
		return endYear;
	}

	public void setEndYear(int endYear) {
		this.endYear = endYear;
	}
}
