package com.ijoysoft.exit;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Stand-in for the exit-dialog SDK, which is not served: a plain dialog asks, and OK runs the
 * given action.
 */
public final class ExitHelper {

    private static final ExitHelper INSTANCE = new ExitHelper();

    public static ExitHelper getInstance() {
        return INSTANCE;
    }

    /** withAds is for the SDK's ads, which this stand-in has none of. */
    public void showExit(Activity activity, boolean withAds, Runnable onExit) {
        new AlertDialog.Builder(activity).setMessage("Exit?")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onExit.run())
                .setNegativeButton(android.R.string.cancel, null).show();
    }
}
