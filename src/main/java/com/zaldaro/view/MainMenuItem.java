/*
 * Holds one main menu entry's text and icon resource ids, together with the grid it belongs to.
 */
package com.zaldaro.view;

/**
 * One cell of MainMenuGrid.
 */
final class MainMenuItem {
    int textRes;
    int iconRes;
    final MainMenuGrid owner;

    MainMenuItem(MainMenuGrid parent) {
        owner = parent;
    }
}
