/*
 * A value holder built from MediaStore columns in loadLibrary. Equality and the hash use only the
 * id, so contains, remove and HashMap lookups treat separate Song objects with the same id as one
 * song.
 */
package com.zaldaro.bean;

/**
 * One audio file of the MediaStore library. Songs with the same MediaStore id are equal.
 */
public final class Song {

    private final int id;
    private final String title;
    private final String artist;
    private final String album;
    private final String path;

    public Song(int id, String title, String artist, String album, String path) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.path = path;
    }

    public final int getId() {
        return id;
    }

    public final String getTitle() {
        return title;
    }

    public final String getArtist() {
        return artist;
    }

    public final String getAlbum() {
        return album;
    }

    public final String getPath() {
        return path;
    }

    @Override
    public final boolean equals(Object o) {
        // Title, artist, album and path are ignored; two objects with the same id are equal even
        // if their text differs.
        return o instanceof Song && ((Song) o).id == id;
    }

    @Override
    public final int hashCode() {
        return id;
    }
}
