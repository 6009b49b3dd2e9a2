/*
 * Caches the four child views of a folder row, so getView looks them up only once per inflated
 * row.
 */
package com.zaldaro.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class FolderViewHolder {

	/**文件夹名称*/
	TextView name;

	/**文件夹下的歌曲数量*/
	TextView detail;

	/**文件夹图标*/
	ImageView cover;

	/**Menu 图标*/
	View menu;

}
