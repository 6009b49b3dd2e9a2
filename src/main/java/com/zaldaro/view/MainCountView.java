/*
 * Builds the home screen's panel of library sections and fills each section's count label from
 * MyApplication's shared collections, followed by a localized noun. The counts are read only when
 * the update methods run, so callers must call updateAllCounts, updatePlaylistCount or
 * updateRecentCount after those collections change. One click listener, set through
 * setOnClickListener, serves all seven section views.
 */
package com.zaldaro.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldaro.activity.MyApplication;
import com.zaldaro.bean.Folder;
import com.ijoysoft.appwall.AppWallManager;
import com.powerapp.music.R;

public final class MainCountView extends RelativeLayout {
	private View localView;

	private View artistView;

	private View albumView;

	private View playlistView;

	private View appwallView;

	private TextView localCount;

	private TextView artistCount;

	private View folderView;

	private View recentView;

	private TextView folderCount;
	private TextView recentCount;
	private TextView albumCount;
	private TextView playlistCount;
	private TextView giftCount;

	public MainCountView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.main_view, this);
		this.artistView = findViewById(R.id.main_artist);
		this.albumView = findViewById(R.id.main_album);
		this.playlistView = findViewById(R.id.main_playlist);
		this.appwallView = findViewById(R.id.main_appwall);
		this.localView = findViewById(R.id.main_local);
		this.folderView = findViewById(R.id.main_folder);
		this.recentView = findViewById(R.id.main_recent);
		this.artistCount = (TextView) findViewById(R.id.main_artist_count);
		this.albumCount = (TextView) findViewById(R.id.main_album_count);
		this.playlistCount = (TextView) findViewById(R.id.main_playlist_count);
		this.localCount = (TextView) findViewById(R.id.main_local_count);
		this.folderCount = (TextView) findViewById(R.id.main_folder_count);
		this.giftCount = (TextView) findViewById(R.id.main_gift_count);
		this.recentCount = (TextView) findViewById(R.id.main_recent_count);
		updateAllCounts();
		// The gift count comes from AppWallManager and, unlike the other counts, is set as a bare
		// number through setGiftCount.
		setGiftCount(String.valueOf(AppWallManager.getGiftCount(MyApplication.appContext)));
	}

	public final void updatePlaylistCount() {
		this.playlistCount.setText(MyApplication.playlists.size() + " " + getResources().getString(R.string.des_playlist));
	}

	public final void setGiftCount(String value) {
		this.giftCount.setText(value);
	}

	public final void updateRecentCount() {
		// Index 1 of defaultFolders is the folder counted here, while updateAllCounts uses index 0
		// for the local count; the list must hold at least two folders.
		this.recentCount.setText(((Folder) MyApplication.defaultFolders.get(1)).getSongs().size() + " " + getResources().getString(R.string.des_all_music));
	}

	public final void updateAllCounts() {
		this.artistCount.setText(MyApplication.artists.size() + " " + getResources().getString(R.string.des_artist));
		this.albumCount.setText(MyApplication.albums.size() + " " + getResources().getString(R.string.des_album));

		// updatePlaylistCount and updateRecentCount are reused here so each label is formatted in
		// one place; e.g. 12 playlists give "12 " followed by the des_playlist text.
		updatePlaylistCount();
		this.localCount.setText(((Folder) MyApplication.defaultFolders.get(0)).getSongs().size() + " " + getResources().getString(R.string.des_all_music));
		this.folderCount.setText(MyApplication.folders.size() + " " + getResources().getString(R.string.des_folder));
		updateRecentCount();
	}

	@Override
	public final void setOnClickListener(OnClickListener listener) {
		this.artistView.setOnClickListener(listener);
		this.albumView.setOnClickListener(listener);
		this.playlistView.setOnClickListener(listener);
		this.appwallView.setOnClickListener(listener);
		this.localView.setOnClickListener(listener);
		this.folderView.setOnClickListener(listener);
		this.recentView.setOnClickListener(listener);
	}

}
