/*
 * Plays AudioObj links one at a time through a single MediaPlayer inside a bound service. A client
 * binds, takes the instance from MusicBinder, sets listener, fills the list with setList, picks an
 * index with setPosition and calls playSong. Preparation runs asynchronously: playSong calls
 * showloading, and onPrepared or onError calls hideloading. Both playSong and the callbacks call
 * listener without a null check, so it must be set first.
 */
package org.zalbeto.pronunciation.services;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;

import java.util.ArrayList;

import org.zalbeto.pronunciation.models.AudioObj;

public class AudioService extends Service implements
		MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnCompletionListener {

	// ------------------Khai bao thuoc tinh player--------------------------//

	// media player
	public MediaPlayer player;

	// song list
	private ArrayList<AudioObj> arrayList;

	// current position
	public int audioPosn;

	public AudioServiceListener listener;

	private final IBinder musicBind = new MusicBinder();
	public AudioObj audioPlaying=null;

	public abstract static class AudioServiceListener {
		public abstract void showloading();

		public abstract void hideloading();
	}

	public void onCreate() {
		// create the service
		super.onCreate();
		// initialize position
		audioPosn = 0;

		// Keeps an existing list if one is already there; otherwise setList would fail on a null
		// list.
		if (arrayList == null)
			arrayList = new ArrayList<AudioObj>();
		player = new MediaPlayer();

		initMusicPlayer();
	}

	public void initMusicPlayer() {
		// A partial wake lock keeps the CPU running while streaming with the screen off.
		player.setWakeMode(getApplicationContext(),
				PowerManager.PARTIAL_WAKE_LOCK);
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);

		player.setOnPreparedListener(this);
		player.setOnCompletionListener(this);
		player.setOnErrorListener(this);
	}

	/**
	 * Copies the elements into the service's own list, so later changes to arr itself do not reach
	 * it.
	 */
	public void setList(ArrayList<AudioObj> arr) {
		arrayList.clear();
		arrayList.addAll(arr);
	}

	public class MusicBinder extends Binder {
		public AudioService getService() {

			return AudioService.this;
		}
	}

	@Override
	public IBinder onBind(Intent arg0) {

		return musicBind;
	}

	@Override
	public boolean onUnbind(Intent intent) {

		player.stop();
		player.release();
		// Returning false means onRebind is not called for later binds.
		return false;
	}

	public void playSong() {

		// Reset brings the player back to idle, the only state where setDataSource is accepted,
		// even mid-playback.
		player.reset();

		listener.showloading();
		// audioPosn must point inside a non-empty list, or get throws.
		audioPlaying = arrayList.get(audioPosn);

		String link = audioPlaying.aLink;

		if (link.length() != 0) {
			try {
				player.setDataSource(link);
				// prepareAsync returns at once; playback starts in onPrepared.
				player.prepareAsync();
			} catch (Exception e) {
				// A bad data source throws synchronously, so the loader is closed here instead.
				listener.hideloading();
			}

		}

	}

	public void setPosition(int index) {

		audioPosn = index;
		// Only the upper end is clamped: index 5 on three items becomes 2, while negative values
		// pass through.
		if (audioPosn >= arrayList.size()) {
			audioPosn = arrayList.size() - 1;
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		player.reset();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// An unreachable link fails while preparing: onPrepared never comes to close the loader.
		listener.hideloading();

		// Returning false makes MediaPlayer also call onCompletion, which resets the player.
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {

		listener.hideloading();
		mp.start();

	}

	public void onDestroy() {
		stopForeground(true);
	}
}
