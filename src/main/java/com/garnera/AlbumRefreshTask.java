/*
 * Runnable that calls the album activity's refreshViews each time it is run.
 */
package com.garnera;

class AlbumRefreshTask implements Runnable
{
    final OneAlbumBrowserActivity activity;


    AlbumRefreshTask( OneAlbumBrowserActivity onealbumbrowseractivity )
    {
        activity = onealbumbrowseractivity;
    }


    public void run()
    {
        activity.refreshViews();
    }
}
