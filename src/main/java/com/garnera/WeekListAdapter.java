/*
 * Lists week labels for the week selector and reuses row views through a tag holder. The row whose
 * 1-based number equals the saved numweeks preference shows the selection icon. Background
 * drawables style the first item as the top, the next ten as the middle and the rest as the
 * bottom.
 */
package com.garnera;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import os10.music.musicplayer.player.R;

class WeekListAdapter extends BaseAdapter
{
    final WeekSelector selector;
    List weeks;


    public WeekListAdapter( WeekSelector selector, List list )
    {
        super();
        this.selector = selector;
        weeks = list;
    }


    public int getCount()
    {
        return weeks.size();
    }


    public Object getItem( int position )
    {
        return weeks.get( position );
    }


    public long getItemId( int position )
    {
        // Ids are just positions, so a row's id changes if the list changes.
        return position;
    }


    public View getView( int position, View view, ViewGroup viewgroup )
    {
        SelectorItemHolder holder;

        // A new row is inflated only when there is no view to recycle; recycled rows already carry
        // their holder.
        if( view == null )
        {
            view = selector.getLayoutInflater().inflate( R.layout.eq_list_item, null );
            holder = new SelectorItemHolder( selector );
            holder.icon = (ImageView)view.findViewById( R.id.select );
            holder.nameText = (TextView)view.findViewById( R.id.eqPresetName );
            view.setTag( holder );
        } else
        {
            holder = (SelectorItemHolder)view.getTag();
        }

        String week = (String)getItem( position );

        // A null label leaves the recycled row's old text in place.
        if( week != null )
        {
            holder.nameText.setText( week );
        }

        // numweeks defaults to 2, so with no saved value the second row (position 1) shows the
        // icon.
        if( position + 1 == MusicUtils.getIntPref( selector, "numweeks", 2 ) )
        {
            holder.icon.setVisibility( View.VISIBLE );
        } else
        {
            holder.icon.setVisibility( View.GONE );
        }

        // Position 0 gets the top style, positions 1 to 10 the centre style, and 11 onward the
        // bottom style; a 12-item list therefore ends on a single bottom piece.
        if( position == 0 )
        {
            holder.nameText.setBackgroundResource( R.drawable.easy_pref_item_top_margin9 );
        } else
        if( position < 11 )
        {
            holder.nameText.setBackgroundResource( R.drawable.easy_pref_item_center );
        } else
        {
            holder.nameText.setBackgroundResource( R.drawable.easy_pref_item_bottom_margin );
        }

        return view;
    }
}
