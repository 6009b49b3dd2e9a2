/*
 * Caches a skin cell's preview and check-mark images, together with the owning adapter.
 */
package com.zaldaro.adapter;

import android.widget.ImageView;

final class SkinViewHolder {

	ImageView preview;

	ImageView checkedMark;

	final SkinGridAdapter adapter;

	SkinViewHolder(SkinGridAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
