/*
 * Caches the song and artist text views of one popup row.
 */
package com.zaldaro.adapter;

import android.widget.TextView;

final class PopupViewHolder {

    TextView songName;

    TextView artistName;

}
