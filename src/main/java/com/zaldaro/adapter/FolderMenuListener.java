/*
 * Handles a folder row's menu button: it casts the adapter's context to MainActivity and calls
 * showGroupMenu with type 1 and the stored row position.
 */
package com.zaldaro.adapter;

import android.view.View;

import com.zaldaro.activity.MainActivity;

final class FolderMenuListener implements View.OnClickListener {

	final FolderListAdapter adapter;
	private final int pos;

	FolderMenuListener(FolderListAdapter a, int i) {
		adapter = a;
		pos = i;
	}

	@Override
	public final void onClick(View v) {
		((MainActivity) adapter.context).showGroupMenu(1, pos);
	}

}
