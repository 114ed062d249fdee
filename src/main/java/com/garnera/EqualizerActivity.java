/*
 * Shows a list of equalizer preset names under a fixed "Close" header row and applies the chosen
 * preset to the playback audio session. The current choice and the session id live in the
 * "music.sharedpreferences" file under "presentEQ" and "AudioSessionId", which this class only
 * reads for the id. onCreate reads the saved choice, builds the header and then the adapter.
 * onListItemClick creates a fresh Equalizer, applies the preset by list position, saves the name
 * and refreshes the list.
 */
package com.garnera;

import android.app.ListActivity;
import android.content.SharedPreferences;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.musicfx.ControlPanelEffect;

import java.util.ArrayList;

import os10.music.musicplayer.player.R;

public class EqualizerActivity extends ListActivity {

	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	
	private int audioSessionId = 0;

	private ListView listView;
	private ArrayList presets;
	EqualizerPresetAdapter adapter;

	private Button backButton;

	ImageView selectIcon;

	Equalizer equalizer;

	/**
	 * Builds the header row from the same item layout as the presets and keeps its check icon in
	 * selectIcon. The icon is shown only when the saved choice is "Close" or nothing is saved yet.
	 * Needs prefs and listView set first, as onCreate does.
	 */
	private void addCloseHeader()
	{
		LayoutInflater inflater = LayoutInflater.from(this);
		View st = inflater.inflate(R.layout.eq_list_item, null, false);
		TextView presetName = (TextView) st.findViewById(R.id.eqPresetName);
		RelativeLayout itemLayout = (RelativeLayout) st.findViewById(R.id.eqItem);
		selectIcon=(ImageView) st.findViewById(R.id.select);
		String presentEQ = prefs.getString("presentEQ", "Close");
		if ("Close".equals(presentEQ))
		{
			selectIcon.setVisibility(View.VISIBLE);
		}
		else
		{
			selectIcon.setVisibility(View.GONE);
		}
		presetName.setText(R.string.eq_close);
		presetName.setBackgroundResource(R.drawable.easy_pref_item_top_margin9);
		presetName.setOnClickListener(new CloseClickListener(this));
		listView.addHeaderView(st);
	}
	
	private void initEqualizer()
	{
		// A stored id of 0 means no session; then no Equalizer is made and equalizer stays null.
		audioSessionId = prefs.getInt("AudioSessionId", 0);
		if (audioSessionId != 0) {
			equalizer = new Equalizer(0, audioSessionId);
		}	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eq_activity);
		
		prefs = getSharedPreferences("music.sharedpreferences", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		
		TextView title = (TextView) findViewById(R.id.titlebar);
		title.setText(R.string.menu_eq_text);
		
		findViewById(R.id.currentplayingbutton).setVisibility(View.GONE);
		
		backButton = (Button) findViewById(R.id.title_buttonleft);
		backButton.setText(R.string.titlebarback);
		backButton.setOnClickListener(new BackClickListener(this));

		listView = getListView();
		String presentEQ = prefs.getString("presentEQ", "Close");
		if (!"Close".equals(presentEQ)) {
			initEqualizer();
		}
		presets = new ArrayList();
		presets.ensureCapacity(10);
		
		presets = new ArrayList() {
			{
				add("Normal");
				add("Classical");
				add("Dance");
				add("Flat");
				add("Folk");
				add("Heavy Metal");
				add("Hip Hop");
				add("Jazz");
				add("Pop");
				add("Rock");
			}
		};
		// The header goes in before setAdapter, which older ListView versions require. It then
		// sits at position 0, shifting each preset down by one.
		addCloseHeader();
		adapter = new EqualizerPresetAdapter(this, presets);
		listView.setAdapter(adapter);
		listView.setDivider(null);
		
		MusicUtils.initActivity(this, this);
	}

	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean handled = false;
    	switch (keyCode) {
	    	case KeyEvent.KEYCODE_BACK:
				finish();
				// Passing 0 for both animations closes the screen with no transition.
				overridePendingTransition(0, 0);
				handled = true;
				break;
			default:
				handled = super.onKeyDown(keyCode, event);
				break;
    	}
    	
    	return handled;
    }
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Position 0 is the header row, which this method ignores.
		if (position != 0) {
			String presentEQ = (String) l.getItemAtPosition(position);

			audioSessionId = prefs.getInt("AudioSessionId", 0);
			// With no session or nothing playing, only the saved name and the list change.
			if (audioSessionId != 0 && MediaPlaybackService.isPlaying()) {
				try {
					// The new Equalizer is made before the old one is released. If the constructor
					// throws, the catch leaves the old one in place and unreleased, and the name
					// is still saved below.
					Equalizer previous = equalizer;
					equalizer = new Equalizer(0, audioSessionId);
					if (previous != null) {
						previous.release();
					}
					equalizer.setEnabled(true);
					// Undoes the header offset, so the list index is passed as the preset number:
					// tapping "Dance" at position 3 applies preset 2.
					equalizer.usePreset((short) (position - 1));
				}
				catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
			prefsEditor.putString("presentEQ", presentEQ);
			prefsEditor.commit();

			adapter.notifyDataSetChanged();
			if (!presentEQ.equals("Close")) {
				ControlPanelEffect.setParameterBoolean(this, getPackageName(), audioSessionId,
						ControlPanelEffect.Key.global_enabled, false);
			}
	
			// A preset row was tapped, so the header's check icon is hidden.
			selectIcon.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		MusicUtils.onActivityResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
}
