/*
 * Sets an ImageView to a song's album art, read from a file named cover.jpg beside the song, with
 * the main_album drawable as the fallback.
 */
package com.zaldaro.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.zaldaro.bean.Song;
import com.powerapp.music.R;

import java.io.File;

public final class ImageLoader {

    /** Shows cover.jpg from the song's folder, or the album icon when there is none. */
    public static void loadAlbumArt(Song song, ImageView view) {
        // decodeFile gives null when cover.jpg is missing or cannot be decoded, which selects the
        // fallback icon. The image is decoded at full size on the calling thread.
        Bitmap art = BitmapFactory.decodeFile(new File(new File(song.getPath()).getParentFile(), "cover.jpg").getPath());
        if (art != null) {
            view.setImageBitmap(art);
        } else {
            view.setImageResource(R.drawable.main_album);
        }
    }
}
