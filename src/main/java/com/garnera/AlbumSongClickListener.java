/*
 * Plays the list view's whole track cursor starting at the clicked position, so tapping the third
 * row queues every track and begins at index 2.
 */
package com.garnera;

import android.view.View;
import android.widget.AdapterView;

class AlbumSongClickListener implements AdapterView.OnItemClickListener
{
    final OneAlbumBrowserListView listView;


    AlbumSongClickListener( OneAlbumBrowserListView listview )
    {
        listView = listview;
    }


    @Override
    public void onItemClick( AdapterView parent, View view, int position, long id )
    {
        MusicUtils.playAll( listView.mContext, listView.trackCursor, position );
    }
}
