/*
 * Re-arms alarms from the database when this broadcast arrives, after first resetting a stored
 * notification counter to zero. If any active alarms exist, each is set again at its stored date
 * and time and nothing else runs. Otherwise, monthly reminders from past months are moved to the
 * current month and armed on its last date. Then this month's events are armed, and events whose
 * request code equals REC_CODE_UNSCHD_EVENT are given fresh codes. One AlertDAO is opened before
 * the first query and closed after the last write.
 */
package com.altafen.iitb.alertmagic.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.altafen.iitb.alertmagic.db.AlertDAO;
import com.altafen.iitb.alertmagic.db.AlertInfo;
import com.altafen.iitb.alertmagic.helper.AlertMagicConst;
import com.altafen.iitb.alertmagic.util.AlertUtil;

import java.util.Calendar;
import java.util.List;

/*
 * this class handles all the reset requests
 */
public class AlarmScheduleReceiver extends BroadcastReceiver {
	/**
	 * Both fields are created anew on every onReceive, so they carry nothing from one broadcast to
	 * the next.
	 */
	private AlarmReceiver alarmReceiver;
	private AlertDAO alertDAO;

	@Override
	public void onReceive(Context context, Intent intent) {
		// reset notification counter
		SharedPreferences settingsC = context.getSharedPreferences(
				AlertMagicConst.PREFS_NAME
				, Context.MODE_PRIVATE);
		SharedPreferences.Editor editorC = settingsC.edit();
		// Zero is stored under a key equal to the preferences file name, and commit writes it
		// synchronously before any scheduling begins.
		editorC.putInt(AlertMagicConst.PREFS_NAME, 0);

		editorC.commit();
		
		Log.i("AlarmScheduleReceiver", "onReceive");
		alarmReceiver = new AlarmReceiver();
		alertDAO = new AlertDAO(context);
		alertDAO.open();
		List<AlertInfo> activeAlarms = alertDAO.getAllActiveAlarms();
		// A null or empty list takes the else branch, so stored events are rolled forward only
		// when no alarm is active.
		if (null != activeAlarms && activeAlarms.size() > 0) {
			for (AlertInfo info : activeAlarms) {

				Calendar calendar = AlertUtil.getTime(info.getYear(),
						info.getMonth(), info.getDay(), info.getHour(),
						info.getMin());
				alarmReceiver.setAlarm(context, calendar, info.getReqCode(),
						info.getName());
			}
		} else {
			// first get the monthly reminders which are still not processed
			List<AlertInfo> monthInfos = alertDAO.getByAlertType(AlertMagicConst.REC_CODE_UNSCHD_EVENT);
			for (AlertInfo monthInfo : monthInfos) {
				int currentMonth = AlertUtil.getCurrentMonth();

				// For example, a reminder stored for month 3 of this year and checked in month 6
				// is rewritten to month 6. It is then armed at its stored hour and minute on the
				// last date of month 6. Reminders dated this month or later are left untouched.
				if (monthInfo.getYear() == AlertUtil.getCurrentYear()
						&& monthInfo.getMonth() < currentMonth) {

					alertDAO.updateReminder(monthInfo.getReqCode(),
							AlertMagicConst.REC_CODE_UNSCHD_EVENT,
							monthInfo.getName(), monthInfo.getFreq(),
							AlertUtil.getCurrentYear(),
							AlertUtil.getCurrentMonth(), monthInfo.getDay(),
							monthInfo.getHour(), monthInfo.getMin(),
							monthInfo.getSms(), monthInfo.getNumber(),
							monthInfo.getEmail(), monthInfo.getEmailAddr(),
							monthInfo.getMessage(), monthInfo.getEndYear());

					Calendar calendar = AlertUtil.getTime(AlertUtil
							.getCurrentYear(), AlertUtil.getCurrentMonth(), AlertUtil.getLastDateOfMonth(),
							monthInfo.getHour(), monthInfo.getMin());
					alarmReceiver.setAlarm(context, calendar, monthInfo
							.getReqCode(), monthInfo.getName());
				} else if (monthInfo.getYear() < AlertUtil.getCurrentYear()) {

					// This branch is reached for any earlier year, whatever the stored month, and
					// the row is rewritten to the current year and month just like the branch
					// above.
					alertDAO.updateReminder(monthInfo.getReqCode(),
							AlertMagicConst.REC_CODE_UNSCHD_EVENT,
							monthInfo.getName(), monthInfo.getFreq(),
							AlertUtil.getCurrentYear(),
							AlertUtil.getCurrentMonth(), monthInfo.getDay(),
							monthInfo.getHour(), monthInfo.getMin(),
							monthInfo.getSms(), monthInfo.getNumber(),
							monthInfo.getEmail(), monthInfo.getEmailAddr(),
							monthInfo.getMessage(), monthInfo.getEndYear());

					Calendar calendar = AlertUtil.getTime(AlertUtil
							.getCurrentYear(), AlertUtil.getCurrentMonth(), AlertUtil.getLastDateOfMonth(),
							monthInfo.getHour(), monthInfo.getMin());
					alarmReceiver.setAlarm(context, calendar, monthInfo
							.getReqCode(), monthInfo.getName());
				}
			}
			// now reschedule this month's events; those with requestCode = -1
			// get a new request code
			List<AlertInfo> monthEventToReSchds= alertDAO.getMonthEventToReSchd(AlertUtil.getCurrentMonth());
			// The first event needing a code receives the value getMaxValOfReqCode returns, and
			// each next one gets that value plus one. The counter rises only in the second branch.
			int counter = alertDAO.getMaxValOfReqCode();
			for(AlertInfo info: monthEventToReSchds){
				// Positive codes are re-armed as stored, while other codes not equal to
				// REC_CODE_UNSCHD_EVENT are skipped.
				if(info.getReqCode() >0){
					Calendar cal = AlertUtil.getTime(info.getYear(),
							info.getMonth(), info.getDay(), info.getHour(), info.getMin());
					alarmReceiver.setAlarm(context, cal, info.getReqCode(),
							info.getName());
				}else if(info.getReqCode() == AlertMagicConst.REC_CODE_UNSCHD_EVENT){
					alertDAO.updateReminder(counter, info.getAlertType(),
							info.getName(), info.getFreq(),
							AlertUtil.getCurrentYear(), AlertUtil
									.getCurrentMonth(), info.getDay(), info
									.getHour(), info.getMin(),
							info.getSms(), info.getNumber(),info.getEmail(),
							info.getEmailAddr(), info.getMessage(), info.getEndYear());
					// The row is updated first with the new code, but the alarm time still comes
					// from the event's fields as they were read before the update.
					Calendar cal = AlertUtil.getTime(info.getYear(),
							info.getMonth(), info.getDay(), info.getHour(),
							info.getMin());
					alarmReceiver.setAlarm(context, cal, counter, info
							.getName());
					counter++;
				}
			}
		}
		alertDAO.close();
	}
}
