/*
 * Shows a numbered list of songs, each with its title and artist. The row at
 * MyApplication.playingIndex is colored with the selected color. Item ids are simply positions,
 * and all three colors are fixed in the constructor.
 */
package com.zaldaro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldaro.activity.MyApplication;
import com.zaldaro.bean.Song;
import com.powerapp.music.R;

import java.util.ArrayList;

public final class PopupListAdapter extends BaseAdapter {

	private Context context;
	
    private LayoutInflater inflater;
	/**
	 * Kept as the reference passed in. It must not be null, since getCount reads its size
	 * directly.
	 */
	private ArrayList items;
	
    private int selectedColor;
    private int normalColor;
    private int dimColor;

	public PopupListAdapter(Context context, ArrayList songs) {
	    this.context = context;
		inflater = LayoutInflater.from(context);
		items = songs;
        selectedColor = Color.argb(255, 38, 148, 227);
        normalColor = Color.argb(255, 255, 255, 255);
        dimColor = Color.argb(255, 126, 123, 131);
    }

	private Song getSongAt(int location) {
	    return (Song) items.get(location);
    }

	@Override
    public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return getSongAt(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view;
		PopupViewHolder holder;
		if (convertView == null) {
			view = inflater.inflate(R.layout.popup_list_item, null);

			holder = new PopupViewHolder();
			holder.songName = (TextView) view.findViewById(R.id.song_name);
			holder.artistName = (TextView) view.findViewById(R.id.player_name);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (PopupViewHolder) view.getTag();
		}
		// Numbering starts at one: position 0 shows "1. " followed by the title.
		holder.songName.setText((position + 1) + ". " + getSongAt(position).getTitle());
        holder.artistName.setText(" - " + getSongAt(position).getArtist());

        // Only the playing row gets selectedColor, on both lines. Other rows use normalColor for
        // the title and dimColor for the artist, which also resets recycled rows.
        if (position == MyApplication.playingIndex) {
            holder.songName.setTextColor(selectedColor);
            holder.artistName.setTextColor(selectedColor);

		} else {
            holder.songName.setTextColor(normalColor);
            holder.artistName.setTextColor(dimColor);
        }

        return view;
    }

}
