/*
 * Click handler for the lyric overlay's cancel button that turns desktop lyrics off: it removes
 * the overlay, stops DeskLrcService, and records the off state both in preferences and in
 * MyApplication.showDeskLrc.
 */
package com.zaldaro.view;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zaldaro.activity.MyApplication;
import com.zaldaro.service.DeskLrcService;
import com.powerapp.music.R;

final class DeskLrcCancelListener implements View.OnClickListener {
    final DeskLrcView view;

    DeskLrcCancelListener(DeskLrcView deskLrcView) {
        view = deskLrcView;
    }

    @Override
    public final void onClick(View v) {
        view.hide();
        view.getContext().stopService(new Intent(MyApplication.appContext, DeskLrcService.class));
        // commit writes synchronously, so the stored flag is already false when the toast appears.
        MyApplication.getPreferences().edit().putBoolean("show_desktop_lyrics", false).commit();
        MyApplication.showDeskLrc = false;
        Toast.makeText(view.getContext().getApplicationContext(),
                view.getContext().getString(R.string.desk_lrc_dismiss_tip), Toast.LENGTH_LONG).show();
    }

}
