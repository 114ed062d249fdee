/*
 * Handles taps on a BaseActivity's menu and promo buttons by view id. Two ids build market: URLs
 * from string resources, one for package details and one for a publisher search, and pass them to
 * openMarketUrl. Other ids open support, sharing or SettingsActivity, and ezui_cancel hides
 * promoView. Unknown ids do nothing.
 */
package com.garnera;

import android.content.Intent;
import android.view.View;

import os10.music.musicplayer.player.R;

final class MenuClickListener implements View.OnClickListener {
	final BaseActivity activity;
	
	MenuClickListener(BaseActivity baseActivity) {
		activity=baseActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ezui_rmv_ads: {
			    final String marketUrl = "market://details?id=" + activity.getResources().getString(R.string.config_ProPackage);
				activity.openMarketUrl(marketUrl);
				break;
			}
			case R.id.ezui_support:
				activity.openSupport();
				break;
			case R.id.ezui_share:
				activity.shareApp();
				break;
			case R.id.ezui_more_apps: {
				final String marketUrl = "market://search?q=pub:"
						+ activity.getResources().getString(R.string.config_Pub);
				activity.openMarketUrl(marketUrl);
				break;
			}
			case R.id.ezui_settings:
				final Intent preferences = new Intent(activity,SettingsActivity.class);
				activity.startActivity(preferences);
				// Settings opens with no transition animation.
				activity.overridePendingTransition(0, 0);
				break;
			case R.id.ezui_cancel:
				activity.promoView.setVisibility(View.GONE);
				break;
			default:
		}
	}
}
