/*
 * Adapter that feeds MainMenuGrid's GridView from a list of MainMenuItem objects, showing each
 * item's icon and text resources in an item_menu row.
 */
package com.zaldaro.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.powerapp.music.R;

import java.util.ArrayList;

final class MainMenuAdapter extends BaseAdapter {
	/**
	 * Raw list whose elements must all be MainMenuItem; getItemAt casts them and throws
	 * ClassCastException otherwise.
	 */
	ArrayList items;
	LayoutInflater inflater;
	final MainMenuGrid menu;

	public MainMenuAdapter(MainMenuGrid menu, ArrayList items) {
		this.menu = menu;

		this.items = items;

		// The inflater comes from the menu's activity, so rows take that activity's theme.
		this.inflater = LayoutInflater.from(menu.activity);
	}

	private MainMenuItem getItemAt(int i) {
		return (MainMenuItem) this.items.get(i);
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public final long getItemId(int position) {
		// The item id is the position itself; there are no stable ids.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused.
		View view = this.inflater.inflate(R.layout.item_menu, null);
		ImageView icon = (ImageView) view.findViewById(R.id.item_image);
		TextView text = (TextView) view.findViewById(R.id.item_text);
		MainMenuItem menuItem = getItemAt(position);
		icon.setImageResource(menuItem.iconRes);
		text.setText(menuItem.textRes);
		return view;
	}
}
