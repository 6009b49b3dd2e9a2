/*
 * Adapter that shows SongMenuGrid's SongMenuItem list as icon-and-label cells in item_menu rows.
 */
package com.zaldaro.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.powerapp.music.R;

import java.util.ArrayList;

final class SongMenuAdapter extends BaseAdapter
{
        /**
         * Raw list; every element must be a SongMenuItem, or getItemAt throws ClassCastException.
         */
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
        public final Object getItem(int position)
        {
                return getItemAt(position);
        }

        @Override
        public final long getItemId(int position)
        {
                // Ids are positions; SongMenuGrid does not use them and matches on the view id
                // instead.
                return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent)
        {
                // A new row is inflated on every call and convertView is not reused.
                View view = this.inflater.inflate(R.layout.item_menu,
                                null);
                ImageView icon = (ImageView) view
                                .findViewById(R.id.item_image);
                TextView text = (TextView) view
                                .findViewById(R.id.item_text);
                SongMenuItem item = getItemAt(position);
                icon.setImageResource(item.iconRes);
                text.setText(item.textRes);
                // Sets the row's view id to the label resource so that SongMenuGrid.onItemClick
                // can pick the action by what the cell says rather than by its position, which
                // shifts with mode.
                view.setId(item.textRes);
                return view;
        }
}
