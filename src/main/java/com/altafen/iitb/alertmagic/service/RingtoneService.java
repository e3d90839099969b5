/*
 * Plays the device's default ringtone once per service instance and stops it when the service is
 * destroyed.
 */
package com.altafen.iitb.alertmagic.service;

import android.app.Service;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.IBinder;

public class RingtoneService extends Service {

	private Ringtone ringtone;

	private int count = 0;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		synchronized (this) {
			// count is only ever raised, so later start commands skip playback. START_NOT_STICKY
			// keeps the system from restarting the service after it is killed.
			if(count == 0){
				count++;
			
				ringtone = RingtoneManager.getRingtone(this, RingtoneManager
						.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
			if (ringtone != null && !ringtone.isPlaying()) {
				ringtone.play();
			}
			
			}
			return START_NOT_STICKY;
		}
	}

	@Override
	public void onDestroy() {
		if (ringtone != null)
			ringtone.stop();
		
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
