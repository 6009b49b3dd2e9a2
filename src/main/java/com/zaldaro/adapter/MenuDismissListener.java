/*
 * Closes the MusicListAdapter's shared menu dialog when the song menu grid asks to be dismissed.
 */
package com.zaldaro.adapter;

import com.zaldaro.view.DismissListener;

/**
 * 菜单的关闭监听器
 * 
 */
final class MenuDismissListener implements DismissListener {

	final MusicListAdapter adapter;

	MenuDismissListener(MusicListAdapter a) {
		adapter = a;
	}

	@Override
	public final void dismiss() {
		adapter.menu.dismiss();
	}

}
