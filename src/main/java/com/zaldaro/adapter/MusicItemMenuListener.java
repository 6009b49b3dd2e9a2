/*
 * Sets the adapter's longClickPosition to the bound row before opening that row's song menu, which
 * matches what a long press on the row does.
 */
package com.zaldaro.adapter;

import android.view.View;

import com.zaldaro.bean.Song;

/**
 * 歌曲列表每一个 item 右侧的 menu 按钮的监听器
 * 
 */
final class MusicItemMenuListener implements View.OnClickListener {

	final MusicListAdapter adapter;
	private final int position;
	private final Song song;

	MusicItemMenuListener(MusicListAdapter a, int i, Song s) {
		adapter = a;
		position = i;
		song = s;
	}

	@Override
	public final void onClick(View v) {
		adapter.longClickPosition = position;

		adapter.showSongMenu(song);
	}

}
