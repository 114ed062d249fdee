/*
 * Forwards a row click in the album list to the list view's handleItemClick, passing only the
 * position; the clicked view and row id are ignored.
 */
package com.garnera;

import android.view.View;
import android.widget.AdapterView;

class AlbumRowClickListener implements AdapterView.OnItemClickListener
{
    final OneAlbumBrowserListView listView;


    AlbumRowClickListener( OneAlbumBrowserListView listview )
    {
        listView = listview;
    }


    @Override
    public void onItemClick( AdapterView parent, View view, int position, long id )
    {
        listView.handleItemClick( position );
    }
}
