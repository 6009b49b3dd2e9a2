/*
 * Builds the per-song action menu as a GridView whose entries depend on mode, and runs the chosen
 * action on the activity. After four shared entries, mode 0 offers delete file and any other mode
 * offers remove and remove all. A tap first dismisses the menu and stores the song in
 * activity.selectedSong. It then picks the action from the cell's view id, which SongMenuAdapter
 * sets to the label resource.
 */
package com.zaldaro.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zaldaro.activity.MainActivity;
import com.zaldaro.bean.Song;
import com.zaldaro.model.ringtone.RingtoneHelper;
import com.powerapp.music.R;

import java.util.ArrayList;

public final class SongMenuGrid implements AdapterView.OnItemClickListener
{
        private GridView grid;
        MainActivity activity;
        private Song song;
        private int mode;
        /**
         * Called without a null check in onItemClick, so it must be non-null.
         */
        private DismissListener listener;
        private LayoutInflater inflater;

        public SongMenuGrid(MainActivity activity, Song song, int mode,
                        DismissListener listener)
        {
                inflater = LayoutInflater.from(activity);
                this.activity = activity;
                this.song = song;
                this.mode = mode;
                this.listener = listener;
                grid = (GridView) inflater.inflate(R.layout.main_menu_grid, null);
                ArrayList items = new ArrayList();
                items.add(new SongMenuItem(this, R.string.dlg_add, R.drawable.dlg_add));
                items.add(new SongMenuItem(this, R.string.dlg_ringtone, R.drawable.dlg_ringtone));
                items.add(new SongMenuItem(this, R.string.dlg_song_detail,
                                R.drawable.dlg_song_detail));
                items.add(new SongMenuItem(this, R.string.dlg_share, R.drawable.dlg_share));
                if (mode != 0)
                {
                        items.add(new SongMenuItem(this, R.string.dlg_remove, R.drawable.dlg_remove));
                        items.add(new SongMenuItem(this, R.string.dlg_remove_all, R.drawable.dlg_remove_all));
                }
                else
                {
                        items.add(new SongMenuItem(this, R.string.dlg_delete_file,
                                        R.drawable.dlg_delete_file));
                }
                SongMenuAdapter adapter = new SongMenuAdapter(this, items);
                // Columns are half the item count rounded up, giving two rows: mode 0 has 5 items
                // and gets 3 columns, and other modes have 6 items and also get 3.
                grid.setNumColumns(adapter.getCount() % 2 == 0 ? adapter.getCount() / 2 : adapter.getCount() / 2 + 1);
                grid.setAdapter(adapter);
                grid.setOnItemClickListener(this);
        }

        public final View getGridView()
        {
                return grid;
        }

        @Override
        public final void onItemClick(AdapterView parent, View view, int position, long id)
        {
                listener.dismiss();
                // Stored on the activity before the action, since none of the activity calls below
                // passes the song.
                activity.selectedSong = song;
                // item views carry their text resource id as view id
                switch (view.getId())
                {
                case R.string.dlg_add:
                        activity.addToPlaylist(0, 0);
                        break;
                case R.string.dlg_delete_file:
                        activity.deleteSongFile();
                        break;
                case R.string.dlg_share:
                        activity.shareSong();
                        break;
                case R.string.dlg_remove:
                        // The flag is true only in mode 1.
                        activity.removeSong(mode == 1);
                        break;
                case R.string.dlg_remove_all:
                        // Mode 1 clears the playlist and mode 2 the recent list; any other nonzero
                        // mode does nothing.
                        if (mode == 1)
                        {
                                activity.clearPlaylist();
                        }
                        else
                        {
                                if (mode == 2)
                                {
                                        activity.clearRecent();
                                }
                        }
                        break;
                case R.string.dlg_ringtone:
                        // Sets the ringtone from the song's id and toasts success or failure based
                        // on the boolean result.
                        RingtoneHelper ringtoneMgr = new RingtoneHelper();
                        int songId = song.getId();
                        boolean result = ringtoneMgr.setRingtone(songId);
                        activity.showToast(result ? R.string.dlg_ringtone_success : R.string.dlg_ringtone_failed);
                        break;
                case R.string.dlg_song_detail:
                        activity.showSongDetail();
                        break;
                }
        }
}
