/*
 * Checks that RingtoneService plays the device's default ringtone with a single MediaPlayer
 * however many start commands arrive, and that destroying the service releases that player.
 */
package com.altafen.iitb.alertmagic;

import static com.altafen.iitb.alertmagic.Screens.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;

import com.altafen.iitb.alertmagic.service.RingtoneService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RingtoneServiceTest {

	@Test
	public void playsTheRingtoneOncePerStartAndStopsWhenDestroyed() {
		// the device gets a default ringtone, and its ringer is not silent
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(),
				RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)),
				new ShadowMediaPlayer.MediaInfo(30000, 0));
		((AudioManager) app().getSystemService(Context.AUDIO_SERVICE))
				.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
		// The create listener records every player the service makes, so the list size shows
		// whether a later start built another one.
		List<MediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

		ServiceController<RingtoneService> service = Robolectric.buildService(RingtoneService.class)
				.create().startCommand(0, 1);
		assertEquals(1, players.size());
		assertTrue(players.get(0).isPlaying());
		// A second start, with id 2, while the first player is still playing makes no new player.
		service.startCommand(0, 2);
		assertEquals(1, players.size());

		service.destroy();
		// stopping a ringtone releases its player
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
	}
}
