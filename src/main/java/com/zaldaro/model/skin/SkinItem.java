/*
 * Plain public fields set by the loading code. preview is a SoftReference, so the cached drawable
 * can be reclaimed when memory is low and must be checked before use.
 */
package com.zaldaro.model.skin;

import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;

/**
 * A skin: type 0 is built in (path is its drawable's name), type 1 an image file the user added.
 * Skins with the same uri are equal.
 */
public final class SkinItem {

    public int type;

    public String path;

    public String uri;

    public SoftReference<Drawable> preview;

    @Override
    public final boolean equals(Object o) {
        // uri must not be null: both equals and hashCode call methods on it.
        return o instanceof SkinItem && uri.equals(((SkinItem) o).uri);
    }

    @Override
    public final int hashCode() {
        return uri.hashCode();
    }
}
