/*
 * One instance serves both a row's icon and its delete button, told apart by the clicked view.
 * Open rows are tracked in TrackBrowserActivity's static deletePositions map, keyed by list
 * position and shared by all rows.
 */
package com.garnera;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

/**
 * In edit mode, a row's icon opens or closes the row's delete button, and the button deletes the
 * row's track.
 */
class DeleteClickListener implements View.OnClickListener {
    final TrackBrowserActivity activity;
    final ImageView icon;
    final Button deleteButton;
    final int position;

    DeleteClickListener(TrackBrowserActivity activity, ImageView icon, Button deleteButton, int position) {
        this.activity = activity;
        this.icon = icon;
        this.deleteButton = deleteButton;
        this.position = position;
    }

    public void onClick(View v) {
        if (v == deleteButton) {
            // The button deletes the track at this listener's position.
            activity.deleteTrack(position);
        } else if (TrackBrowserActivity.deletePositions.containsKey(position)) {
            TrackBrowserActivity.deletePositions.remove(position);
            icon.startAnimation(TrackBrowserActivity.iconRotateBackAnimation);
            deleteButton.startAnimation(TrackBrowserActivity.deleteHideAnimation);
            // INVISIBLE rather than GONE keeps the row's layout unchanged.
            deleteButton.setVisibility(View.INVISIBLE);
        } else {
            // Recording the button marks the row open.
            TrackBrowserActivity.deletePositions.put(position, deleteButton);
            // bindView may have left the shared animations at zero length.
            TrackBrowserActivity.iconRotateAnimation.setDuration(300L);
            TrackBrowserActivity.deleteShowAnimation.setDuration(200L);
            icon.startAnimation(TrackBrowserActivity.iconRotateAnimation);
            deleteButton.startAnimation(TrackBrowserActivity.deleteShowAnimation);
            deleteButton.setVisibility(View.VISIBLE);
        }
    }
}
