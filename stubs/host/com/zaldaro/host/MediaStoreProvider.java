package com.zaldaro.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Stand-in for the device's MediaStore under Robolectric: authority "media" over an in-memory
 * SQLite table of audio files. A uri ending in a number means that row.
 */
public final class MediaStoreProvider extends ContentProvider {

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, artist TEXT, album TEXT, _data TEXT)");
        return true;
    }

    private static boolean isRow(Uri uri) {
        return uri.getLastPathSegment().matches("\\d+");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return isRow(uri) ? db.query("audio", projection, "_id = ?", new String[] { uri.getLastPathSegment() }, null, null, null)
                : db.query("audio", projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert("audio", null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return isRow(uri) ? db.delete("audio", "_id = ?", new String[] { uri.getLastPathSegment() })
                : db.delete("audio", selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // MediaStore lets audio rows be updated; this stub always throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public String getType(Uri uri) {
        // Every uri gets one fixed type here; MediaStore gives a collection and a single item
        // different types.
        return "audio/*";
    }
}
