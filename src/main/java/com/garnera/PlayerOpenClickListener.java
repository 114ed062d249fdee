/*
 * Opens the playback screen from the clicked view's context, but only when MusicUtils reports the
 * player ready. Otherwise the click is ignored.
 */
package com.garnera;

import android.content.Context;
import android.content.Intent;
import android.view.View;

final class PlayerOpenClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		if (MusicUtils.isPlayerReady()) {
			final Context context = v.getContext();
			final Intent mediaplayer = new Intent(context, MediaPlaybackActivity.class);
			context.startActivity(mediaplayer);
		}
	}
}
