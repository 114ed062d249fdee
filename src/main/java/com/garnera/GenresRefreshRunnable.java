/*
 * Calls updateList on the GenresBrowserActivity it holds each time it is run.
 */
package com.garnera;

class GenresRefreshRunnable implements Runnable {

    final GenresBrowserActivity activity;


    GenresRefreshRunnable(GenresBrowserActivity genresBrowserActivity) {
        this.activity = genresBrowserActivity;
    }


    public void run() {
        this.activity.updateList();

    }

}
