/*
 * Gives list screens an optional pop-up menu. After creation the subclass's container is looked
 * up, its buttons get one shared listener, and the menu key shows or hides it. Helper methods
 * start the store, mail and share screens, and do nothing on devices with no app for them.
 */
package com.garnera;

import android.app.ListActivity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import os10.music.musicplayer.player.R;

/**
 * List screen with the menu the menu key shows: the screen's getMenuContainer() holds the ezui_*
 * buttons, which MenuClickListener handles.
 */
public class BaseActivity extends ListActivity
{
	/**
	 * Every id must exist inside the container, since each found view gets the listener without a
	 * null check.
	 */
	private static final int[] MENU_BUTTONS = {
		R.id.ezui_rmv_ads, R.id.ezui_support, R.id.ezui_share,
		R.id.ezui_more_apps, R.id.ezui_settings, R.id.ezui_cancel
	};

	/** The menu shown by the menu key; null when the screen has none. */
	View promoView;

	/** The view holding the menu buttons; a screen with a menu overrides this. */
	public ViewGroup getMenuContainer()
	{
		return null;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
		// Done in onPostCreate, after the subclass's onCreate has set its layout, so the container
		// can be found.
		promoView = getMenuContainer();
		if (promoView != null)
		{
			View.OnClickListener listener = new MenuClickListener(this);
			for (int id : MENU_BUTTONS)
			{
				promoView.findViewById(id).setOnClickListener(listener);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_MENU && promoView != null)
		{
			promoView.setVisibility(promoView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			// Consumed, so the default menu-key handling does not also run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	void openMarketUrl(String url)
	{
		startSafely(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	void openSupport()
	{
		// A bare mailto URI targets mail apps only, and the subject is the app name.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
		startSafely(intent);
	}

	void shareApp()
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
		// The shared text is the store link to this app's own package.
		intent.putExtra(Intent.EXTRA_TEXT, "market://details?id=" + getPackageName());
		startSafely(Intent.createChooser(intent, null));
	}

	/** A device without an app for the intent shows nothing instead of crashing. */
	private void startSafely(Intent intent)
	{
		try
		{
			startActivity(intent);
		}
		catch (ActivityNotFoundException ex)
		{
		}
	}
}
