/*
 * Binds a list of Song objects to rows and owns one MenuDialog that is reused for every song menu.
 * playAt loads the songs of a group, chosen by type and index, from MyApplication. The listType
 * and position it records later decide which kind of SongMenuGrid showSongMenu builds. A long
 * press and the row's menu button both store the row in longClickPosition and then call
 * showSongMenu; MenuDismissListener closes the dialog. A row is highlighted when its song id
 * equals the id of MyApplication's playing song.
 */
package com.zaldaro.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldaro.activity.MainActivity;
import com.zaldaro.activity.MyApplication;
import com.zaldaro.bean.Folder;
import com.zaldaro.bean.Song;
import com.zaldaro.util.image.ImageLoader;
import com.zaldaro.view.MenuDialog;
import com.zaldaro.view.SongMenuGrid;
import com.powerapp.music.R;

import java.util.ArrayList;

/**
 * 音乐列表Adapter
 * 
 */
public final class MusicListAdapter extends BaseAdapter implements AdapterView.OnItemLongClickListener {

	private LayoutInflater inflater;

	/**
	 * Built once in the constructor and shared by every showSongMenu call and by
	 * MenuDismissListener, which dismisses it.
	 */
	final MenuDialog menu;

	private ArrayList musicList;
	private int listType;
	/**
	 * Index of the current group within the list chosen by listType. It is set by playAt or
	 * setPosition and read by showSongMenu.
	 */
	private int position;
	private MainActivity activity;
	private ListView listView;

	/**
	 * Package-visible so MusicItemMenuListener can set it. Holds the row the last song menu was
	 * opened for.
	 */
	int longClickPosition;

	public MusicListAdapter(MainActivity mainActivity, ArrayList songs, ListView lv) {
		activity = mainActivity;
		inflater = LayoutInflater.from(mainActivity);

		setMusicList(songs);
		listView = lv;

		menu = new MenuDialog(mainActivity);
		menu.useMusicAnimation();
		menu.hideCancelAndDivider();
	}

	public final int getListType() {
		return listType;
	}

	public final void setListType(int type) {
		listType = type;
	}

	/**
	 * type picks the group list (0 local, 1 album, 2 folder, 3 playlist, 4 artist) and indexInList
	 * picks the Folder in it. Any other type value only records type and index and keeps the
	 * current songs.
	 */
	public final void playAt(int type, int indexInList) {
		listType = type;
		position = indexInList;

		switch (type) {
		case 0:
			setMusicList(((Folder) MyApplication.localGroups.get(indexInList)).getSongs());

			break;

		case 1:
			setMusicList(((Folder) MyApplication.albumGroups.get(indexInList)).getSongs());

			break;

		case 2:
			setMusicList(((Folder) MyApplication.folderGroups.get(indexInList)).getSongs());

			break;

		case 3:
			setMusicList(((Folder) MyApplication.playlistGroups.get(indexInList)).getSongs());

			break;

		case 4:
			setMusicList(((Folder) MyApplication.artistGroups.get(indexInList)).getSongs());

			break;
		}
	}

	public final void removeSong(Song song) {
		musicList.remove(song);
		super.notifyDataSetChanged();
	}

	public final void setMusicList(ArrayList songs) {
		musicList = songs;
		super.notifyDataSetChanged();
	}

	public final int getPosition() {
		return position;
	}

	public final void setPosition(int index) {
		position = index;
	}

	/**
	 * The menu type comes from the source list. It is 2 for listType 0 with position 1 (Recent), 1
	 * for playlists (listType 3), and 0 for every other case.
	 */
	public final void showSongMenu(Song longPressedSong) {
		int menuType;
		if ((listType != 0) || position != 1) {

			if (listType != 3) {
				menuType = 0;
			} else {
				menuType = 1;
			}
		} else {
			menuType = 2;

		}

		// A new grid is built on each call while the same dialog is reused; the dismiss listener
		// lets the grid close that dialog.
		SongMenuGrid songMenu = new SongMenuGrid(activity, longPressedSong, menuType, new MenuDismissListener(this));

		menu.showContent(songMenu.getGridView(), false);
	}

	public final int getLongClickPosition() {
		return longClickPosition;
	}

	public final Song getSongAt(int location) {
		return (Song) musicList.get(location);
	}

	@Override
	public final int getCount() {
		int count;
		if (musicList != null) {
			count = musicList.size();
		} else {
			count = 0;
		}
		return count;
	}

	@Override
	public final Object getItem(int position) {
		return getSongAt(position);
	}

	@Override
	public final long getItemId(int position) {
		long itemId = 0;
		// An empty list yields id 0 without calling get; otherwise position must be in range.
		if (!musicList.isEmpty()) {

			itemId = ((Song) musicList.get(position)).getId();
		}

		return itemId;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view;
		MusicViewHolder holder;
		if (convertView == null) {
			view = inflater.inflate(R.layout.list_view_music_item, null);

			holder = new MusicViewHolder();
			holder.title = (TextView) view.findViewById(R.id.itemName);
			holder.detail = (TextView) view.findViewById(R.id.itemDetail);
			holder.cover = (ImageView) view.findViewById(R.id.listView_albumPic);
			holder.menu = view.findViewById(R.id.frm_menu);
			view.setTag(holder);

		} else {
			view = convertView;
			holder = (MusicViewHolder) view.getTag();
		}

		Song songInAdapter = (Song) musicList.get(position);

		// The listener is recreated on every bind, so a recycled row's menu button reports the
		// current position and song.
		holder.menu.setOnClickListener(new MusicItemMenuListener(this, position, songInAdapter));
		// Songs are compared by id, and a null playing song highlights no row. The transparent
		// branch also resets recycled rows.
		if (MyApplication.getPlayingSong() == null || songInAdapter.getId() != MyApplication.getPlayingSong().getId()) {
			view.setBackgroundColor(Color.TRANSPARENT);
		} else {
			view.setBackgroundResource(R.drawable.item_background);
		}

		holder.title.setText(songInAdapter.getTitle());
		holder.detail.setText(songInAdapter.getArtist() + " - " + songInAdapter.getAlbum());

		ImageLoader.loadAlbumArt(songInAdapter, holder.cover);

		return view;
	}

	@Override
	public final void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		longClickPosition = position;
		showSongMenu(getSongAt(position));
		// Returning true consumes the long press, so no item click is delivered for it.
		return true;
	}

}
