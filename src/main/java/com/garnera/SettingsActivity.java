/*
 * Settings screen whose switches read their initial state from the private preferences file
 * "music.sharedpreferences" (the alphabet switches through MusicUtils.getBooleanPref). Each switch
 * gets a listener object built with this activity; fields not marked private are reachable from
 * those listener classes in this package. Clicks open the equalizer, week selector, theme manager
 * and audio-effect screens, or close the screen. onResume refreshes the equalizer and week labels,
 * the coverflow switch against the system auto-rotate setting, and the unread markers, so changes
 * made on a launched screen show on return.
 */
package com.garnera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.audiofx.AudioEffect;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.musicfx.ActivityMusic;
import com.easyandroid.thememanager.ThemeManager;
import com.garnera.util.UnreadMarkers;

import os10.music.musicplayer.player.R;

public class SettingsActivity extends Activity implements View.OnClickListener {
	private EzSwitch lockscreenSwitch;
	EzSwitch coverflowSwitch;
	EzSwitch systemLockscreenSwitch;
	TextView systemLockscreenText;
	private EzSwitch alphabetSongsSwitch;
	private EzSwitch alphabetArtistsSwitch;
	private EzSwitch alphabetAlbumsSwitch;

	private EzSwitch filterSizeSwitch;
	SharedPreferences prefs;

	private CompoundButton.OnCheckedChangeListener alphabetListener = new AlphabetSwitchListener(
			SettingsActivity.this);
	private CompoundButton.OnCheckedChangeListener lockscreenListener = new LockScreenToggleListener(
			SettingsActivity.this);
	private CompoundButton.OnCheckedChangeListener systemLockscreenListener = new LockScreenSwitchListener(
			SettingsActivity.this);
	private CompoundButton.OnCheckedChangeListener coverflowListener = new CoverflowSwitchListener(
			SettingsActivity.this);
	private CompoundButton.OnCheckedChangeListener filterSizeListener = new FilterSizeSwitchListener(
			SettingsActivity.this);
	private Button backButton;
	/**
	 * Last value of the system auto-rotate setting read in onResume; 0 means rotation is off.
	 */
	int rotationSetting;
	private TextView presentEqText;
	private TextView presentTimeText;

	/**
	 * Effect session read from the "AudioSessionId" preference, default 0, and passed to the
	 * effect panel as its extra.
	 */
	private int audioSessionId;
	ImageView themeUnreadView;
	ImageView eqUnreadView;

	/**
	 * Dispatches on the clicked view's id and ignores other ids; every branch but the equalizer
	 * one suppresses the transition animation.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.equalizer:
			Intent intent = new Intent(this, EqualizerActivity.class);
			startActivity(intent);
			break;

		case R.id.playlist_settime:
			intent = new Intent();
			intent.setClass(this, WeekSelector.class);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;

		case R.id.theme_setting:
			startActivity(new Intent(this, ThemeManager.class));
			// The theme marker is hidden right away instead of waiting for onResume to refresh it.
			themeUnreadView.setVisibility(View.GONE);
			overridePendingTransition(0, 0);
			break;
		case R.id.title_buttonleft:
			finish();
			overridePendingTransition(0, 0);
			break;
		case R.id.eq_customization:
			// Clears the stored unread flag for the effect entry as well as hiding its marker
			// below.
			UnreadMarkers.setUnread(this,"is_unread_eq", false);
			intent = new Intent(this, ActivityMusic.class);
			intent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, audioSessionId);
			startActivityForResult(intent, REQUEST_EQ);
			eqUnreadView.setVisibility(View.GONE);
			overridePendingTransition(0, 0);
			break;
		default:
			break;
		}

	}

	/**
	 * Request code that identifies the effect-panel launch.
	 */
	private static final int REQUEST_EQ = 21;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);

		TextView titleText = (TextView) findViewById(R.id.titlebar);
		titleText.setText(R.string.menu_settings);

		findViewById(R.id.equalizer).setOnClickListener(this);
		findViewById(R.id.playlist_settime).setOnClickListener(this);
		findViewById(R.id.theme_setting).setOnClickListener(this);
		findViewById(R.id.eq_customization).setOnClickListener(this);

		backButton = (Button) findViewById(R.id.title_buttonleft);
		backButton.setText(R.string.titlebarback);
		backButton.setOnClickListener(this);

		lockscreenSwitch = (EzSwitch) findViewById(R.id.lockscreen_switch);
		systemLockscreenSwitch = (EzSwitch) findViewById(R.id.system_lockscreen_switch);
		coverflowSwitch = (EzSwitch) findViewById(R.id.coverflow_switch);
		filterSizeSwitch = (EzSwitch) findViewById(R.id.filter_size_switch);

		alphabetSongsSwitch = (EzSwitch) findViewById(R.id.switch_alphabet_song);
		alphabetArtistsSwitch = (EzSwitch) findViewById(R.id.switch_alphabet_artists);
		alphabetAlbumsSwitch = (EzSwitch) findViewById(R.id.switch_alphabet_albums);

		systemLockscreenText = ((TextView) findViewById(R.id.system_lockscreen_text));

		presentEqText = (TextView) findViewById(R.id.present_eq);
		presentTimeText = (TextView) findViewById(R.id.present_time);
		prefs = getSharedPreferences("music.sharedpreferences",
				Context.MODE_PRIVATE);

		audioSessionId = prefs.getInt("AudioSessionId", 0);

		// State is set before the listener is attached, so loading the stored value does not
		// trigger the listener.
		lockscreenSwitch.setChecked(prefs.getBoolean("lockscreen", false));
		lockscreenSwitch.setOnCheckedChangeListener(lockscreenListener);

		// The system lock-screen option is live only while the app lock screen is on: normal text
		// colour, state restored from "system_lockscreen" (default true), parent row clickable.
		// Otherwise the text is greyed, the switch is not clickable and its stored state is not
		// loaded.
		if (lockscreenSwitch.isChecked()) {
			systemLockscreenText.setTextColor(getResources().getColor(
					R.color.list_item_color));
			systemLockscreenSwitch.setChecked(prefs.getBoolean(
					"system_lockscreen", true));
			((View) systemLockscreenSwitch.getParent()).setClickable(true);
		} else {
			systemLockscreenText.setTextColor(getResources().getColor(
					R.color.darkgrey));
			systemLockscreenSwitch.setClickable(false);
		}
		systemLockscreenSwitch.setOnCheckedChangeListener(systemLockscreenListener);
		// No checked state is set for coverflow here; onResume sets it from the auto-rotate
		// setting.
		coverflowSwitch.setOnCheckedChangeListener(coverflowListener);
		filterSizeSwitch.setChecked(prefs.getBoolean("filter_size_switch", true));
		filterSizeSwitch.setOnCheckedChangeListener(filterSizeListener);
		

		Log.d("music", "SP_SWITCH_ALPHABET_SONGS:"+prefs.getBoolean("SP_SWITCH_ALPHABET_SONGS", true));
		// All three alphabet switches share one listener and default to on.
		alphabetSongsSwitch.setChecked(MusicUtils.getBooleanPref(this,
				"SP_SWITCH_ALPHABET_SONGS", true));
		alphabetSongsSwitch.setOnCheckedChangeListener(alphabetListener);

		alphabetArtistsSwitch.setChecked(MusicUtils.getBooleanPref(this,
				"SP_SWITCH_ALPHABET_ARTISTS", true));
		alphabetArtistsSwitch.setOnCheckedChangeListener(alphabetListener);

		alphabetAlbumsSwitch.setChecked(MusicUtils.getBooleanPref(this,
				"SP_SWITCH_ALPHABET_ALBUMS", true));
		alphabetAlbumsSwitch.setOnCheckedChangeListener(alphabetListener);

		com.easyandroid.thememanager.o.a(this,findViewById(R.id.root), "activity_bg_color",
				1000);
		MusicUtils.initActivity(this,this);

		// The tab unread marker is always hidden on this screen.
		View tabView = findViewById(R.id.tab_unread);
		tabView.setVisibility(View.GONE);
		themeUnreadView = (ImageView) findViewById(R.id.theme_unread);
		eqUnreadView = (ImageView) findViewById(R.id.eq_unread);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen without animation and is consumed by returning true; other keys
		// fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, 0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {

		super.onResume();
		// "Close" is both the default and a marker value: it shows the localized eq_close text,
		// and any other stored value is shown as it is.
		if (prefs.getString("presentEQ", "Close").equals("Close")) {
			presentEqText.setText(R.string.eq_close);
		} else
			presentEqText.setText(prefs.getString("presentEQ", "Close"));
		rotationSetting = Settings.System.getInt(getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 0);

		// With auto-rotate off, coverflow is forced off and false is committed, so the stored flag
		// matches the switch. With it on, the stored flag is restored. Because the listener is
		// already attached, a state change here may invoke it.
		if (rotationSetting == 0) {
			coverflowSwitch.setChecked(false);
			prefs.edit().putBoolean("coverflow", false).commit();

		} else {
			coverflowSwitch.setChecked(prefs.getBoolean("coverflow", false));
		}
		String[] weekString = this.getResources().getStringArray(R.array.weeklist);
		// "numweeks" is 1-based; the default 2 picks weekString[1].
		presentTimeText.setText(weekString[MusicUtils.getIntPref(this, "numweeks", 2) - 1]);
		MusicUtils.onActivityResume(this);
		
		// Markers are refreshed on every resume from their stored unread flags.
		UnreadMarkers.updateUnreadMarker(themeUnreadView, this, "is_unread_thememanager", 200);
		UnreadMarkers.updateUnreadMarker(eqUnreadView, this, "is_unread_eq", 200);
	}

	@Override
	protected void onStart() {

		super.onStart();

	}
}
