/*
 * Fills the home-screen widget with the next reminder: its name, its display time, an icon for its
 * alert type and a picture. onUpdate reads the reminder through AlertDAO, falling back to an
 * unscheduled one, and builds the same views for every placed widget. It also wires a reload
 * button that broadcasts an update back to this provider and an enter button that opens
 * MainActivity. pushWidgetUpdate and updateRemoteView refresh only the text and images, reading
 * the scheduled reminder alone. The value from getEmailAddr is used throughout as the path of a
 * picture file.
 */
package com.altafen.iitb.alertmagic.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.altafen.iitb.alertmagic.MainActivity;
import com.altafen.iitb.alertmagic.R;
import com.altafen.iitb.alertmagic.db.AlertDAO;
import com.altafen.iitb.alertmagic.db.AlertInfo;
import com.altafen.iitb.alertmagic.util.AlertUtil;

import java.io.File;

public class AMWidgetProvider extends AppWidgetProvider {
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		int[] allWidgetIds = appWidgetManager
				.getAppWidgetIds(new ComponentName(context,
						AMWidgetProvider.class));
		
		// The DAO is opened, queried and closed before any views are built, so no database handle
		// stays open across the widget loop.
		AlertDAO dao = new AlertDAO(context);
		dao.open();

		AlertInfo reminder = dao.getUpcomingReminder();
		if (reminder == null)
			reminder = dao.getUpcomingReminderUnschd();
		
		dao.close();
		String name;
		String time;
		String emailAddr;
		int alertType;
		if (reminder != null) {
			name = reminder.getName();
			time = AlertUtil.getDisplayTime(reminder);
			alertType = reminder.getAlertType();
			emailAddr=reminder.getEmailAddr();
		} else {
			// Type 3 falls through to the final else branch below, which gives the generic et
			// icon.
			name = "No Event";
			time = "";
			alertType = 3;
			emailAddr="";
		}
		for (int widgetId : allWidgetIds) {
			
			RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
					R.layout.widget_layout);
			remoteViews.setTextViewText(R.id.tv_widget_name, name);
			remoteViews.setTextViewText(R.id.tv_widgte_time, time);

			// For type 1, a path naming no file falls back to bday1 and a null path leaves the
			// picture unset. For type 2 and the other types, the fallback applies only to a null
			// path, and a path naming no file leaves the picture unset.
			if (alertType == 1){
				remoteViews
						.setImageViewResource(R.id.iv_widget_evt_type, R.drawable.et1);
				if(emailAddr!=null){
					File img_path=new File(emailAddr);
					if(img_path.exists()){
						Uri photoUri=Uri.fromFile(img_path);
			            remoteViews.setImageViewUri(R.id.iv_am_widget, photoUri);
					}else{
						remoteViews.setImageViewResource(R.id.iv_am_widget, R.drawable.bday1);
					}
				}
			}
						
			else if (alertType == 2){
				remoteViews
						.setImageViewResource(R.id.iv_widget_evt_type, R.drawable.et2);
			
				if(emailAddr!=null){
					File img_path=new File(emailAddr);
					if(img_path.exists()){
						Uri photoUri=Uri.fromFile(img_path);
			            remoteViews.setImageViewUri(R.id.iv_am_widget, photoUri);
					}
				}
				else{
					remoteViews.setImageViewResource(R.id.iv_am_widget, R.drawable.anny1);
				}
			}
			else
			{
				remoteViews
				.setImageViewResource(R.id.iv_widget_evt_type, R.drawable.et);
				if(emailAddr!=null){
					File img_path=new File(emailAddr);
					if(img_path.exists()){
						Uri photoUri=Uri.fromFile(img_path);
			            remoteViews.setImageViewUri(R.id.iv_am_widget, photoUri);
					}
				}
				else{
					remoteViews.setImageViewResource(R.id.iv_am_widget, R.drawable.event1);
				}
			}

			
			// A tap re-sends ACTION_APPWIDGET_UPDATE with the ids given to this call, and
			// AppWidgetProvider.onReceive routes that back into onUpdate. Request code 0 with
			// FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its extras.
			Intent bcastIntent = new Intent(context, AMWidgetProvider.class);
			bcastIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
			bcastIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
			remoteViews.setOnClickPendingIntent(R.id.ib_widget_reload,
					PendingIntent.getBroadcast(context, 0, bcastIntent,
							PendingIntent.FLAG_UPDATE_CURRENT));

			
			// Tapping the enter button opens MainActivity.
			Intent intent = new Intent(context, MainActivity.class);
			remoteViews.setOnClickPendingIntent(R.id.ib_widget_enter,
					PendingIntent.getActivity(context, 0, intent, 0));

			appWidgetManager.updateAppWidget(widgetId, remoteViews);
			
		}
	}

	/**
	 * Only delegates to the base class, which dispatches widget broadcasts such as updates to
	 * onUpdate.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
	}

	/**
	 * Updates all instances of the provider at once. The update is partial, so the click intents
	 * that onUpdate set stay.
	 */
	public static void pushWidgetUpdate(Context context) {

		ComponentName myWidget = new ComponentName(context, AMWidgetProvider.class);
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
		updateRemoteView(context, remoteViews);
		// push update for this widget to the home screen
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(myWidget), remoteViews);
	}
	
	/**
	 * Sets the texts and images on remoteViews without pushing them; the caller sends them to the
	 * widget manager. Unlike onUpdate, it does not fall back to an unscheduled reminder.
	 */
	public static void updateRemoteView(Context context, RemoteViews remoteViews){
		
		String curr_info = "";
		String name;
		int alertType;
		String emailAddr="";

			AlertDAO dao = new AlertDAO(context);
			dao.open();
			
			AlertInfo currReminder = dao.getUpcomingReminder();
			dao.close();

			if (currReminder != null) {
			name = currReminder.getName();
			curr_info = AlertUtil.getDisplayTime(currReminder);
			alertType = currReminder.getAlertType();
			emailAddr=currReminder.getEmailAddr();
		} else {
			// With no reminder, the name shows "No Event", the time text stays empty and emailAddr
			// keeps its non-null initial value, so the type-3 branch never reaches the event1
			// fallback.
			name = "No Event";
			alertType = 3;
		}
		// alert_magic2 is set first, so the branches below that set no picture leave this image in
		// place rather than an older one.
		remoteViews.setImageViewResource(R.id.iv_am_widget, R.drawable.alert_magic2);
		remoteViews.setTextViewText(R.id.tv_widget_name, name);
		remoteViews.setTextViewText(R.id.tv_widgte_time, curr_info);

		if (alertType == 1){
			remoteViews.setImageViewResource(R.id.iv_widget_evt_type, R.drawable.et1);
			if(emailAddr!=null){
				File img_path=new File(emailAddr);
				if(img_path.exists()){
					Uri photoUri=Uri.fromFile(img_path);
		            remoteViews.setImageViewUri(R.id.iv_am_widget, photoUri);
				}else{
					remoteViews.setImageViewResource(R.id.iv_am_widget, R.drawable.bday1);
				}
			}
		}
					
		else if (alertType == 2){
			remoteViews.setImageViewResource(R.id.iv_widget_evt_type, R.drawable.et2);
		
			if(emailAddr!=null){
				File img_path=new File(emailAddr);
				if(img_path.exists()){
					Uri photoUri=Uri.fromFile(img_path);
		            remoteViews.setImageViewUri(R.id.iv_am_widget, photoUri);
				}
			}
			else{
				remoteViews.setImageViewResource(R.id.iv_am_widget, R.drawable.anny1);
			}
		}
		else
		{
			remoteViews.setImageViewResource(R.id.iv_widget_evt_type, R.drawable.et);
			if(emailAddr!=null){
				File img_path=new File(emailAddr);
				if(img_path.exists()){
					Uri photoUri=Uri.fromFile(img_path);
		            remoteViews.setImageViewUri(R.id.iv_am_widget, photoUri);
				}
			}
			else{
				remoteViews.setImageViewResource(R.id.iv_am_widget, R.drawable.event1);
			}
		}

	}
}
