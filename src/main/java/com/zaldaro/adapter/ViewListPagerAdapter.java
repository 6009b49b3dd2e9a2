/*
 * Pages through a fixed list of ready-made views. Each page is the view at its position, added to
 * and removed from the ViewPager, and that view also serves as the page's key.
 */
package com.zaldaro.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public final class ViewListPagerAdapter extends PagerAdapter {

	private ArrayList views;

	public ViewListPagerAdapter(ArrayList contentViews) {
		// A null list becomes an empty one, so getCount never has to check for null.
		if (contentViews != null) {

			views = contentViews;
		} else {
			views = new ArrayList();

		}
	}

	@Override
	public final int getCount() {
		return views.size();
	}

	@Override
	public final Object instantiateItem(View view, int position) {
		View subView = (View) views.get(position);
		((ViewPager) view).addView(subView);
		return subView;
	}

	@Override
	public final boolean isViewFromObject(View v, Object obj) {
		return v == obj;
	}

	@Override
	public final int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop and rebuild every page after notifyDataSetChanged.
		return PagerAdapter.POSITION_NONE;
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		View subView = (View) views.get(position);
		((ViewPager) container).removeView(subView);
	}

}
