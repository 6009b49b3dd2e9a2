/*
 * Click handler for the menu's cancel view that dismisses its MenuDialog.
 */
package com.zaldaro.view;

import android.view.View;

final class MenuDialogCancelListener implements View.OnClickListener {
    final MenuDialog dialog;

    MenuDialogCancelListener(MenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
