/*
 * Keeps every activity that registers itself in onCreate and, on exit, stops playback and the
 * desktop lyrics service and finishes them all. The sleep timer in MyApplication also ends the app
 * through exit.
 */
package com.zaldaro.activity;

import android.app.Activity;
import android.content.Intent;

import com.zaldaro.service.DeskLrcService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Knows the started activities, so that exit can close them all.
 */
public final class AppManager {

    /**
     * Activities are held weakly, so a destroyed activity that has been collected drops out of the
     * set without any remove call.
     */
    private final Set<Activity> activities = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

    public final void add(Activity activity) {
        activities.add(activity);
    }

    /** Stops the music and the desktop lyrics and finishes every activity. */
    public final void exit() {
        MyApplication.player.reset();
        MyApplication.appContext.stopService(new Intent(MyApplication.appContext, DeskLrcService.class));
        // The loop runs over a copy, so the set can change while the activities are finishing.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
