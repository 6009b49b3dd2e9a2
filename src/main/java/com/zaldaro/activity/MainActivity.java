/*
 * Builds a three-page pager in onCreate: page 0 holds the count tiles, page 1 the group list and
 * page 2 the songs of one group. Tiles and rows call openGroups or openSongs, which write
 * MyApplication's shared state (currentListType, currentGroup) and then move the pager.
 * MyApplication.onSongChanged points at refresh, so every play redraws the playing bar, the counts
 * and both lists. The song actions (remove, delete, share, detail, add) all work on selectedSong,
 * which must be set before any of them is called. Every change to Recent or a playlist is saved
 * with saveGroups before refresh runs.
 */
package com.zaldaro.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ijoysoft.appwall.AppWallManager;
import com.zaldaro.adapter.FolderListAdapter;
import com.zaldaro.adapter.MusicListAdapter;
import com.zaldaro.adapter.ViewListPagerAdapter;
import com.zaldaro.bean.Folder;
import com.zaldaro.bean.Song;
import com.zaldaro.model.skin.SkinLoader;
import com.zaldaro.view.MainCountView;
import com.zaldaro.view.MainMenuGrid;
import com.zaldaro.view.MenuDialog;
import com.zaldaro.view.PlaylistPopup;
import com.powerapp.music.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The launcher: three pages (home tiles, a group list, a song list) and a bar with the playing
 * song and the menu.
 */
public final class MainActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /** The song whose menu was opened last; the song actions work on it. */
    public Song selectedSong;

    private ViewPager pager;
    private MainCountView countView;
    private ListView groupList;
    private FolderListAdapter folderAdapter;
    private MusicListAdapter musicAdapter;
    private TextView playingTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets AppManager.exit finish this screen together with the others.
        MyApplication.appManager.add(this);
        setContentView(R.layout.activity_main);
        countView = new MainCountView(this);
        countView.setOnClickListener(this);
        groupList = new ListView(this);
        folderAdapter = new FolderListAdapter(this, null);
        groupList.setAdapter(folderAdapter);
        groupList.setOnItemClickListener(this);
        ListView songList = new ListView(this);
        musicAdapter = new MusicListAdapter(this, null, songList);
        songList.setAdapter(musicAdapter);
        songList.setOnItemClickListener(this);
        // Long presses on a song row go to the music adapter itself, not to this activity.
        songList.setOnItemLongClickListener(musicAdapter);
        pager = (ViewPager) findViewById(R.id.main_pager);
        // The page order is fixed: openGroups moves to page 1, openSongs to page 2, and
        // onBackPressed steps down through these indexes.
        pager.setAdapter(new ViewListPagerAdapter(new ArrayList(Arrays.asList(countView, groupList, songList))));
        playingTitle = (TextView) findViewById(R.id.main_playing);
        playingTitle.setOnClickListener(this);
        findViewById(R.id.main_menu).setOnClickListener(this);
        // Replaces any earlier listener, so the static field keeps this activity and refresh runs
        // after every song started through MyApplication.play.
        MyApplication.onSongChanged = this::refresh;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The skin is loaded again on every resume, so a skin chosen in SkinActivity shows as soon
        // as the user comes back.
        findViewById(R.id.main_root).setBackground(SkinLoader.loadSelected(this));
        refresh();
    }

    /** Shows the playing song, the counts and the lists as they are now. */
    private void refresh() {
        Song song = MyApplication.getPlayingSong();
        playingTitle.setText(song != null ? song.getTitle() : getString(R.string.no_song));
        countView.updateAllCounts();
        folderAdapter.notifyDataSetChanged();
        musicAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Back moves one page left; only page 0 falls through to the normal back behavior and
        // leaves the screen.
        if (pager.getCurrentItem() > 0) {
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Mode 0 is localGroups, where index 0 is All music and index 1 is Recent.
        case R.id.main_local:
            openSongs(0, 0);
            break;
        case R.id.main_recent:
            openSongs(0, 1);
            break;
        // These modes are GROUPS indexes: 1 album, 2 folder, 3 playlist, 4 artist.
        case R.id.main_album:
            openGroups(1);
            break;
        case R.id.main_folder:
            openGroups(2);
            break;
        case R.id.main_playlist:
            openGroups(3);
            break;
        case R.id.main_artist:
            openGroups(4);
            break;
        case R.id.main_appwall:
            AppWallManager.showAppWall(this);
            break;
        case R.id.main_playing:
            // Shows the current play queue in a popup list.
            new MenuDialog(this).showContent(new PlaylistPopup(this, MyApplication.queue).getListView(), true);
            break;
        case R.id.main_menu:
            MenuDialog menu = new MenuDialog(this);
            // The grid gets the dialog's dismiss, so a chosen menu entry can close the menu.
            menu.showContent(new MainMenuGrid(this, menu::dismiss).getGridView(), false);
            break;
        }
    }

    /** A group row opens its songs; a song row plays it. */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Both lists share this listener, so the parent tells them apart.
        if (parent == groupList) {
            openSongs(folderAdapter.getViewMode(), position);
        } else {
            // The position indexes the open group's songs; getCurrentGroup falls back to All music
            // when no group is open. That list is copied into the queue by play.
            MyApplication.play(MyApplication.getCurrentGroup().getSongs(), position);
        }
    }

    private void openGroups(int mode) {
        // The mode is also stored in MyApplication, so other screens can read the last opened
        // group list.
        MyApplication.currentListType = mode;
        folderAdapter.setViewMode(mode);
        pager.setCurrentItem(1);
    }

    private void openSongs(int mode, int index) {
        // The adapter is pointed at the group first; currentGroup is then set to the same group.
        // For example, openSongs(0, 1) takes GROUPS[0].get(1), which is Recent.
        musicAdapter.playAt(mode, index);
        MyApplication.currentGroup = (Folder) MyApplication.GROUPS[mode].get(index);
        folderAdapter.notifyDataSetChanged();
        pager.setCurrentItem(2);
    }

    /** The menu of group pos in the group list: its name, song count and "add to playlist". */
    public void showGroupMenu(int type, int pos) {
        // pos indexes the folder adapter's own list, not GROUPS directly.
        Folder folder = folderAdapter.getFolderAt(pos);
        MenuDialog menu = new MenuDialog(this);
        menu.setMenuBackground(SkinLoader.loadSelected(this));
        menu.setTitleTextWhite();
        menu.setMenuTitle(folder.getName());
        // The count is placed in front of the string, for example 12 followed by the tip_song1
        // text.
        menu.setMenuDescription(folder.getSongs().size() + getString(R.string.tip_song1));
        View item = getLayoutInflater().inflate(R.layout.item_menu, null);
        ((ImageView) item.findViewById(R.id.item_image)).setImageResource(R.drawable.dlg_add);
        ((TextView) item.findViewById(R.id.item_text)).setText(R.string.dlg_add);
        // The dialog closes first; then type and pos are passed on unchanged to the name prompt.
        item.setOnClickListener(v -> {
            menu.dismiss();
            addToPlaylist(type, pos);
        });
        menu.showContent(item, false);
    }

    /**
     * Asks for a playlist name and adds selectedSong (type 0) or the songs of group pos (type 1)
     * to it: an existing name adds to that playlist, a new one makes it, an empty one does nothing.
     */
    public void addToPlaylist(int type, int pos) {
        // The songs are fixed before the prompt opens. For type 1 this is the folder's own list,
        // so adding a playlist to itself adds nothing, because every song is already in it.
        ArrayList songs = type == 0 ? new ArrayList(Arrays.asList(selectedSong)) : folderAdapter.getFolderAt(pos).getSongs();
        EditText name = new EditText(this);
        new AlertDialog.Builder(this).setTitle(R.string.dlg_add).setView(name)
                .setPositiveButton(R.string.ok, (dialog, which) -> addToPlaylist(name.getText().toString().trim(), songs))
                .setNegativeButton(R.string.cancel, null).show();
    }

    private void addToPlaylist(String name, ArrayList songs) {
        // The name was trimmed, so input made only of spaces counts as empty.
        if (name.isEmpty()) {
            return;
        }
        Folder playlist = null;
        // The loop does not break, so when two playlists share a name the last one found is used.
        for (Object group : MyApplication.playlists) {
            if (((Folder) group).getName().equals(name)) {
                playlist = (Folder) group;
            }
        }
        if (playlist == null) {
            // The new id is the current playlist count; with two playlists, the new one gets id 2.
            playlist = new Folder(MyApplication.playlists.size(), name, "");
            MyApplication.playlists.add(playlist);
        }
        for (Object song : songs) {
            // contains compares songs by MediaStore id (Song.equals), so a song appears in a
            // playlist at most once.
            if (!playlist.getSongs().contains(song)) {
                playlist.getSongs().add(song);
            }
        }
        // The change is saved before the screen is redrawn.
        MyApplication.saveGroups();
        refresh();
    }

    /** Removes selectedSong from the open playlist, or else from Recent. */
    public void removeSong(boolean inPlaylist) {
        // When inPlaylist is false, the song is removed from localGroups index 1, which is Recent.
        Folder folder = inPlaylist ? MyApplication.getCurrentGroup() : (Folder) MyApplication.localGroups.get(1);
        folder.getSongs().remove(selectedSong);
        MyApplication.saveGroups();
        refresh();
    }

    public void clearPlaylist() {
        clearSongs(MyApplication.getCurrentGroup());
    }

    public void clearRecent() {
        clearSongs((Folder) MyApplication.localGroups.get(1));
    }

    private void clearSongs(Folder folder) {
        // The list is cleared in place, so every holder of this Folder sees it empty.
        folder.getSongs().clear();
        MyApplication.saveGroups();
        refresh();
    }

    /** Deletes the file and its MediaStore row; an album, artist or folder left empty goes. */
    public void deleteSongFile() {
        new File(selectedSong.getPath()).delete();
        // The MediaStore row is found by the song's id through songUri.
        getContentResolver().delete(songUri(), null, null);
        for (ArrayList groups : MyApplication.GROUPS) {
            // The loop runs over a copy because groups.remove changes the list while it is walked.
            for (Object group : new ArrayList(groups)) {
                Folder folder = (Folder) group;
                // The song is removed from every group it is in. Only a group that this removal
                // leaves empty is dropped, and All music, Recent and the playlists are kept even
                // when they become empty.
                if (folder.getSongs().remove(selectedSong) && folder.getSongs().isEmpty()
                        && groups != MyApplication.localGroups && groups != MyApplication.playlistGroups) {
                    groups.remove(folder);
                    folderAdapter.removeFolder(folder);
                }
            }
        }
        // Saving drops the deleted id from the stored Recent and playlists.
        MyApplication.saveGroups();
        refresh();
    }

    private Uri songUri() {
        return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, selectedSong.getId());
    }

    public void shareSong() {
        // The share carries the MediaStore content Uri, not the file path.
        Intent send = new Intent(Intent.ACTION_SEND).setType("audio/*").putExtra(Intent.EXTRA_STREAM, songUri());
        startActivity(Intent.createChooser(send, getString(R.string.dlg_share)));
    }

    public void showSongDetail() {
        new AlertDialog.Builder(this).setTitle(R.string.dlg_song_detail)
                .setMessage(getString(R.string.song_detail, selectedSong.getTitle(), selectedSong.getArtist(),
                        selectedSong.getAlbum(), selectedSong.getPath()))
                .setPositiveButton(R.string.ok, null).show();
    }

    public void showToast(int res) {
        Toast.makeText(this, res, Toast.LENGTH_SHORT).show();
    }
}
