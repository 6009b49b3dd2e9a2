/*
 * Adapts one of MyApplication's group lists (local, album, folder, playlist, artist) into rows of
 * Folder entries. setViewMode records a mode and swaps in the matching MyApplication list. getView
 * uses that mode to pick the row icon and to decide whether the menu button shows. Each row is
 * highlighted when its name and subtitle match MyApplication.getCurrentGroup(). Each menu button
 * gets a FolderMenuListener that carries the row position.
 */
package com.zaldaro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldaro.activity.MyApplication;
import com.zaldaro.bean.Folder;
import com.powerapp.music.R;

import java.util.ArrayList;

public final class FolderListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	
	private ArrayList items = new ArrayList();
    Context context;
    /**
     * Read from MyApplication.currentListType once, when the adapter is built; after that only
     * setViewMode changes it.
     */
    private int viewMode = MyApplication.currentListType;

	public FolderListAdapter(Context context, ArrayList folders) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		setFolders(folders);
	}

	public final int getViewMode() {
		return viewMode;
	}

	/**
	 * Modes 0 to 4 select the local, album, folder, playlist and artist lists. Any other value
	 * still sets viewMode but keeps the current items, and getView then shows the local icon.
	 */
	public final void setViewMode(int viewModeId) {
		viewMode = viewModeId;
		switch (viewModeId) {
		case 0:
			setFolders(MyApplication.localGroups);
			break;
		case 1:
			setFolders(MyApplication.albumGroups);
			break;
		case 2:
			setFolders(MyApplication.folderGroups);
			break;
		case 3:
			setFolders(MyApplication.playlistGroups);
			break;
		case 4:
			setFolders(MyApplication.artistGroups);
			break;
		default:
			break;
		}
	}

	public final void removeFolder(Folder folder) {
		items.remove(folder);
        notifyDataSetChanged();
	}

	public final void setFolders(ArrayList newItems) {
	    items = newItems;
        notifyDataSetChanged();
	}

	public final Folder getFolderAt(int position) {
		return (Folder) items.get(position);
    }

	@Override
    public final int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return getFolderAt(position);
	}

	@Override
	public final long getItemId(int position) {
		return ((Folder) items.get(position)).getId();
    }

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view;
		FolderViewHolder holder;
		if (convertView == null) {
			view = inflater.inflate(R.layout.list_view_folder_item, null);

			holder = new FolderViewHolder();
			holder.name = (TextView) view.findViewById(R.id.itemName);
			holder.detail = (TextView) view.findViewById(R.id.itemDetail);
			holder.cover = (ImageView) view.findViewById(R.id.listView_albumPic);
			holder.menu = view.findViewById(R.id.frm_menu);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (FolderViewHolder) view.getTag();
		}

		Folder folder = getFolderAt(position);
		holder.name.setText(folder.getName());
		// Example: 12 songs with subtitle "Live" give 12, then the tip_song1 string, then "  -
		// Live". An empty or null subtitle adds nothing.
		holder.detail.setText(folder.getSongs().size() + context.getString(R.string.tip_song1)
				+ (!TextUtils.isEmpty(folder.getSubtitle()) ? "  -  " + folder.getSubtitle() : ""));
		holder.cover.setTag(folder.getName());
		int iconRes;
		switch (viewMode) {
		case 1:
			iconRes = R.drawable.main_album;
			break;
		case 2:
			iconRes = R.drawable.main_folder;
			break;
		case 3:
			iconRes = R.drawable.main_list_icon;
			break;
		case 4:
			iconRes = R.drawable.main_artist;
			break;
		default:
			iconRes = R.drawable.main_local_icon;
			break;
		}
		holder.cover.setImageResource(iconRes);
		// Both name and subtitle must match, so groups that share a name are told apart. Rows that
		// do not match are reset to transparent, which clears recycled rows.
		if (folder.getName().equals(MyApplication.getCurrentGroup().getName()) && MyApplication.getCurrentGroup().getSubtitle().equals(folder.getSubtitle())) {
			view.setBackgroundResource(R.drawable.item_background2);
		} else {
			view.setBackgroundColor(Color.TRANSPARENT);
		}
		// The menu button is hidden only in playlist mode (3).
		if (viewMode != 3) {
			holder.menu.setVisibility(View.VISIBLE);
		} else {
			holder.menu.setVisibility(View.GONE);
		}
		// A new listener is set on every bind, so a recycled row's button reports the current
		// position and not the one it was built for.
		holder.menu.setOnClickListener(new FolderMenuListener(this, position));
		return view;
	}

}
