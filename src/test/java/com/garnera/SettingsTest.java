/*
 * Drives the settings screen under Robolectric and checks what it leaves behind: the values in
 * shared preferences, what a newly built screen shows from them, and the screens its rows start.
 * Every check builds a fresh SettingsActivity, so a value passes only if it was stored and then
 * read back. Screens that a row launches are built from the intent it started.
 */
package com.garnera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.audiofx.AudioEffect;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import os10.music.musicplayer.player.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences("music.sharedpreferences", Context.MODE_PRIVATE);

	@After
	public void stopPlaying() {
		// Statics outlive each test's activities, so a playing flag that one test sets is cleared
		// before the next test runs.
		MediaPlaybackService.isSupposedToBePlaying = false;
	}

	private static SettingsActivity settings() {
		// setup() runs create, start and resume. Each call makes a new instance, which has to read
		// the stored values again.
		return Robolectric.buildActivity(SettingsActivity.class).setup().get();
	}

	private static EzSwitch sw(SettingsActivity a, int id) {
		return (EzSwitch) a.findViewById(id);
	}

	/** Clicks a settings row and returns the screen it starts. */
	private static Intent open(SettingsActivity s, int row, Class<?> screen) {
		// getNextStartedActivity takes the oldest intent the activity started. If the click
		// started nothing, it is null and the next line throws.
		s.findViewById(row).performClick();
		Intent i = shadowOf(s).getNextStartedActivity();
		assertEquals(screen.getName(), i.getComponent().getClassName());
		return i;
	}

	/** A finger's tap, as the screen gets it. */
	private static void tap(View v) {
		// A down and an up at the same instant inside the view make a tap. The view posts its
		// click on the up event, so the main looper must idle before the click's effects can be
		// checked.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void switchesStoreTheirValuesAndShowThemWhenReopened() {
		SettingsActivity a = settings();
		int[] ids = { R.id.lockscreen_switch, R.id.system_lockscreen_switch, R.id.filter_size_switch,
				R.id.switch_alphabet_song, R.id.switch_alphabet_artists, R.id.switch_alphabet_albums };
		for (int id : ids)
			tap(sw(a, id));
		// Each default is the opposite of the expected value, so a missing key fails instead of
		// passing on the default. For example, getBoolean("system_lockscreen", true) returns false
		// only if false was stored.
		assertTrue(prefs.getBoolean("lockscreen", false));
		assertFalse(prefs.getBoolean("system_lockscreen", true));
		assertFalse(prefs.getBoolean("filter_size_switch", true));
		assertFalse(MusicUtils.getBooleanPref(a, "SP_SWITCH_ALPHABET_SONGS", true)
				|| MusicUtils.getBooleanPref(a, "SP_SWITCH_ALPHABET_ARTISTS", true)
				|| MusicUtils.getBooleanPref(a, "SP_SWITCH_ALPHABET_ALBUMS", true));

		SettingsActivity b = settings();
		boolean[] shown = { true, false, false, false, false, false };
		for (int i = 0; i < ids.length; i++)
			assertEquals(shown[i], sw(b, ids[i]).isChecked());
		tap(sw(b, R.id.lockscreen_switch));
		assertFalse(prefs.getBoolean("lockscreen", true));
		assertFalse(sw(b, R.id.system_lockscreen_switch).isClickable());
		// A switch that a layout declares checked stays checked.
		assertTrue(new EzSwitch(b, Robolectric.buildAttributeSet().addAttribute(android.R.attr.checked, "true").build()).isChecked());
	}

	@Test
	public void switchDrawsOnItsOwnCanvas() {
		Canvas c = new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
		sw(settings(), R.id.coverflow_switch).draw(c);
		// A canvas starts at save count 1, so ending at 1 means every save the switch made while
		// drawing was restored.
		assertEquals(1, c.getSaveCount());
	}

	@Test
	public void coverflowAsksForAutoRotate() {
		// With auto-rotate off, the switch asks through a dialog. Cancel must change nothing,
		// while OK must check the switch, store coverflow true and set rotation to 1.
		Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
		SettingsActivity a = settings();
		EzSwitch coverflow = sw(a, R.id.coverflow_switch);
		coverflow.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(coverflow.isChecked() || prefs.getBoolean("coverflow", false));
		assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0));

		coverflow.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(coverflow.isChecked() && prefs.getBoolean("coverflow", false));
		assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0));
		assertTrue(sw(settings(), R.id.coverflow_switch).isChecked());
	}

	@Test
	public void soundEffectsRowClearsItsUnreadMarker() {
		prefs.edit().putInt("AudioSessionId", 7).commit();
		SettingsActivity a = settings();
		assertEquals(View.VISIBLE, a.eqUnreadView.getVisibility());
		Intent fx = open(a, R.id.eq_customization, com.android.musicfx.ActivityMusic.class);
		// The session id 7 was seeded above, so a missing extra would show up as the default 0.
		assertEquals(7, fx.getIntExtra(AudioEffect.EXTRA_AUDIO_SESSION, 0));
		assertEquals(View.GONE, settings().eqUnreadView.getVisibility());
	}

	@Test
	public void weekPickIsStoredAndShownInSettings() {
		Intent i = open(settings(), R.id.playlist_settime, WeekSelector.class);
		WeekSelector w = Robolectric.buildActivity(WeekSelector.class, i).setup().get();
		w.getListView().performItemClick(null, 4, 4);
		// List position 4 stores 5 weeks, position plus one. This differs from the default 2, so
		// only a real write passes.
		assertEquals(5, MusicUtils.getIntPref(w, "numweeks", 2));
		assertTrue(w.isFinishing());
		assertEquals("5 weeks", ((TextView) settings().findViewById(R.id.present_time)).getText().toString());
	}

	private static boolean ticked(EqualizerActivity a, int row) {
		// Row 0 is the header that holds selectIcon, and list row n is adapter item n - 1, so row
		// 10 is item 9, matching preset 9 below. getView without a convertView builds a new view
		// from the adapter's current state.
		View v = row == 0 ? a.selectIcon : a.adapter.getView(row - 1, null, a.getListView()).findViewById(R.id.select);
		return v.getVisibility() == View.VISIBLE;
	}

	@Test
	public void equalizerPresetIsTickedStoredAppliedAndClosed() {
		prefs.edit().putString("presentEQ", "Jazz").putInt("AudioSessionId", 7).commit();
		MediaPlaybackService.isSupposedToBePlaying = true;
		Intent i = open(settings(), R.id.equalizer, EqualizerActivity.class);
		EqualizerActivity a = Robolectric.buildActivity(EqualizerActivity.class, i).setup().get();
		ListView list = a.getListView();
		assertTrue(ticked(a, 8) && !ticked(a, 0) && !ticked(a, 10));

		list.performItemClick(null, 10, 10);
		assertEquals("Rock", prefs.getString("presentEQ", null));
		assertTrue(ticked(a, 10) && !ticked(a, 8) && !ticked(a, 0));
		assertTrue(a.equalizer.getEnabled());
		assertEquals(9, a.equalizer.getCurrentPreset());

		((View) a.selectIcon.getParent()).findViewById(R.id.eqPresetName).performClick();
		// Clicking the header's name turns the effect off: presentEQ becomes "Close", only row 0
		// is ticked, and settings shows "Off".
		assertEquals("Close", prefs.getString("presentEQ", null));
		assertTrue(ticked(a, 0) && !ticked(a, 10));
		assertFalse(a.equalizer.getEnabled());
		assertEquals("Off", ((TextView) settings().findViewById(R.id.present_eq)).getText().toString());
	}
}
