/*
 * Runnable handed to ExitHelper by the main menu's exit entry; running it calls
 * MyApplication.appManager.exit().
 */
package com.zaldaro.view;

import com.zaldaro.activity.MyApplication;

final class ExitAppRunnable implements Runnable {
    final MainMenuGrid menu;

    ExitAppRunnable(MainMenuGrid menu) {
        this.menu = menu;
    }

    @Override
    public final void run() {
        MyApplication.appManager.exit();
    }
}
