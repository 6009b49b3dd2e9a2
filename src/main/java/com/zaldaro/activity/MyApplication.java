/*
 * Runs once per process. It sets up appContext, AppManager, the single MediaPlayer and a
 * sleep-timer receiver, then builds the library. loadLibrary fills the GROUPS lists from
 * MediaStore and rebuilds Recent and the playlists from the stored JSON. play copies the given
 * songs into the queue, starts the file, moves the song to the front of Recent, saves, and calls
 * onSongChanged. The completion listener calls play again on the next queue index. All of this is
 * static state shared by every activity, and appContext must be set before getPreferences or
 * loadLibrary is called.
 */
package com.zaldaro.activity;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import com.zaldaro.bean.Folder;
import com.zaldaro.bean.Song;
import com.zaldaro.service.DeskLrcService;
import com.zaldaro.util.AppConstants;
import com.powerapp.music.R;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the music library, the play queue and the one MediaPlayer for every screen.
 */
public class MyApplication extends Application {

    /**
     * Set first in onCreate, because getPreferences and loadLibrary depend on it.
     */
    public static Context appContext;

    public static AppManager appManager;

    /**
     * The only player: play and AppManager.exit reset it, and SettingScreen puts its equalizer on
     * this player's audio session.
     */
    public static MediaPlayer player;

    /** Read from the preference "show_desktop_lyrics". */
    public static boolean showDeskLrc;

    /** The group list mode opened last, as in FolderListAdapter.setViewMode. */
    public static int currentListType;

    /** Both are the index of the playing song in queue, -1 before anything plays. */
    public static int playingIndex = -1;
    /**
     * play always sets both indexes together.
     */
    public static int currentIndex = -1;

    /** The songs in play order. */
    public static final ArrayList queue = new ArrayList();

    /** [All music, Recent]; each pair below is one list under two names. */
    public static final ArrayList localGroups = new ArrayList();
    /**
     * Each alias is the same list object, so a change made under either name shows under both and
     * in GROUPS.
     */
    public static final ArrayList defaultFolders = localGroups;
    public static final ArrayList albumGroups = new ArrayList();
    public static final ArrayList albums = albumGroups;
    public static final ArrayList artistGroups = new ArrayList();
    public static final ArrayList artists = artistGroups;
    public static final ArrayList folderGroups = new ArrayList();
    public static final ArrayList folders = folderGroups;
    public static final ArrayList playlistGroups = new ArrayList();
    public static final ArrayList playlists = playlistGroups;

    /** The group lists by mode: 0 local, 1 album, 2 folder, 3 playlist, 4 artist. */
    public static final ArrayList[] GROUPS = { localGroups, albumGroups, folderGroups, playlistGroups, artistGroups };

    /** The group whose songs are open; null stands for All music. */
    public static Folder currentGroup;

    /** Run after another song starts. */
    public static Runnable onSongChanged;

    private static Handler handler;

    /**
     * A single Runnable instance, so removeCallbacks can find the one that is pending.
     */
    private static final Runnable SLEEP = () -> appManager.exit();

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        appManager = new AppManager();
        player = new MediaPlayer();
        // The queue only moves forward; with three songs, finishing index 2 stops playback.
        player.setOnCompletionListener(mp -> {
            if (playingIndex + 1 < queue.size()) {
                play(queue, playingIndex + 1);
            }
        });
        // Bound to the main looper, so exit runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        // A newer sleep time replaces the pending one.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handler.removeCallbacks(SLEEP);
                // The extra is in minutes: 30 gives 1,800,000 ms. Without the extra the value is
                // 0, so exit is posted with no delay.
                handler.postDelayed(SLEEP, intent.getIntExtra("sleep_time", 0) * 60000L);
            }
        }, new IntentFilter(AppConstants.ACTION_SLEEP), Context.RECEIVER_NOT_EXPORTED);
        queue.clear();
        playingIndex = currentIndex = -1;
        currentGroup = null;
        currentListType = 0;
        // MainCountView reads the lists when it is built, so they are loaded first.
        loadLibrary();
        // Read after the library is loaded; when true, the lyrics service starts at once.
        showDeskLrc = getPreferences().getBoolean("show_desktop_lyrics", false);
        if (showDeskLrc) {
            startService(new Intent(this, DeskLrcService.class));
        }
    }

    public static SharedPreferences getPreferences() {
        return appContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * Reads every song from MediaStore and groups it; Recent and the playlists come from the
     * preferences, keeping the songs that are still there.
     */
    public static void loadLibrary() {
        // Clearing the lists in place keeps the aliases and GROUPS pointing at the same objects.
        for (ArrayList groups : GROUPS) {
            groups.clear();
        }
        // The ids 0 and 1 match the positions of All music and Recent in localGroups.
        Folder all = new Folder(0, appContext.getString(R.string.all_music), "");
        Folder recent = new Folder(1, appContext.getString(R.string.recent), "");
        localGroups.add(all);
        localGroups.add(recent);
        HashMap<Integer, Song> songsById = new HashMap<>();
        // Results are sorted by title, and the projection order gives the column indexes 0 to 4
        // used below.
        try (Cursor cursor = appContext.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[] { "_id", "title", "artist", "album", "_data" }, null, null, "title")) {
            // A null cursor leaves All music empty.
            while (cursor != null && cursor.moveToNext()) {
                Song song = new Song(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getString(4));
                all.getSongs().add(song);
                songsById.put(song.getId(), song);
                // Albums match on album name and artist, so albums with the same name by different
                // artists stay apart. Artists match on name only, and folders on directory name
                // and full path.
                addToGroup(albumGroups, song.getAlbum(), song.getArtist(), song);
                addToGroup(artistGroups, song.getArtist(), "", song);
                File dir = new File(song.getPath()).getParentFile();
                addToGroup(folderGroups, dir.getName(), dir.getPath(), song);
            }
        }
        try {
            // Stored form, for example [["Recent",12,7],["Gym",3]]: entry 0 fills Recent and entry
            // 1 becomes the playlist Gym with id 0.
            JSONArray lists = new JSONArray(getPreferences().getString("lists", "[]"));
            for (int i = 0; i < lists.length(); i++) {
                JSONArray list = lists.getJSONArray(i);
                Folder folder = i == 0 ? recent : new Folder(i - 1, list.getString(0), "");
                for (int j = 1; j < list.length(); j++) {
                    // Ids no longer in MediaStore are dropped without notice.
                    Song song = songsById.get(list.getInt(j));
                    if (song != null) {
                        folder.getSongs().add(song);
                    }
                }
                if (i > 0) {
                    playlistGroups.add(folder);
                }
            }
        } catch (JSONException e) {
            // Malformed JSON keeps the entries read before the error; all MediaStore groups are
            // already built.
            Log.w("MyApplication", e);
        }
    }

    /**
     * Linear search on name and subtitle. A new group's id is its index in the list.
     */
    private static void addToGroup(ArrayList groups, String name, String subtitle, Song song) {
        for (Object group : groups) {
            Folder folder = (Folder) group;
            if (folder.getName().equals(name) && folder.getSubtitle().equals(subtitle)) {
                folder.getSongs().add(song);
                return;
            }
        }
        Folder folder = new Folder(groups.size(), name, subtitle);
        folder.getSongs().add(song);
        groups.add(folder);
    }

    /** Saves Recent and the playlists: one array of [name, song ids...] each, Recent first. */
    public static void saveGroups() {
        JSONArray lists = new JSONArray();
        // A copy, so Recent can be put first without changing playlistGroups.
        ArrayList saved = new ArrayList(playlistGroups);
        saved.add(0, localGroups.get(1));
        for (Object group : saved) {
            Folder folder = (Folder) group;
            // Each array is the name followed by ids; on load, entry 0 fills Recent and its stored
            // name is not used.
            JSONArray list = new JSONArray().put(folder.getName());
            for (Object song : folder.getSongs()) {
                list.put(((Song) song).getId());
            }
            lists.put(list);
        }
        // commit writes synchronously before returning.
        getPreferences().edit().putString("lists", lists.toString()).commit();
    }

    public static Folder getCurrentGroup() {
        // A null currentGroup means All music.
        return currentGroup != null ? currentGroup : (Folder) localGroups.get(0);
    }

    public static Song getPlayingSong() {
        // Returns null when nothing has played (-1) or when the index is past the end of the
        // queue.
        return playingIndex >= 0 && playingIndex < queue.size() ? (Song) queue.get(playingIndex) : null;
    }

    /** Plays song index of songs, which become the queue, and puts it first in Recent. */
    public static void play(ArrayList songs, int index) {
        // When the queue itself is passed, as by the completion listener, it is kept; any other
        // list replaces its contents.
        if (songs != queue) {
            queue.clear();
            queue.addAll(songs);
        }
        playingIndex = currentIndex = index;
        // index must be within the queue, or get throws.
        Song song = (Song) queue.get(index);
        try {
            // reset returns the player to idle, so a new data source can be set; prepare blocks
            // until the file is ready.
            player.reset();
            player.setDataSource(song.getPath());
            player.prepare();
            player.start();
        } catch (Exception e) {
            // A failed start is only logged; the indexes, Recent and the listener are still
            // updated.
            Log.w("MyApplication", "cannot play " + song.getPath(), e);
        }
        ArrayList recent = ((Folder) localGroups.get(1)).getSongs();
        // remove compares by id, so the song is in Recent once: Recent [B, A, C] with A played
        // becomes [A, B, C].
        recent.remove(song);
        recent.add(0, song);
        saveGroups();
        // Null until MainActivity sets it.
        if (onSongChanged != null) {
            onSongChanged.run();
        }
    }
}
