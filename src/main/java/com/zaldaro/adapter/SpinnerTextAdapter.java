/*
 * Shows the name of each SpinnerItem as a single text row; item ids equal positions.
 */
package com.zaldaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldaro.bean.SpinnerItem;
import com.powerapp.music.R;

import java.util.ArrayList;

/**
 * Spinner 文本 Adapter
 * 
 */
public final class SpinnerTextAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList items;// Spinner item 数据集

	public SpinnerTextAdapter(Context context, ArrayList spinnerItems) {
		inflater = LayoutInflater.from(context);
		this.items = spinnerItems;
	}

	public final SpinnerItem getItemAt(int position) {
		return (SpinnerItem) items.get(position);
	}

	/**
	 * A null list is ignored: the current items stay and no change is announced.
	 */
	public final void setItems(ArrayList newItems) {
		if (newItems != null) {
			this.items = newItems;
			notifyDataSetChanged();
		}
	}

	@Override
	public final int getCount() {
		// items must not be null here; only setItems checks for null, and the constructor stores
		// whatever it is given.
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			// The inflated layout's root must itself be a TextView, because getView casts the
			// whole row view to one.
			view = inflater.inflate(R.layout.equize_spinner_textview, null);
		} else {
			view = convertView;
		}
		((TextView) view).setText(getItemAt(position).name);
		return view;
	}
}
