/*
 * Holds a broadcast action name shared across the app.
 */
package com.zaldaro.util;

public final class AppConstants {

    /** Broadcast of the sleep timer; the extra "sleep_time" holds the minutes. */
    public static final String ACTION_SLEEP = "com.powerapp.music.ACTION_SLEEP";
}
