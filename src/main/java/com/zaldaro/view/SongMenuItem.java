/*
 * Holds one song menu entry's label and icon resources, along with the SongMenuGrid that created
 * it.
 */
package com.zaldaro.view;

final class SongMenuItem {
    int textRes;
    int iconRes;
    final SongMenuGrid owner;

    public SongMenuItem(SongMenuGrid parent, int textRes, int iconRes) {
        owner = parent;
        this.textRes = textRes;
        this.iconRes = iconRes;
    }
}
