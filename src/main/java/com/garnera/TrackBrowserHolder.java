/*
 * Only carries a reference to the screen; it has no behaviour of its own and is built once in
 * TrackBrowserActivity.onCreate.
 */
package com.garnera;

/**
 * Hands the track screen to TrackFilterListener, which redraws the screen's list once a filter
 * has run.
 */
class TrackBrowserHolder {
    final TrackBrowserActivity trackBrowser;

    TrackBrowserHolder(TrackBrowserActivity trackBrowser) {
        this.trackBrowser = trackBrowser;
    }
}
