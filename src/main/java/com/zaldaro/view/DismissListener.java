/*
 * A callback with one method, through which a menu's content asks its container to close.
 */
package com.zaldaro.view;

/**
 * Closes the menu that shows a MainMenuGrid or SongMenuGrid.
 */
public interface DismissListener {

    void dismiss();
}
