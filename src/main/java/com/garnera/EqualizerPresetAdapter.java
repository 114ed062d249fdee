/*
 * List adapter over preset name strings for the equalizer screen. Each row shows its name and a
 * check icon, but the icon only on the preset equal to the stored presentEQ preference, which
 * defaults to Close. The row background is chosen by position. Rows are recycled through an
 * EqualizerItemHolder kept as the view's tag.
 */
package com.garnera;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import os10.music.musicplayer.player.R;

class EqualizerPresetAdapter extends BaseAdapter
{
	final EqualizerActivity activity;
	/**
	 * The constructor replaces this with the list it is given, and the adapter reads that same
	 * list object afterwards.
	 */
	ArrayList items = new ArrayList();
	public EqualizerPresetAdapter(EqualizerActivity activity, ArrayList list)
	{
		this.activity = activity;
		items = list;
	}
	public int getCount()
	{
		return items.size();
	}
	public Object getItem(int position)
	{
		return items.get(position);
	}
	public long getItemId(int position) {
		return position;
	}
	public View getView(int position, View view, ViewGroup parent)
	{
		EqualizerItemHolder holder;
		if(view == null)
		{
			view = activity.getLayoutInflater().inflate(R.layout.eq_list_item,null);
			holder = new EqualizerItemHolder(activity);
			holder.icon = (ImageView)view.findViewById(R.id.select);
			holder.nameView = (TextView)view.findViewById(R.id.eqPresetName);
			view.setTag(holder);
		}
		else
		{
			holder = (EqualizerItemHolder)view.getTag();
		}
		String preset = (String)getItem(position);
		if(preset !=null)
		 holder.nameView.setText(preset);
		// A null entry leaves the recycled row's previous name in place and hides the icon.
		if(preset!=null && preset.equals(activity.prefs.getString("presentEQ","Close")))
		{
			holder.icon.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.icon.setVisibility(View.GONE);
		}
		// The first nine rows use the center background, the rest the bottom one
		if(position< 9)
		{
			holder.nameView.setBackgroundResource(R.drawable.easy_pref_item_center);
		}
		else
		{
			holder.nameView.setBackgroundResource(R.drawable.easy_pref_item_bottom_margin);
		}
			
		return view;
	}
}
