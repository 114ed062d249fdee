/*
 * Wraps a single MediaPlayer for the playback service. open prepares asynchronously and
 * setDataSource prepares synchronously. Both reset the player first, attach the completion and
 * error listeners only when no exception is thrown, and set the prepared flag that isInitialized
 * reports. stop resets the player and clears the flag. release also frees the player and writes 0
 * as the stored AudioSessionId, after which the instance must not be used.
 */
package com.garnera;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.PowerManager;

import java.io.IOException;

class MultiPlayer {
	final MediaPlaybackService service;
	MediaPlayer player;
	Handler mHandler;
	boolean prepared;
	MediaPlayer.OnCompletionListener completionListener;	
	MediaPlayer.OnPreparedListener preparedListener;
	MediaPlayer.OnErrorListener errorListener;
	
	public MultiPlayer(MediaPlaybackService service) {
		this.service = service;
		player = new MediaPlayer();
		prepared=false;
		completionListener=new PlayerCompletionListener(this);
		preparedListener=new PlayerPreparedListener(this);
		errorListener=new PlayerErrorListener(this);
		// The partial wake lock lets the player keep the CPU awake while it plays.
		player.setWakeMode(service, PowerManager.PARTIAL_WAKE_LOCK);
	}

	public void open(final String path) {
		try {
			player.reset();
			player.setDataSource(path);
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setOnPreparedListener(preparedListener);
			// prepareAsync returns before preparation finishes, and preparedListener is notified
			// later.
			player.prepareAsync();
		} catch (IOException ex) {
			// On a bad path or source, the flag is cleared and the method returns before any
			// listener is attached.
			prepared = false;
			return;
		} catch (IllegalArgumentException ex) {
			prepared = false;
			return;
		}
		player.setOnCompletionListener(completionListener);
		player.setOnErrorListener(errorListener);
		prepared = true;
	}

	public long getDuration() {
		return player.getDuration();
	}

	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	public long seek(long whereto) {
		// The position is cast to int for seekTo. The return value is the requested position, not
		// the one the player actually reached.
		player.seekTo((int) whereto);
		return whereto;
	}

	public int getAudioSessionId() {
		return player.getAudioSessionId();
	}

	public void setVolume(float vol) {
		player.setVolume(vol, vol);
	}

	/**
	 * Returns whether a data source has been set successfully.
	 */
	public boolean isInitialized() {
		return prepared;
	}

	/**
	 * Pauses playback.
	 */
	public void pause(){
		player.pause();
	}

	/**
	 * Returns the current playback position in milliseconds
	 */
	public long position() {
		return player.getCurrentPosition();
	}

	/**
	 * You CANNOT use this player anymore after calling release()
	 */
	public void release() {
		stop();
		player.release();				
		// The session id is stored in the private "music.sharedpreferences" file.
		SharedPreferences preferences=service.getSharedPreferences("music.sharedpreferences",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=preferences.edit();
		editor.putInt("AudioSessionId", 0);
		editor.commit();
	}

	/**
	 * Loads a file path or content URI and prepares it synchronously.
	 */

	public void setDataSource(final String path) {
		try {
			player.reset();
			// Clears the listener that open may have left, since this path prepares synchronously.
			player.setOnPreparedListener(null);
			if (path.startsWith("content://")) {
				player.setDataSource(service, Uri.parse(path));
			} else {
				player.setDataSource(path);
			}
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.prepare();
		} catch (IOException ex) {
			prepared = false;
			return;
		} catch (IllegalArgumentException ex) {
			prepared = false;
			return;
		}
		player.setOnCompletionListener(completionListener);
		player.setOnErrorListener(errorListener);
		prepared = true;
	}

	public void start() {
		MusicUtils.logException(new Exception("MultiPlayer.start called"));
		player.start();
	}

	public void stop() {
		// reset returns the player to its idle state, so it needs a new data source before it can
		// play again.
		player.reset();
		prepared = false;
	}
}
