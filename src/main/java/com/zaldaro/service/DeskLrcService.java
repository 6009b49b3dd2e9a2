/*
 * Runs the floating desktop lyrics. onCreate shows the overlay and calls run, which reposts itself
 * on the main looper every 500 ms until onDestroy removes it and hides the view.
 */
package com.zaldaro.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.zaldaro.activity.MyApplication;
import com.zaldaro.bean.Song;
import com.zaldaro.model.lrc.Lyrics;
import com.zaldaro.view.DeskLrcView;

/**
 * Shows DeskLrcView over other apps and keeps its lines at the playing song's position.
 */
public final class DeskLrcService extends Service implements Runnable {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private DeskLrcView view;

    @Override
    public IBinder onBind(Intent intent) {
        // Nothing binds to this service; it is only started and stopped.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        view = new DeskLrcView(this);
        view.show();
        run();
    }

    /** Every half second: the playing song's lyrics, or none, at the player's position. */
    @Override
    public final void run() {
        Song song = MyApplication.getPlayingSong();
        Lyrics lyrics = view.getLrcData();
        if (song == null) {
            view.setLrcData(null);
        } else if (lyrics == null || lyrics.getId() != song.getId()) {
            // Lyrics are reloaded only when the playing song's id differs from the loaded lyrics'
            // id, so the file is not parsed again on every tick. Loading can give null when the
            // song has no lyrics file.
            view.setLrcData(Lyrics.load(song));
        }
        view.refreshLines(MyApplication.player.getCurrentPosition());
        handler.postDelayed(this, 500);
    }

    @Override
    public void onDestroy() {
        // Removing the pending tick first keeps run from touching the view after it is hidden.
        handler.removeCallbacks(this);
        view.hide();
        super.onDestroy();
    }
}
