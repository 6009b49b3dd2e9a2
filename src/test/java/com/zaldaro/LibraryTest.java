/*
 * Checks how the library groups the sample songs, how play updates the playing song and the Recent
 * list, and that the sleep timer counts from the latest time set. Looper time is advanced by hand
 * so that song ends and timers happen within the test.
 */
package com.zaldaro;

import static com.zaldaro.MainActivityTest.click;
import static com.zaldaro.MainActivityTest.idle;
import static com.zaldaro.MainActivityTest.menuContent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.EditText;

import com.powerapp.music.R;
import com.zaldaro.activity.MainActivity;
import com.zaldaro.activity.MyApplication;
import com.zaldaro.bean.Folder;
import com.zaldaro.bean.Song;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** The library, playback and the sleep timer, on the sample library. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /**
     * GROUPS is indexed by mode. The asserts here show mode 0 holds All music and Recent, mode 1
     * albums, mode 2 folders and mode 4 artists.
     */
    private static Folder group(int mode, int index) {
        return (Folder) MyApplication.GROUPS[mode].get(index);
    }

    @Test
    public void songsAreGroupedByAlbumArtistAndFolder() {
        assertEquals(3, group(0, 0).getSongs().size());
        assertEquals("Morning", group(1, 0).getName());
        // An album's subtitle is its artist, while a folder's subtitle, checked below, is its
        // parent path.
        assertEquals("Alice Blue", group(1, 0).getSubtitle());
        assertEquals(2, group(1, 0).getSongs().size());
        assertEquals("Bob Green", group(4, 1).getName());
        Song sunset = (Song) group(4, 1).getSongs().get(0);
        assertEquals(new File(sunset.getPath()).getParent(), group(2, 1).getSubtitle());
        assertEquals("Evening", group(2, 1).getName());
        // Alice Blue and Bob Green make two artists.
        assertEquals(2, MyApplication.artists.size());
    }

    @Test
    public void playingMarksTheSongFillsRecentAndGoesOn() {
        Folder all = group(0, 0);
        MyApplication.play(all.getSongs(), 1);
        MyApplication.play(all.getSongs(), 0);
        assertEquals("Daylight", MyApplication.getPlayingSong().getTitle());
        assertEquals(0, MyApplication.currentIndex);
        assertTrue(MyApplication.player.isPlaying());

        // Reading Recent after a reload shows its order is kept, with the most recently played
        // song first.
        MyApplication.loadLibrary();
        Folder recent = group(0, 1);
        assertEquals("Daylight", ((Song) recent.getSongs().get(0)).getTitle());
        assertEquals("Sunrise", ((Song) recent.getSongs().get(1)).getTitle());

        // 46 s runs past the end of Daylight, whose length HostApplication registered. Playback
        // moves on to Sunrise, which moves to the front of Recent without being listed twice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(46));
        assertEquals("Sunrise", MyApplication.getPlayingSong().getTitle());
        assertEquals("Sunrise", ((Song) recent.getSongs().get(0)).getTitle());
        assertEquals(2, recent.getSongs().size());
    }

    /**
     * Entry 2 of the main menu is the sleep timer, which asks for minutes in a dialog. idle lets
     * the posted work finish.
     */
    private static void sleepAfter(MainActivity activity, String minutes) {
        activity.findViewById(R.id.main_menu).performClick();
        click((AdapterView) menuContent(), 2);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_sleep_text)).setText(minutes);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void theSleepTimerEndsTheMusicAfterTheLatestTime() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyApplication.play(group(0, 0).getSongs(), 0);
        // Text that is not a number sets no timer: there is no toast and no saved sleep_time.
        sleepAfter(activity, "abc");
        assertNull(ShadowToast.getLatestToast());
        assertFalse(MyApplication.getPreferences().contains("sleep_time"));

        // Setting 1 and then 2 minutes must leave only the later timer. At 100 s, past one minute,
        // the music still plays; by 120 s it has stopped and the activity is finishing.
        sleepAfter(activity, " 1 ");
        sleepAfter(activity, "2");
        assertEquals("The music stops in 2 minutes", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        assertTrue(MyApplication.player.isPlaying());
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertFalse(MyApplication.player.isPlaying());
        assertTrue(activity.isFinishing());
    }
}
