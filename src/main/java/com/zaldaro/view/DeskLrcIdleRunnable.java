/*
 * Returns the desktop lyrics overlay to its idle look by clearing its background and hiding the
 * cancel button, which it reaches through DeskLrcView's package-private field.
 */
package com.zaldaro.view;

import android.view.View;

/**
 * Posted after a touch on the desktop lyrics: hides the drag background and the cancel button.
 */
final class DeskLrcIdleRunnable implements Runnable {
    final DeskLrcView view;

    DeskLrcIdleRunnable(DeskLrcView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.setBackground(null);
        view.cancelButton.setVisibility(View.GONE);
    }
}
