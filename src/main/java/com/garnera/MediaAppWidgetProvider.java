/*
 * The system calls onUpdate, which only forwards the widget ids to the service in a broadcast. The
 * service then calls performUpdate on the shared instance to draw the title, the artist and the
 * play button.
 */
package com.garnera;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import os10.music.musicplayer.player.R;

/**
 * The home-screen widget: the current track, its artist and a play/pause button. The running
 * service fills it in (performUpdate); without the service it keeps its initial layout.
 */
public class MediaAppWidgetProvider extends AppWidgetProvider {
	/**
	 * Created lazily by getInstance, which is synchronized so concurrent callers get one instance;
	 * the system makes its own instances for broadcasts.
	 */
	private static MediaAppWidgetProvider instance;

	static synchronized MediaAppWidgetProvider getInstance() {
		if (instance == null) {
			instance = new MediaAppWidgetProvider();
		}
		return instance;
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// Only a running service gets the command, so the widget never starts playback itself.
		Intent command = new Intent("com.garnera.musicservicecommand");
		command.putExtra("command", "appwidgetupdate");
		// The ids go along, so only the widgets being updated are redrawn.
		command.putExtra("appWidgetIds", appWidgetIds);
		command.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
		// Limited to this app's own package.
		command.setPackage(context.getPackageName());
		context.sendBroadcast(command);
	}

	/**
	 * Shows the service's track and play state on the widgets appWidgetIds, or on all of this
	 * provider's widgets when it is null.
	 */
	void performUpdate(MediaPlaybackService service, int[] appWidgetIds) {
		AppWidgetManager manager = AppWidgetManager.getInstance(service);
		if (manager == null) {
			return;
		}
		if (appWidgetIds == null) {
			// Null ids mean every placed widget of this provider.
			appWidgetIds = manager.getAppWidgetIds(new ComponentName(service, MediaAppWidgetProvider.class));
		}
		// With no widgets placed, nothing is built.
		if (appWidgetIds == null || appWidgetIds.length == 0) {
			return;
		}
		RemoteViews views = new RemoteViews(service.getPackageName(), R.layout.appwidget);
		String title = service.getTrackName();
		// A stream has no library row: its path stands for the title.
		views.setTextViewText(R.id.title, title != null ? title : service.getPath());
		views.setTextViewText(R.id.artist, service.getArtistName());
		views.setImageViewResource(R.id.control_play,
				MediaPlaybackService.isPlaying() ? R.drawable.pause_button : R.drawable.play_button);
		Intent toggle = new Intent("com.garnera.musicservicecommand.togglepause");
		toggle.setPackage(service.getPackageName());
		// The button sends the toggle broadcast back into this app, with request code 0 and an
		// immutable intent.
		views.setOnClickPendingIntent(R.id.control_play,
				PendingIntent.getBroadcast(service, 0, toggle, PendingIntent.FLAG_IMMUTABLE));
		// Each update replaces the widgets' whole views.
		manager.updateAppWidget(appWidgetIds, views);
	}
}
