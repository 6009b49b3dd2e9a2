/*
 * Immutable id, name and subtitle, with a song list that callers change in place. getSongs returns
 * the list itself, so every holder of a Folder sees the same songs, and saving or clearing acts on
 * that one list.
 */
package com.zaldaro.bean;

import java.util.ArrayList;

/**
 * A named group of songs: All music, Recent, an album, artist, folder or playlist.
 */
public final class Folder {

    private final int id;
    private final String name;
    private final String subtitle;
    private final ArrayList songs = new ArrayList();

    /**
     * Callers pass the group's index in its list as the id.
     */
    public Folder(int id, String name, String subtitle) {
        this.id = id;
        this.name = name;
        this.subtitle = subtitle;
    }

    public final int getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final ArrayList getSongs() {
        return songs;
    }
}
