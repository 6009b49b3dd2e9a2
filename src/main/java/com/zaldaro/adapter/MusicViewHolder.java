/*
 * Caches a song row's title, detail, cover and menu views, so an adapter that reuses the row skips
 * further lookups.
 */
package com.zaldaro.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds a song row's child views, stored as the row's tag for reuse.
 */
final class MusicViewHolder {

	TextView title;

	TextView detail;

	ImageView cover;

	View menu;

}
