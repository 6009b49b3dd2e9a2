/*
 * Follows the desktop lyrics from the settings switch to the overlay window. The overlay is found
 * among the views the shadow WindowManager holds, and the main looper's clock is advanced by hand
 * so the service's 500 ms loop runs. Further tests cover dragging, the idle timeout, the cancel
 * button, and how Lyrics parses a .lrc file.
 */
package com.zaldaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Switch;
import android.widget.TextView;

import com.powerapp.music.R;
import com.zaldaro.activity.MyApplication;
import com.zaldaro.activity.SettingScreen;
import com.zaldaro.bean.Folder;
import com.zaldaro.bean.Song;
import com.zaldaro.model.lrc.Lyrics;
import com.zaldaro.service.DeskLrcService;
import com.zaldaro.view.DeskLrcView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/** Desktop lyrics, on the sample library: Sunrise (song 1 of All music) has a .lrc. */
@RunWith(RobolectricTestRunner.class)
public class DeskLrcTest {

    /**
     * Only DeskLrcView windows count, so an empty list means the overlay was removed.
     */
    private static List<View> overlays() {
        WindowManager windows = (WindowManager) MyApplication.appContext.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().stream()
                .filter(view -> view instanceof DeskLrcView).collect(Collectors.toList());
    }

    private static String middleLine() {
        return ((TextView) overlays().get(0).findViewById(R.id.desk_lrc_2)).getText().toString();
    }

    /**
     * idleFor advances the simulated clock and runs every task due by then, including each
     * rescheduled run of the service.
     */
    private static void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The settings switch starts the service; the middle line follows the playing song. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void theOverlayFollowsThePlayingSong() {
        Switch deskLrc = Robolectric.buildActivity(SettingScreen.class).setup().get().findViewById(R.id.setting_desk_lrc);
        deskLrc.setChecked(true);
        Intent started = shadowOf((Application) MyApplication.appContext).getNextStartedService();
        assertEquals(DeskLrcService.class.getName(), started.getComponent().getClassName());
        assertTrue(MyApplication.getPreferences().getBoolean("show_desktop_lyrics", false));
        // Under Robolectric the switch only records the start request, so the service is created
        // here by hand.
        Robolectric.buildService(DeskLrcService.class).create();
        assertEquals("No lyrics", middleLine());
        // xhdpi fixes the density at 2, so this pixel text size does not depend on the default
        // test density.
        assertEquals(22f, ((TextView) overlays().get(0).findViewById(R.id.desk_lrc_2)).getTextSize(), 0f);

        // Index 1 is Sunrise, the song with a .lrc file.
        MyApplication.play(((Folder) MyApplication.localGroups.get(0)).getSongs(), 1);
        wait(6);
        assertEquals("The birds wake up", middleLine());
        wait(5);
        assertEquals("The sun comes out", middleLine());
        // The next song has no .lrc, so within one tick the middle line returns to "No lyrics".
        MyApplication.play(((Folder) MyApplication.localGroups.get(0)).getSongs(), 2);
        wait(1);
        assertEquals("No lyrics", middleLine());
    }

    @Test
    public void dragMovesAndSavesCancelTurnsItOff() {
        Robolectric.buildService(DeskLrcService.class).create();
        View overlay = overlays().get(0);
        int screenHeight = MyApplication.appContext.getResources().getDisplayMetrics().heightPixels;
        long now = SystemClock.uptimeMillis();
        // obtain sets the raw coordinates equal to x and y here, so a down at y 300 and a move to
        // y 200 drive the drag directly.
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 300, 0));
        View cancel = overlay.findViewById(R.id.desk_lrc_cancel);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 200, 0));
        // The window's y is the screen height minus the finger's y, and it is saved during the
        // move, before the finger lifts. For example, on an 800 px screen a move to 200 gives 600.
        assertEquals(screenHeight - 200, ((WindowManager.LayoutParams) overlay.getLayoutParams()).y);
        assertEquals(screenHeight - 200, MyApplication.getPreferences().getInt("desk_lrc_position", 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 200, 0));
        // Three seconds is enough for the posted DeskLrcIdleRunnable to hide the button and clear
        // the drag background.
        wait(3);
        assertEquals(View.GONE, cancel.getVisibility());
        assertNull(overlay.getBackground());

        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 200, 0));
        // Cancel removes the overlay, clears both the flag and the saved preference, and stops the
        // service.
        cancel.performClick();
        assertTrue(overlays().isEmpty());
        assertFalse(MyApplication.showDeskLrc);
        assertFalse(MyApplication.getPreferences().getBoolean("show_desktop_lyrics", true));
        assertEquals(DeskLrcService.class.getName(),
                shadowOf((Application) MyApplication.appContext).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void lyricsKeepTimeOrderAndRepeatedTags() throws Exception {
        File song = File.createTempFile("song", ".mp3");
        // The lines are one metadata tag, one line with two time tags, and one untagged line. The
        // metadata tag and the untagged line are dropped, and the doubled tag yields "again" at
        // both 1.5 s and 60 s.
        Files.write(new File(song.getPath().replace(".mp3", ".lrc")).toPath(),
                "[ar:Someone]\n[00:30.00]late\n[00:01.50][01:00.00]again\nno tag\n".getBytes());
        Lyrics lyrics = Lyrics.load(new Song(9, "t", "a", "b", song.getPath()));
        assertEquals(9, lyrics.getId());
        // getLinesAt gives the previous, current and next line, with an empty string where there
        // is none. At 1000 ms nothing has started yet and "again" at 1500 is next. At 45000 the
        // current line is "late" from 30000. At 60000 "again" is current and nothing follows.
        assertEquals("[, , again]", java.util.Arrays.toString(lyrics.getLinesAt(1000)));
        assertEquals("[again, late, again]", java.util.Arrays.toString(lyrics.getLinesAt(45000)));
        assertEquals("[late, again, ]", java.util.Arrays.toString(lyrics.getLinesAt(60000)));
        // With no .lrc beside the song, load gives null rather than empty lyrics.
        assertNull(Lyrics.load(new Song(8, "t", "a", "b", "/no/such.mp3")));
    }
}
