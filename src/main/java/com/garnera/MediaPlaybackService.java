/*
 * Keeps a queue of library track ids and a position in it, loads the entry at that position into a
 * MultiPlayer, and starts, pauses, skips and seeks it for bound callers and for broadcast
 * commands. Each method that changes the queue or the track ends in notifyChange, which broadcasts
 * the change, saves to the "Music" preferences and refreshes the widget. onCreate restores the
 * saved queue, position and seek offset before any caller arrives. loadTrack fills the path and
 * metadata fields; openCurrent, openFile and loadPath give that path to the player, and the
 * getters report those fields. Every way into idle (pause, stop, unbind, a start command)
 * schedules the delayed stop again, and play and binding cancel it.
 */
package com.garnera;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.MediaStore;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

/**
 * Plays the queue of track ids in the background through MultiPlayer. Commands arrive as intents
 * (IntentCommandReceiver), calls through MediaPlaybackStub; every change goes out as one of the
 * com.garnera.* broadcasts. The queue, its position and the modes are kept in preferences.
 */
public class MediaPlaybackService extends Service {
	/**
	 * loadTrack reads these columns by index 0 to 6 in this order, so adding or moving a column
	 * also means changing its getLong and getString calls.
	 */
	private static final String[] TRACK_COLUMNS = { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA,
			MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ARTIST_ID,
			MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID };
	// An idle service (nothing playing, nobody bound) stops itself after this delay.
	private static final long IDLE_DELAY = 60000L;

	/**
	 * Static so isPlaying can answer without an instance. It is the intended state: play sets it,
	 * and pause, stopPlayback and onDestroy clear it. removeTracks and setQueuePosition read it to
	 * decide whether to play on after loading another entry.
	 */
	static boolean isSupposedToBePlaying = false;

	// Repeat modes: 0 none, 1 the current track, 2 the whole queue. Shuffle modes: 0 off, 1 on.
	int mRepeatMode = 0;
	int shuffleMode = 0;
	boolean stopAfterCurrent;
	boolean pausedByAlarm;
	boolean pausedByTransientLossOfFocus;
	boolean serviceInUse;
	int serviceStartId = -1;

	MultiPlayer player;
	PowerManager.WakeLock mWakeLock;
	/**
	 * PlaybackHandler gets the player's events through setHandler in onCreate and runs the fade-in
	 * of message 4. pause and stopPlayback remove that message, so a queued fade cannot restart a
	 * stopped track.
	 */
	Handler mediaplayerHandler = new PlaybackHandler(this);
	Handler delayedStopHandler = new ServiceStopHandler(this);
	IntentCommandReceiver commandReceiver = new IntentCommandReceiver(this);
	AudioFocusListener focusListener = new AudioFocusListener(this);
	MediaAppWidgetProvider appWidgetProvider = MediaAppWidgetProvider.getInstance();
	AudioManager audioManager;
	SharedPreferences preferences;

	long[] queue = new long[0];
	/**
	 * Either -1, with nothing loaded, or an index into queue. Every method here that sets it keeps
	 * it in range; an empty queue always gives -1.
	 */
	int playPos = -1;
	// Queue positions played before the current one while shuffling, for prev.
	ArrayList<Integer> history = new ArrayList<Integer>();
	Random random = new Random();

	// The file in the player and its library row (-1 and null when it has none, as a stream).
	String path;
	long trackId = -1;
	long artistId = -1;
	long albumId = -1;
	String trackName;
	String artistName;
	String albumName;

	@Override
	public void onCreate() {
		super.onCreate();
		// The queue state has its own "Music" file, apart from "music.sharedpreferences", where
		// play writes the audio session id and MusicUtils keeps the screens' settings.
		preferences = getSharedPreferences("Music", MODE_PRIVATE);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Without reference counting, a single release drops the lock however many times it was
		// acquired.
		mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "garnera:playback");
		mWakeLock.setReferenceCounted(false);
		player = new MultiPlayer(this);
		// Set before reloadQueue below opens the saved track, so events from that first load
		// already reach the handler.
		player.setHandler(mediaplayerHandler);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.garnera.musicservicecommand");
		filter.addAction("com.garnera.musicservicecommand.togglepause");
		filter.addAction("com.garnera.musicservicecommand.pause");
		filter.addAction("com.garnera.musicservicecommand.next");
		filter.addAction("com.garnera.musicservicecommand.previous");
		filter.addAction("com.ez.clock.alarmalert");
		filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
		// Other apps (the alarm clock) send these, so the receiver is exported.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(commandReceiver, filter, Context.RECEIVER_EXPORTED);
		} else {
			registerReceiver(commandReceiver, filter);
		}

		// reloadQueue loads the saved track but never starts it, so the service begins idle and
		// schedules its own stop. A bind cancels that stop and a start command renews it.
		reloadQueue();
		scheduleStop();
	}

	@Override
	public void onDestroy() {
		// Saved before the player is released, because saveState records the seek offset only
		// while the player is still initialized.
		saveState(true);
		player.release();
		isSupposedToBePlaying = false;
		audioManager.abandonAudioFocus(focusListener);
		// Pending messages are dropped so a queued fade-in or delayed stop cannot run after the
		// service is gone.
		mediaplayerHandler.removeCallbacksAndMessages(null);
		delayedStopHandler.removeCallbacksAndMessages(null);
		unregisterReceiver(commandReceiver);
		mWakeLock.release();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// A bound client keeps the service alive, so any pending idle stop is cancelled.
		delayedStopHandler.removeCallbacksAndMessages(null);
		serviceInUse = true;
		return new MediaPlaybackStub(this);
	}

	@Override
	public void onRebind(Intent intent) {
		delayedStopHandler.removeCallbacksAndMessages(null);
		serviceInUse = true;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		serviceInUse = false;
		saveState(true);
		scheduleStop();
		// Returning true makes the system call onRebind, not onBind, when a client binds again,
		// which is why onRebind repeats the cancel.
		return true;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		serviceStartId = startId;
		if (intent != null) {
			// A start intent is handled by the same receiver as the broadcast commands.
			commandReceiver.onReceive(this, intent);
		}
		scheduleStop();
		// START_STICKY has the system recreate the service after it is killed and redeliver a null
		// intent, which the check above skips.
		return START_STICKY;
	}

	/**
	 * Asks ServiceStopHandler to stop the service later; it checks again then that it is idle.
	 */
	private void scheduleStop() {
		// Earlier requests are dropped first, so the delay counts from the latest call. For
		// example, a pause at 0 s and an unbind at 40 s stop the service at 100 s, not at 60 s.
		delayedStopHandler.removeCallbacksAndMessages(null);
		delayedStopHandler.sendEmptyMessageDelayed(0, IDLE_DELAY);
	}

	@Override
	protected void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
		writer.println("queue " + queue.length + " at " + playPos + ", playing " + isSupposedToBePlaying);
		MusicUtils.dumpLog(writer);
	}

	/**
	 * Sends the broadcast, keeps the saved state and the widget in step with it.
	 */
	void notifyChange(String what) {
		sendBroadcast(new Intent(what));
		// queuechanged writes the whole id list and metachanged only the position, seek offset and
		// modes. playstatechanged and playbackcomplete save nothing.
		if (what.equals("com.garnera.queuechanged")) {
			saveState(true);
		} else if (what.equals("com.garnera.metachanged")) {
			saveState(false);
		}
		if (what.equals("com.garnera.metachanged") || what.equals("com.garnera.playstatechanged")) {
			appWidgetProvider.performUpdate(this, null);
		}
	}

	/**
	 * Saves the position and the modes, and with full also the queue.
	 */
	void saveState(boolean full) {
		SharedPreferences.Editor editor = preferences.edit();
		if (full) {
			StringBuilder list = new StringBuilder();
			for (long id : queue) {
				// Each id is followed by a comma, so the queue [5, 9] is saved as "5,9,";
				// reloadQueue skips the empty piece after the last comma.
				list.append(id).append(',');
			}
			editor.putString("queue", list.toString());
		}
		editor.putInt("curpos", playPos);
		// The offset is stored only while a track is loaded; otherwise the last stored offset
		// stays.
		if (player.isInitialized()) {
			editor.putLong("seekpos", player.position());
		}
		editor.putInt("repeatmode", mRepeatMode);
		editor.putInt("shufflemode", shuffleMode);
		// commit writes synchronously, so the state is on disk before onDestroy goes on to release
		// the player.
		editor.commit();
	}

	private void reloadQueue() {
		ArrayList<Long> ids = new ArrayList<Long>();
		for (String id : preferences.getString("queue", "").split(",")) {
			// Empty pieces, such as the one after the trailing comma, add no id.
			if (id.length() > 0) {
				ids.add(Long.parseLong(id));
			}
		}
		queue = new long[ids.size()];
		for (int i = 0; i < queue.length; i++) {
			queue[i] = ids.get(i);
		}
		mRepeatMode = preferences.getInt("repeatmode", 0);
		shuffleMode = preferences.getInt("shufflemode", 0);
		int pos = preferences.getInt("curpos", -1);
		// A saved position outside the reloaded queue leaves playPos at -1 with nothing loaded. A
		// valid one loads that track and seeks to the saved offset; seek clamps the offset to the
		// track's length and ignores it if the load failed.
		if (pos >= 0 && pos < queue.length) {
			playPos = pos;
			openCurrent();
			seek(preferences.getLong("seekpos", 0L));
		}
	}

	/**
	 * Reads the fields of the library row that matches selection (none when arg is null).
	 */
	private void loadTrack(String selection, String arg) {
		// Every field is reset first, so a failed or empty query leaves no path and ids of -1
		// rather than the previous track's values.
		path = null;
		trackName = artistName = albumName = null;
		trackId = artistId = albumId = -1;
		if (arg == null) {
			return;
		}
		Cursor c = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, TRACK_COLUMNS,
				selection, new String[] { arg }, null);
		if (c == null) {
			return;
		}
		// Only the first matching row is used; with no match the fields stay reset.
		if (c.moveToFirst()) {
			trackId = c.getLong(0);
			path = c.getString(1);
			trackName = c.getString(2);
			artistName = c.getString(3);
			artistId = c.getLong(4);
			albumName = c.getString(5);
			albumId = c.getLong(6);
		}
		c.close();
	}

	/**
	 * Loads the queue entry at playPos into the player (not started).
	 */
	private void openCurrent() {
		boolean inQueue = playPos >= 0 && playPos < queue.length;
		loadTrack(MediaStore.Audio.Media._ID + "=?", inQueue ? String.valueOf(queue[playPos]) : null);
		// A queue id without a library row leaves path null, and the player gets no new source.
		if (path != null) {
			player.setDataSource(path);
		}
	}

	/**
	 * Loads the file in the player again, as after the media server died.
	 */
	void reopenCurrent() {
		// Reuses the path of the last load without a new library query, so a file or stream opened
		// by openFile or loadPath reloads too.
		if (path != null) {
			player.setDataSource(path);
		}
	}

	/**
	 * Opens a file path or content URI at once; reload opens it again when it is already loaded.
	 */
	void openFile(String path, boolean reload) {
		// Returns early only when this same path is loaded and reload is false, so opening the
		// current file twice leaves playback untouched.
		if (!reload && path.equals(this.path) && player.isInitialized()) {
			return;
		}
		stopPlayback(false);
		// loadTrack clears path when the file has no library row, so path is set again afterwards.
		// A URI or an unlisted file therefore plays with ids of -1 and null names.
		loadTrack(MediaStore.Audio.Media.DATA + "=?", path);
		this.path = path;
		player.setDataSource(path);
		notifyChange("com.garnera.metachanged");
	}

	/**
	 * Opens a path or URI (a stream) in the background: asyncopencomplete follows once it is
	 * ready, playbackcomplete when it fails.
	 */
	void loadPath(String path) {
		stopPlayback(false);
		loadTrack(MediaStore.Audio.Media.DATA + "=?", path);
		this.path = path;
		player.open(path);
		notifyChange("com.garnera.metachanged");
		if (!player.isInitialized()) {
			notifyChange("com.garnera.playbackcomplete");
		}
	}

	/**
	 * Replaces the queue with list and loads the track at position; play() starts it.
	 */
	void open(long[] list, int position) {
		// Arrays.equals compares contents, so reopening the same list at another position keeps
		// the shuffle history and sends no queuechanged.
		if (!Arrays.equals(list, queue)) {
			// The array is copied, so later changes by the caller do not reach the queue.
			queue = list.clone();
			history.clear();
			notifyChange("com.garnera.queuechanged");
		}
		stopPlayback(false);
		// Clamps into the queue: position 7 in a 5-entry queue loads entry 4, and an empty list
		// gives -1, which openCurrent treats as nothing to load.
		playPos = Math.min(Math.max(position, 0), queue.length - 1);
		openCurrent();
		notifyChange("com.garnera.metachanged");
	}

	/**
	 * Action 1 (now) inserts after the current track and plays the first inserted, 2 (next)
	 * inserts after the current track, 3 (last) appends.
	 */
	void enqueue(long[] list, int action) {
		// at is the insertion index: after the current entry, or the end for action 3 or when
		// nothing is loaded. For example, [a,b,c] at playPos 0 with [x,y] and action 2 becomes
		// [a,x,y,b,c].
		int at = (action == 3 || playPos < 0) ? queue.length : playPos + 1;
		long[] q = new long[queue.length + list.length];
		System.arraycopy(queue, 0, q, 0, at);
		System.arraycopy(list, 0, q, at, list.length);
		System.arraycopy(queue, at, q, at + list.length, queue.length - at);
		queue = q;
		// The insert shifts later indexes, so the recorded shuffle positions no longer match and
		// are dropped; moveQueueItem and removeTracks do the same.
		history.clear();
		notifyChange("com.garnera.queuechanged");
		if (action == 1) {
			stopPlayback(false);
			playPos = at;
			openCurrent();
			play();
			notifyChange("com.garnera.metachanged");
		} else if (playPos < 0) {
			playPos = 0;
			openCurrent();
			notifyChange("com.garnera.metachanged");
		}
	}

	/**
	 * Moves the entry at from to to, shifts those in between by one and keeps playPos on the same
	 * track. For example, moving 1 to 3 in [a,b,c,d,e] gives [a,c,d,b,e], and a playPos of 2 (c)
	 * becomes 1.
	 */
	void moveQueueItem(int from, int to) {
		if (from < 0 || from >= queue.length || to < 0 || to >= queue.length || from == to) {
			return;
		}
		long id = queue[from];
		if (from < to) {
			System.arraycopy(queue, from + 1, queue, from, to - from);
		} else {
			// Moving back shifts entries to..from-1 one place right; arraycopy copies overlapping
			// ranges correctly.
			System.arraycopy(queue, to, queue, to + 1, from - to);
		}
		queue[to] = id;
		if (playPos == from) {
			playPos = to;
		} else if (from < playPos && playPos <= to) {
			playPos--;
		} else if (to <= playPos && playPos < from) {
			playPos++;
		}
		history.clear();
		notifyChange("com.garnera.queuechanged");
	}

	/**
	 * Removes the queue entries first..last and returns how many went. When the current track is
	 * among them, the one that takes its place is loaded (and plays if playback was on).
	 */
	int removeTracks(int first, int last) {
		// Bounds are clipped to the queue, so removeTracks(-5, 99) clears everything, and a range
		// wholly outside the queue returns 0.
		first = Math.max(first, 0);
		last = Math.min(last, queue.length - 1);
		if (first > last) {
			return 0;
		}
		int count = last - first + 1;
		long[] q = new long[queue.length - count];
		System.arraycopy(queue, 0, q, 0, first);
		System.arraycopy(queue, last + 1, q, first, queue.length - last - 1);
		queue = q;
		history.clear();
		// After the range, playPos shifts down by count; inside it, the entry now at first takes
		// over, or entry 0 when the range ran to the end; before it, playPos stays. For example,
		// removing 2..3 of 6 entries with playPos 5 gives 3.
		if (playPos > last) {
			playPos -= count;
		} else if (playPos >= first) {
			boolean wasPlaying = isSupposedToBePlaying;
			// The stop is broadcast only when the queue became empty; otherwise the next load
			// follows at once.
			stopPlayback(queue.length == 0);
			playPos = queue.length == 0 ? -1 : (first < queue.length ? first : 0);
			openCurrent();
			if (wasPlaying) {
				play();
			}
			notifyChange("com.garnera.metachanged");
		}
		notifyChange("com.garnera.queuechanged");
		return count;
	}

	/**
	 * Removes every queue entry of the track id and returns how many went.
	 */
	int removeTrack(long id) {
		int removed = 0;
		// Runs from the end, so removing index i never shifts the indexes still to be checked.
		for (int i = queue.length - 1; i >= 0; i--) {
			if (queue[i] == id) {
				removed += removeTracks(i, i);
			}
		}
		return removed;
	}

	long[] getQueue() {
		// A copy, so callers cannot change the queue without the service noticing.
		return queue.clone();
	}

	int getQueueLength() {
		return queue.length;
	}

	int getQueuePosition() {
		return playPos;
	}

	// The stub also asks for the queue position under these two names.
	int getTrackIndex() {
		return playPos;
	}

	int getQueueOffset() {
		return playPos;
	}

	/**
	 * Moves to the queue entry pos; playback goes on there if it was on.
	 */
	void setQueuePosition(int pos) {
		// Out-of-range positions are ignored, with no broadcast.
		if (pos < 0 || pos >= queue.length) {
			return;
		}
		boolean wasPlaying = isSupposedToBePlaying;
		stopPlayback(false);
		playPos = pos;
		openCurrent();
		if (wasPlaying) {
			play();
		}
		notifyChange("com.garnera.metachanged");
	}

	static boolean isPlaying() {
		return isSupposedToBePlaying;
	}

	void play() {
		// After the queue ended or a stop the player needs the current entry loaded again.
		if (!player.isInitialized() && playPos >= 0 && playPos < queue.length) {
			openCurrent();
		}
		if (!player.isInitialized()) {
			return;
		}
		// Focus is requested on every start; focusListener receives the later losses and gains.
		audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		// Playing keeps the service alive, so the idle stop is cancelled; pause and stop schedule
		// it again.
		delayedStopHandler.removeCallbacksAndMessages(null);
		player.start();
		isSupposedToBePlaying = true;
		// The equalizer attaches to this session.
		getSharedPreferences("music.sharedpreferences", MODE_PRIVATE).edit()
				.putInt("AudioSessionId", player.getAudioSessionId()).commit();
		notifyChange("com.garnera.playstatechanged");
	}

	/**
	 * Starts again with the fade-in of PlaybackHandler (message 4), as after a short focus loss.
	 */
	void resumePlayback() {
		if (player.isInitialized()) {
			mediaplayerHandler.sendEmptyMessage(4);
		}
	}

	void pause() {
		// A fade-in still running would start playback again.
		mediaplayerHandler.removeMessages(4);
		if (isSupposedToBePlaying) {
			player.pause();
			// Full volume again, should the pause have cut a fade-in short.
			player.setVolume(1.0F);
			isSupposedToBePlaying = false;
			scheduleStop();
			notifyChange("com.garnera.playstatechanged");
		}
	}

	/**
	 * Stops the player; goIdle also tells the listeners and lets the service stop when idle.
	 */
	void stopPlayback(boolean goIdle) {
		// The same fade-in guard as in pause.
		mediaplayerHandler.removeMessages(4);
		if (player.isInitialized()) {
			player.stop();
		}
		isSupposedToBePlaying = false;
		// Without goIdle, the caller is about to load another track and may start it, so neither
		// the broadcast nor the idle stop is wanted.
		if (goIdle) {
			scheduleStop();
			notifyChange("com.garnera.playstatechanged");
		}
	}

	void stop() {
		stopPlayback(true);
	}

	/**
	 * Plays the next track. At the end of the queue (or when shuffle has played every track) it
	 * starts again if force is set or the queue repeats, or else stops with playbackcomplete.
	 */
	void gotoNext(boolean force) {
		int next = -1;
		// With a single track, shuffle falls through to the in-order branches below.
		if (shuffleMode != 0 && queue.length > 1) {
			// A round ends once every track has played; force or a repeating queue starts another.
			if (history.size() + 1 >= queue.length && (force || mRepeatMode == 2)) {
				history.clear();
			}
			// The history plus the current track form the played set; while it is smaller than the
			// queue, random draws repeat until they hit an unplayed index. For example, with 4
			// tracks, playPos 2 and history [0,3], only 1 is accepted.
			if (history.size() + 1 < queue.length) {
				do {
					next = random.nextInt(queue.length);
				} while (next == playPos || history.contains(next));
			}
		} else if (playPos + 1 < queue.length) {
			next = playPos + 1;
		} else if (queue.length > 0 && (force || mRepeatMode == 2)) {
			next = 0;
		}
		if (next < 0) {
			stopPlayback(true);
			notifyChange("com.garnera.playbackcomplete");
			return;
		}
		// The position being left is recorded only while shuffling, so prev can return to it.
		if (shuffleMode != 0 && playPos >= 0) {
			history.add(playPos);
		}
		stopPlayback(false);
		playPos = next;
		openCurrent();
		play();
		notifyChange("com.garnera.metachanged");
	}

	void next() {
		gotoNext(true);
	}

	/**
	 * Plays the previous track (the one played before it while shuffling). Before the first
	 * track force (or a repeating queue) goes round to the last one; else the first plays again.
	 */
	void prev(boolean force) {
		if (queue.length == 0) {
			return;
		}
		stopPlayback(false);
		// prev takes the last recorded position, so repeated prevs walk back through the shuffle
		// order.
		if (shuffleMode != 0 && !history.isEmpty()) {
			playPos = history.remove(history.size() - 1);
		} else if (playPos > 0) {
			playPos--;
		} else if (force || mRepeatMode == 2) {
			playPos = queue.length - 1;
		} else {
			// Without force or repeat-all, prev at the first entry plays entry 0 again.
			playPos = 0;
		}
		openCurrent();
		play();
		notifyChange("com.garnera.metachanged");
	}

	void prev() {
		prev(true);
	}

	long seek(long pos) {
		if (!player.isInitialized()) {
			return -1;
		}
		// The target is clamped to 0..duration, so seek(-500) goes to the start and a value past
		// the end goes to the end. -1 means nothing is loaded.
		return player.seek(Math.min(Math.max(pos, 0L), player.getDuration()));
	}

	long position() {
		// Here and in duration, -1 means no loaded track.
		return player.isInitialized() ? player.position() : -1;
	}

	long duration() {
		return player.isInitialized() ? player.getDuration() : -1;
	}

	int getAudioSessionId() {
		return player.getAudioSessionId();
	}

	int getRepeatMode() {
		return mRepeatMode;
	}

	void setRepeatMode(int mode) {
		mRepeatMode = mode;
		// Only the position and the modes are saved; the queue is unchanged.
		saveState(false);
	}

	int getShuffleMode() {
		return shuffleMode;
	}

	int getShuffleState() {
		return shuffleMode;
	}

	void setShuffleMode(int mode) {
		shuffleMode = mode;
		// A mode change starts a new shuffle round with no played tracks remembered.
		history.clear();
		saveState(false);
	}

	String getPath() {
		return path;
	}

	long getCurrentTrackId() {
		// -1 for a file or stream with no library row.
		return trackId;
	}

	String getTrackName() {
		return trackName;
	}

	String getArtistName() {
		return artistName;
	}

	long getArtistId() {
		return artistId;
	}

	String getAlbumName() {
		return albumName;
	}

	long getAlbumId() {
		return albumId;
	}
}
