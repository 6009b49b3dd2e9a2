/*
 * Inflates a ListView over the given list through PopupListAdapter and scrolls it to
 * MyApplication.currentIndex; refreshAdapter redraws the rows after the shared list changes.
 */
package com.zaldaro.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.zaldaro.activity.MyApplication;
import com.zaldaro.adapter.PopupListAdapter;
import com.powerapp.music.R;

import java.util.ArrayList;

public final class PlaylistPopup {
    private ListView listView;
    private PopupListAdapter adapter;

    public PlaylistPopup(Context context, ArrayList list) {
        listView = (ListView) LayoutInflater.from(context).inflate(R.layout.popup_palylist, null);
        adapter = new PopupListAdapter(context, list);
        listView.setAdapter(adapter);
        final int currentPosition = MyApplication.currentIndex;
        // Any exception from setSelection is printed and swallowed, so the popup is still built.
        try {
            listView.setSelection(currentPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final ListView getListView() {
        return this.listView;
    }

    public final void refreshAdapter() {
        this.adapter.notifyDataSetChanged();
    }
}
