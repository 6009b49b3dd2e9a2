package com.zaldaro.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.powerapp.music.R;

import java.util.ArrayList;

/**
 * Adapter for SongMenuGrid. Items must be SongMenuItem instances.
 */
final class SongMenuAdapter extends BaseAdapter
{
        ArrayList items;
        LayoutInflater inflater;
        final SongMenuGrid owner;

        public SongMenuAdapter(SongMenuGrid songMenuGrid, ArrayList list)
        {
                owner = songMenuGrid;
                items = list;
                inflater = LayoutInflater.from(songMenuGrid.activity);
        }

        private SongMenuItem getItemAt(int i)
        {
                return (SongMenuItem) items.get(i);
        }

        @Override
        public final int getCount()
        {
                return items.size();
        }

        @Override
        public final Object getItem(int paramInt)
        {
                return getItemAt(paramInt);
        }

        @Override
        public final long getItemId(int paramInt)
        {
                // The id is the position. SongMenuGrid dispatches on the view id set in getView
                // instead.
                return paramInt;
        }

        @Override
        public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
        {
                // A new row is inflated on every call and paramView is not reused.
                View localView = this.inflater.inflate(R.layout.item_menu,
                                null);
                ImageView localImageView = (ImageView) localView
                                .findViewById(R.id.item_image);
                TextView localTextView = (TextView) localView
                                .findViewById(R.id.item_text);
                SongMenuItem localSongMenuItem = getItemAt(paramInt);
                localImageView.setImageResource(localSongMenuItem.iconRes);
                localTextView.setText(localSongMenuItem.textRes);
                // SongMenuGrid.onItemClick switches on this id, so two items must never share a
                // text resource.
                localView.setId(localSongMenuItem.textRes);
                return localView;
        }
}
