/*
 * A date picker dialog whose title shows the chosen date without the year. The title is set once
 * when the dialog is built and again on every date change, formatted by CalendarUtil.
 */
package com.altafen.iitb.alertmagic.helper;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import com.altafen.iitb.alertmagic.util.CalendarUtil;

import java.util.Calendar;

public class CustomDatePicker extends DatePickerDialog {

	public CustomDatePicker(Context context,
			OnDateSetListener callBack, int year, int monthOfYear,
			int dayOfMonth) {
		super(context, callBack, year, monthOfYear, dayOfMonth);
		
		// Needed because onDateChanged fires only after the user changes the date.
		updateTitle(year, monthOfYear, dayOfMonth);
	}

	
	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		updateTitle(year, monthOfYear, dayOfMonth);
	}
	
	private void updateTitle(int year, int month, int day)
	{
		// The calendar starts at the current moment, so only year, month and day change; the month
		// stays 0-based as the dialog supplies it.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DAY_OF_MONTH, day);
		String format = getFormat(calendar.getTimeInMillis());
		this.setTitle(format);
	}
	
	public String getFormat(long dateTime) {
		// Formatting uses the dialog's own context.
		return CalendarUtil.getDefaultDateWOYear(getContext(), dateTime);
	}
}
