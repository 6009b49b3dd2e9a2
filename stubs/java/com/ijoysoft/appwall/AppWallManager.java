package com.ijoysoft.appwall;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Stand-in for the ad-wall SDK, which is not served: it has no offers, and the wall is a plain
 * dialog that says so.
 */
public final class AppWallManager {

    public static int getGiftCount(Context context) {
        return 0;
    }

    public static void showAppWall(Context context) {
        new AlertDialog.Builder(context).setMessage("No offers").setPositiveButton(android.R.string.ok, null).show();
    }
}
