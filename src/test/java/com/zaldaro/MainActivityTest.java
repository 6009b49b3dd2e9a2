/*
 * Drives MainActivity with clicks on the sample library. Home tiles switch the ViewPager to a
 * group list or a song list, long clicks open the song menu, and the resulting dialogs are
 * answered through Robolectric shadows. The static helpers idle, row, click, menuContent and
 * answer are also used by the other test classes, so changing them affects those tests too.
 */
package com.zaldaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.powerapp.music.R;
import com.zaldaro.activity.MainActivity;
import com.zaldaro.activity.MyApplication;
import com.zaldaro.activity.ScanMusicActivity;
import com.zaldaro.activity.SettingScreen;
import com.zaldaro.activity.SkinActivity;
import com.zaldaro.adapter.FolderListAdapter;
import com.zaldaro.adapter.MusicListAdapter;
import com.zaldaro.bean.Folder;
import com.zaldaro.bean.Song;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The main screen's jobs, on the sample library (Daylight, Sunrise: Alice Blue / Morning; Sunset: Bob Green / Evening). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private ViewPager pager;
    /** The home page, MainCountView, which the pager drops while the song list shows. */
    private View home;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        pager = activity.findViewById(R.id.main_pager);
        // Found from the local tile, two levels up, rather than among the pager's children.
        home = (View) activity.findViewById(R.id.main_local).getParent().getParent();
    }

    /**
     * idle runs only the tasks already due on the main looper. It does not advance the clock, so
     * delayed work such as timers needs idleFor.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The ListView in the pager whose adapter is of the given class. */
    private ListView page(Class<?> adapterClass) {
        // Searches only the children the pager holds at that moment. When none has a matching
        // adapter, an AssertionError names the class.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child instanceof ListView && adapterClass.isInstance(((ListView) child).getAdapter())) {
                return (ListView) child;
            }
        }
        throw new AssertionError("no page with " + adapterClass);
    }

    public static View row(AdapterView list, int position) {
        // Builds a new view from the adapter with no convertView, so the row shows the adapter's
        // current state even before the ListView has laid out.
        return list.getAdapter().getView(position, null, list);
    }

    public static void click(AdapterView list, int position) {
        // The position doubles as the id. The idle afterwards lets posted work, such as a dialog
        // or a list refresh, complete.
        list.performItemClick(row(list, position), position, position);
        idle();
    }

    /** The view that the latest MenuDialog shows. */
    public static View menuContent() {
        // The menu dialog's content is the first child of menu_container.
        return ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.menu_container)).getChildAt(0);
    }

    static void answer(String text) {
        // The alert's custom view is taken to be the EditText itself.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void openSongs(int tile, int group) {
        home.findViewById(tile).performClick();
        click(page(FolderListAdapter.class), group);
    }

    /** Opens the menu of song position in the open song list and clicks entry. */
    private void songMenu(int position, int entry) {
        ListView songs = page(MusicListAdapter.class);
        // The long-click listener is called directly with a null view and id 0, so it must work
        // from the position alone.
        songs.getOnItemLongClickListener().onItemLongClick(songs, null, position, 0);
        click((AdapterView) menuContent(), entry);
    }

    @Test
    public void tilesOpenTheirListsAndBackReturns() {
        home.findViewById(R.id.main_album).performClick();
        // Group lists are page 1 and song lists page 2. Back from a song list returns to page 1.
        assertEquals(1, pager.getCurrentItem());
        View album = row(page(FolderListAdapter.class), 1);
        assertEquals("Evening", ((TextView) album.findViewById(R.id.itemName)).getText().toString());
        // The detail shows the song count and then the artist, with "songs" even for one.
        assertEquals("1 songs  -  Bob Green", ((TextView) album.findViewById(R.id.itemDetail)).getText().toString());

        home.findViewById(R.id.main_local).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(3, page(MusicListAdapter.class).getAdapter().getCount());
        activity.onBackPressed();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void aGroupOpensItsSongsAndATapPlaysOne() {
        openSongs(R.id.main_artist, 0);
        ListView songs = page(MusicListAdapter.class);
        assertEquals(2, songs.getAdapter().getCount());
        // Row 1 of Alice Blue's two songs is Sunrise.
        click(songs, 1);

        assertEquals("Sunrise", MyApplication.getPlayingSong().getTitle());
        assertTrue(MyApplication.player.isPlaying());
        assertEquals("Sunrise", ((TextView) activity.findViewById(R.id.main_playing)).getText().toString());
        // The playing row is marked with a bitmap background, and the other rows are not.
        assertTrue(row(songs, 1).getBackground() instanceof BitmapDrawable);
        assertFalse(row(songs, 0).getBackground() instanceof BitmapDrawable);
        ImageView cover = row(songs, 1).findViewById(R.id.listView_albumPic);
        // The row's album picture is a 64 px wide bitmap from the sample library.
        assertEquals(64, ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth());

        home.findViewById(R.id.main_artist).performClick();
        // Back on the artist list, Alice Blue, who holds the playing song, is marked the same way.
        assertTrue(row(page(FolderListAdapter.class), 0).getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void theGroupMenuAddsAGroupToANewPlaylist() {
        home.findViewById(R.id.main_album).performClick();
        // frm_menu opens the group's menu, titled with the album name and its song count.
        row(page(FolderListAdapter.class), 0).findViewById(R.id.frm_menu).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals("Morning", ((TextView) menu.findViewById(R.id.menu_title)).getText().toString());
        assertEquals("2 songs", ((TextView) menu.findViewById(R.id.menu_title_des)).getText().toString());

        // The content view itself takes the click that adds the group to a playlist, and "Mix" is
        // given as the new playlist's name.
        menuContent().performClick();
        answer("Mix");
        Folder mix = (Folder) MyApplication.playlists.get(0);
        assertEquals("Mix", mix.getName());
        assertEquals(2, mix.getSongs().size());
        // The home count updates at once, again with no singular form.
        assertEquals("1 playlists", ((TextView) home.findViewById(R.id.main_playlist_count)).getText().toString());
    }

    @Test
    public void songMenuEntriesDoTheirWork() {
        openSongs(R.id.main_folder, 1);
        songMenu(0, 0);
        // An empty name creates no playlist.
        answer("");
        assertTrue(MyApplication.playlists.isEmpty());
        songMenu(0, 0);
        answer("Evening list");
        songMenu(0, 0);
        // Giving the same name twice reuses the playlist without adding Sunset again, so it holds
        // one song.
        answer("Evening list");
        assertEquals(1, ((Folder) MyApplication.playlists.get(0)).getSongs().size());

        Song sunset = activity.selectedSong;
        // This MediaStore uri, built from the song id, is the one the ringtone and share entries
        // are expected to use.
        Uri uri = Uri.parse(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "/" + sunset.getId());
        // Entry 1 sets the song as the system ringtone.
        songMenu(0, 1);
        assertEquals(activity.getString(R.string.dlg_ringtone_success), ShadowToast.getTextOfLatestToast());
        assertEquals(uri.toString(), Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE));

        // Entry 2 shows a details dialog that includes the album.
        songMenu(0, 2);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Album: Evening"));

        songMenu(0, 3);
        // Entry 3 starts a chooser whose wrapped intent carries the audio uri as EXTRA_STREAM.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/*", send.getType());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));

        // In an ordinary group, entry 4 deletes the song: the file, its MediaStore row, and its
        // place in All music, in its album (Evening held only Sunset, so that album goes) and in
        // every playlist.
        songMenu(0, 4);
        assertFalse(new File(sunset.getPath()).exists());
        assertEquals(2, ((Folder) MyApplication.localGroups.get(0)).getSongs().size());
        assertEquals(1, MyApplication.albums.size());
        assertTrue(((Folder) MyApplication.playlists.get(0)).getSongs().isEmpty());
        try (Cursor row = activity.getContentResolver().query(uri, null, null, null, null)) {
            assertEquals(0, row.getCount());
        }
    }

    @Test
    public void removeAndRemoveAllActOnRecentAndPlaylists() {
        Folder all = (Folder) MyApplication.localGroups.get(0);
        MyApplication.play(all.getSongs(), 0);
        MyApplication.play(all.getSongs(), 1);
        home.findViewById(R.id.main_recent).performClick();
        // In Recent, entry 4 only removes the song from Recent. After Daylight and then Sunrise
        // are played, Recent is Sunrise, Daylight, so removing row 0 leaves Daylight first.
        songMenu(0, 4);
        assertEquals("Daylight", ((Song) ((Folder) MyApplication.localGroups.get(1)).getSongs().get(0)).getTitle());

        home.findViewById(R.id.main_album).performClick();
        row(page(FolderListAdapter.class), 0).findViewById(R.id.frm_menu).performClick();
        menuContent().performClick();
        answer("Morning list");
        openSongs(R.id.main_playlist, 0);
        // In a playlist, entry 4 removes one song and entry 5 removes them all, leaving Recent
        // untouched.
        songMenu(0, 4);
        assertEquals(1, ((Folder) MyApplication.playlists.get(0)).getSongs().size());
        songMenu(0, 5);
        assertTrue(((Folder) MyApplication.playlists.get(0)).getSongs().isEmpty());
        assertEquals(1, ((Folder) MyApplication.localGroups.get(1)).getSongs().size());

        home.findViewById(R.id.main_recent).performClick();
        // Entry 5 in Recent clears Recent, and the home count drops to 0.
        songMenu(0, 5);
        assertTrue(((Folder) MyApplication.localGroups.get(1)).getSongs().isEmpty());
        assertEquals("0 songs", ((TextView) home.findViewById(R.id.main_recent_count)).getText().toString());
    }

    @Test
    public void theQueuePopupMarksThePlayingSong() {
        openSongs(R.id.main_artist, 0);
        click(page(MusicListAdapter.class), 1);
        // Tapping the playing title opens the queue. Rows are numbered from 1, and the playing row
        // gets its own text color while the others are white.
        activity.findViewById(R.id.main_playing).performClick();
        ListView queue = (ListView) menuContent();
        assertEquals(2, queue.getAdapter().getCount());
        TextView playing = row(queue, 1).findViewById(R.id.song_name);
        assertEquals("2. Sunrise", playing.getText().toString());
        assertEquals(0xFF2694E3, playing.getCurrentTextColor());
        assertEquals(0xFFFFFFFF, ((TextView) row(queue, 0).findViewById(R.id.song_name)).getCurrentTextColor());
    }

    @Test
    public void theMainMenuStartsItsScreens() {
        // Entry 2 is the sleep timer dialog, tested in LibraryTest, so it is skipped here. Every
        // other entry must close the menu before starting its screen.
        Class<?>[] screens = { ScanMusicActivity.class, SkinActivity.class, null, SettingScreen.class };
        for (int i = 0; i < screens.length; i++) {
            if (screens[i] != null) {
                activity.findViewById(R.id.main_menu).performClick();
                click((AdapterView) menuContent(), i);
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
                assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            }
        }
        activity.findViewById(R.id.main_menu).performClick();
        // Entry 4 opens an ACTION_VIEW aimed at the com.android.vending package.
        click((AdapterView) menuContent(), 4);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("com.android.vending", store.getComponent().getPackageName());
    }

    @Test
    public void exitAfterTheConfirmClosesEverything() {
        MyApplication.play(((Folder) MyApplication.localGroups.get(0)).getSongs(), 0);
        activity.findViewById(R.id.main_menu).performClick();
        // Entry 5 only asks for confirmation. The activity keeps running until the positive
        // button, which stops playback and finishes it.
        click((AdapterView) menuContent(), 5);
        assertFalse(activity.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertFalse(MyApplication.player.isPlaying());
    }
}
