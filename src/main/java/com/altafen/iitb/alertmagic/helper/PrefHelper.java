/*
 * Stores a batch of alerts as reminder rows, skipping any whose key already matches a stored row.
 * saveAlarm first loads every stored event into a map keyed "alertType_name", then checks each
 * incoming entry against it. Each new alert gets a year so its date falls today or later, and
 * either an alarm with a fresh request code or the unscheduled code -1. The lookup map is cleared
 * after each call.
 */
package com.altafen.iitb.alertmagic.helper;

import android.content.Context;

import com.altafen.iitb.alertmagic.db.AlertDAO;
import com.altafen.iitb.alertmagic.db.AlertInfo;
import com.altafen.iitb.alertmagic.service.AlarmReceiver;
import com.altafen.iitb.alertmagic.util.AlertUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrefHelper {
	/**
	 * Lookup of stored events; saveAlarm's parameter of the same name shadows it, so that method
	 * reaches this one only through this.
	 */
	private HashMap<String, AlertInfo> allEvtMap = new HashMap<String, AlertInfo>();

	private void createMap(AlertDAO alertDao) {
		List<AlertInfo> allList = alertDao.getAllEvents();
		allEvtMap.clear();
		for(AlertInfo i : allList)
		{
			// An alert of type 2 named "Party" gets key "2_Party"; a later row with the same key
			// replaces the earlier one.
			String key = i.getAlertType()+"_"+i.getName();
			allEvtMap.put(key, i);
		}
	}
	
	public void saveAlarm(AlertDAO alertDao, Map<String, AlertInfo> allEvtMap, Context context, boolean isSchd)
	{
		createMap(alertDao);
		// Incremented before each use, so the first new alarm gets the stored maximum plus one.
		int reqCode = alertDao.getMaxValOfReqCode();
		
		AlarmReceiver rcv = new AlarmReceiver();
		
		for (Map.Entry<String, AlertInfo> entry : allEvtMap.entrySet()) {
			String key = entry.getKey();
		    AlertInfo i = entry.getValue();
		    // The incoming map's keys must follow the same "alertType_name" format, or nothing is
		    // skipped.
		    if(this.allEvtMap.containsKey(key)) continue;
			populateObject(i);
			if(isSchd)
			{
				reqCode++;
				Calendar time = AlertUtil.getTime(i.getYear(),
						i.getMonth(),
						i.getDay(), i.getHour(),
						i.getMin());

				rcv.setAlarm(context, time, reqCode, i.getName());
				i.setReqCode(reqCode);
			}else
			{
				// -1 is REC_CODE_UNSCHD_EVENT, left for the monthly scheduler pass to arm.
				i.setReqCode(-1);
			}
			alertDao.addReminder(i);
		}
		this.allEvtMap.clear();
	}
	
	private void populateObject(AlertInfo alert)
	{
		// With today as month 5, day 10: an alert on 5/12 or in month 7 stays this year, while 5/8
		// or month 3 moves to next year.
		if (alert.getMonth() == AlertUtil.getCurrentMonth()
				&& alert.getDay() >= AlertUtil.getCurrentDay()) {
			alert.setYear(AlertUtil.getCurrentYear());
		} else if (alert.getMonth() > AlertUtil.getCurrentMonth()) {
			alert.setYear(AlertUtil.getCurrentYear());
		} else {
			alert.setYear(AlertUtil.getCurrentYear() + 1);
		}
	}
	
}
