/*
 * Shows the current track, the play queue and the controls, reading everything from the playback
 * service once it is bound. Broadcasts for play state, track and queue changes are received only
 * between onStart and onStop. In the same window, a REFRESH message loop updates the time display
 * every half second. Album art requests go to a handler on a separate thread, which posts the
 * decoded bitmap back as ALBUM_ART_DECODED, and only the newest request is kept. The flip frame
 * turns between the art face and the queue face with paired quarter-turn animations.
 */
package com.garnera;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import os10.music.musicplayer.player.R;

/**
 * The now-playing screen: the current track with its art on the front face, the play queue on the
 * back face, and the control bar.
 */
public class MediaPlaybackActivity extends Activity implements ServiceConnection {
	/**
	 * Message codes for mHandler; art requests use code 3 on artHandler.
	 */
	private static final int REFRESH = 1;
	static final int ALBUM_ART_DECODED = 4;
	private static final String[] QUEUE_COLS = { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
			MediaStore.Audio.Media.ARTIST };

	IMusicService playbackService;
	View controlsView;
	View flipFrontView;
	View flipBackView;
	boolean autoHideControls = true;
	/** True while no single tap on the back face is pending. */
	boolean backToggleReady = true;
	/** True while no single tap on the front face is pending. */
	boolean frontToggleReady = true;
	/** True while the faces are turning. */
	boolean rotating;
	boolean defaultArtShown;
	Runnable runnableFlipFrontToggle;
	Runnable runnableFlipBackToggle;

	private ServiceToken token;
	private HandlerThread artThread;
	private AlbumArtHandler artHandler;
	private ImageView albumArt;
	private TextView trackName;
	private TextView artistName;
	private TextView albumName;
	private TextView currentTime;
	private ImageButton pauseButton;
	private SimpleCursorAdapter queueAdapter;
	/**
	 * The position at the moment the next button was first held.
	 */
	private long startSeekPos;
	/**
	 * The scaled hold time of the last seek during a hold, not a clock time.
	 */
	private long lastSeekEventTime;
	/**
	 * True until onStart, so refreshNow schedules nothing before the screen is visible.
	 */
	private boolean stopped = true;

	final Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// A bitmap decoded on the art thread is set here, on the main thread.
			if (msg.what == ALBUM_ART_DECODED) {
				albumArt.setImageBitmap((Bitmap) msg.obj);
			} else if (msg.what == REFRESH) {
				refreshNow();
			}
		}
	};

	private final BroadcastReceiver statusListener = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A queue change rebuilds only the back face; every other action refreshes the track
			// text and the play button.
			if ("com.garnera.queuechanged".equals(intent.getAction())) {
				refreshQueue();
			} else {
				updateTrackInfo();
				setPauseButtonImage();
			}
		}
	};

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.audio_player);
		albumArt = (ImageView) findViewById(R.id.album_art);
		trackName = (TextView) findViewById(R.id.trackname);
		artistName = (TextView) findViewById(R.id.artistname);
		albumName = (TextView) findViewById(R.id.albumname);
		currentTime = (TextView) findViewById(R.id.currenttime);
		pauseButton = (ImageButton) findViewById(R.id.pause);
		controlsView = findViewById(R.id.controls);
		flipFrontView = findViewById(R.id.flip_front);
		flipBackView = findViewById(R.id.flip_back);
		queueAdapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, null,
				new String[] { MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST },
				new int[] { android.R.id.text1, android.R.id.text2 }, 0);
		((ListView) findViewById(R.id.queue_list)).setAdapter(queueAdapter);

		albumArt.setOnClickListener(new FlipFrontToggleListener(this));
		findViewById(R.id.flip_to_queue).setOnClickListener(new FlipFrontListener(this));
		findViewById(R.id.queue_title).setOnClickListener(new FlipBackToggleListener(this));
		findViewById(R.id.flip_to_art).setOnClickListener(new FlipBackListener(this));
		findViewById(R.id.prev).setOnClickListener(new PrevOrRestartListener(this));
		pauseButton.setOnClickListener(new ActionClickListener(this));
		RepeatingButton next = (RepeatingButton) findViewById(R.id.next);
		next.setOnClickListener(new SkipTrackListener(this));
		// While the button is held, the repeat listener is called every 260 ms.
		next.setRepeatListener(new RepeatClickListener(this), 260L);
		findViewById(R.id.close).setOnClickListener(new FinishClickListener(this));

		runnableFlipBackToggle = new HideControlsTask(this);
		// Marks the front tap as finished, then runs the same task as a back tap.
		runnableFlipFrontToggle = new Runnable() {
			@Override
			public void run() {
				frontToggleReady = true;
				runnableFlipBackToggle.run();
			}
		};

		// Art decoding runs on its own thread, which onDestroy quits.
		artThread = new HandlerThread("album art");
		artThread.start();
		artHandler = new AlbumArtHandler(this, artThread.getLooper());
		token = MusicUtils.bindToService(this, this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		stopped = false;
		IntentFilter f = new IntentFilter();
		f.addAction("com.garnera.playstatechanged");
		f.addAction("com.garnera.metachanged");
		f.addAction("com.garnera.queuechanged");
		// Broadcasts missed while stopped are covered by the refresh calls right after
		// registering.
		registerReceiver(statusListener, f);
		updateTrackInfo();
		setPauseButtonImage();
		refreshNow();
	}

	@Override
	protected void onStop() {
		// Set before the pending refresh is removed, so refreshNow schedules no further ones.
		stopped = true;
		mHandler.removeMessages(REFRESH);
		unregisterReceiver(statusListener);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		MusicUtils.unbindFromService(token);
		playbackService = null;
		queueAdapter.changeCursor(null);
		artThread.quit();
		super.onDestroy();
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The service is taken from MusicUtils.sService rather than from the binder argument.
		playbackService = MusicUtils.sService;
		// Nothing to show without a track.
		if (!MusicUtils.isPlayerReady()) {
			finish();
			return;
		}
		updateTrackInfo();
		setPauseButtonImage();
		refreshNow();
		refreshQueue();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		playbackService = null;
	}

	/** Play/pause button: pauses a playing track, plays a paused one. */
	void performAction() {
		if (playbackService == null) {
			return;
		}
		try {
			if (playbackService.isPlaying()) {
				playbackService.pause();
			} else {
				playbackService.play();
			}
		} catch (RemoteException ex) {
		}
		// The image follows the actual state even after a failed remote call.
		setPauseButtonImage();
	}

	/**
	 * Seeks forward while the next button is held: repcnt 0 starts at the current position, later
	 * calls move ahead faster the longer it is held, and -1 (let go) seeks to the last place.
	 */
	void scanOnRepeat(int repcnt, long delta) {
		if (playbackService == null) {
			return;
		}
		try {
			if (repcnt == 0) {
				startSeekPos = playbackService.position();
				lastSeekEventTime = 0;
				return;
			}
			// Held time is scaled, so long holds speed up: 3000 ms moves 30000 ms ahead, and 6000
			// ms moves 50000 + 1000 × 40 = 90000 ms ahead.
			delta = delta < 5000 ? delta * 10 : 50000 + (delta - 5000) * 40;
			// Never goes past the end of the track.
			long newpos = Math.min(startSeekPos + delta, playbackService.duration());
			// Seeks only when the scaled time has moved more than 250 past the last seek, or on
			// release. For example, 2600 after 0 seeks, but 2700 after 2600 does not.
			if (delta - lastSeekEventTime > 250 || repcnt < 0) {
				playbackService.seek(newpos);
				lastSeekEventTime = delta;
			}
		} catch (RemoteException ex) {
		}
		// Refreshes the time display even when no seek happened.
		refreshNow();
	}

	/**
	 * Turns a face of the flip frame a quarter turn: a shown face turns from start to end and then
	 * hides, a hidden face shows and turns from -end back to start.
	 */
	void applyRotation(final View view, final float start, final float end) {
		rotating = true;
		// Whether the face is shown at the start decides the direction for the whole call.
		final boolean shown = view.getVisibility() == View.VISIBLE;
		if (shown) {
			view.startAnimation(rotation(view, start, end));
		}
		// The 300 ms delay matches the animation length, so the hidden face appears just as the
		// shown one finishes its turn.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (shown) {
					view.clearAnimation();
					view.setVisibility(View.GONE);
				} else {
					view.setVisibility(View.VISIBLE);
					// Starts from -end so the turn continues; with start 0 and end 90, the shown
					// face turns 0 to 90 and the hidden one turns -90 to 0.
					view.startAnimation(rotation(view, -end, start));
				}
				rotating = false;
			}
		}, 300L);
	}

	private Animation rotation(View view, float from, float to) {
		// Rotates about the view's centre; the size is read now, so the view must already be laid
		// out.
		Rotate3dAnimation r = new Rotate3dAnimation(from, to, view.getWidth() / 2f, view.getHeight() / 2f, 310f, true);
		r.setDuration(300L);
		// Keeps the last frame until clearAnimation is called.
		r.setFillAfter(true);
		r.setInterpolator(new AccelerateInterpolator());
		return r;
	}

	private void updateTrackInfo() {
		if (playbackService == null) {
			return;
		}
		try {
			trackName.setText(playbackService.getTrackName());
			artistName.setText(orUnknown(playbackService.getArtistName(), R.string.unknown_artist_name));
			albumName.setText(orUnknown(playbackService.getAlbumName(), R.string.unknown_album_name));
			// Drops any pending request so only the newest track's art is loaded.
			artHandler.removeMessages(3);
			artHandler.obtainMessage(3, new ArtRequest(playbackService.getCurrentTrackId(), playbackService.getAlbumId()))
					.sendToTarget();
		} catch (RemoteException ex) {
		}
	}

	/** The back face lists the play queue in its order. */
	private void refreshQueue() {
		if (playbackService != null) {
			queueAdapter.changeCursor(new TrackCursor(this, playbackService, QUEUE_COLS));
		}
	}

	private String orUnknown(String name, int unknownId) {
		// Null or the media store's unknown marker is replaced by the localized unknown text.
		return name == null || MediaStore.UNKNOWN_STRING.equals(name) ? getString(unknownId) : name;
	}

	private void setPauseButtonImage() {
		try {
			boolean playing = playbackService != null && playbackService.isPlaying();
			pauseButton.setImageResource(playing ? R.drawable.pause_button : R.drawable.play_button);
		} catch (RemoteException ex) {
		}
	}

	/** Shows position and length, again every half second while the screen is visible. */
	private void refreshNow() {
		// Clearing first keeps at most one refresh pending.
		mHandler.removeMessages(REFRESH);
		if (playbackService == null) {
			return;
		}
		try {
			// Milliseconds become seconds, so 125000 ms shows as 2:05.
			currentTime.setText(DateUtils.formatElapsedTime(playbackService.position() / 1000) + " / "
					+ DateUtils.formatElapsedTime(playbackService.duration() / 1000));
		} catch (RemoteException ex) {
		}
		// Only a started screen keeps the loop going.
		if (!stopped) {
			mHandler.sendEmptyMessageDelayed(REFRESH, 500L);
		}
	}
}
