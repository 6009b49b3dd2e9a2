/*
 * Checks the screens the main menu opens: rescanning MediaStore, choosing an equalizer preset, and
 * adding, selecting and removing custom skins. Activities are rebuilt to show what persists
 * between them.
 */
package com.zaldaro.activity;

import static com.zaldaro.MainActivityTest.click;
import static com.zaldaro.MainActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.powerapp.music.R;
import com.zaldaro.bean.Folder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Scan, settings and skins. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    @Test
    public void scanFindsASongAddedToMediaStore() {
        ContentValues row = new ContentValues();
        row.put("title", "Noon");
        row.put("artist", "Carol");
        row.put("album", "Day");
        row.put("_data", "/music/Carol/Day/Noon.mp3");
        // The row goes into the same MediaStore that holds the sample library, and its path adds a
        // new artist, Carol.
        MyApplication.appContext.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
        Activity scan = Robolectric.buildActivity(ScanMusicActivity.class).setup().get();
        // Opening the scan screen rescans: the three sample songs plus Noon make 4, and Carol is a
        // third artist. The result text is the first child of the content root.
        assertEquals("4 songs found", ((TextView) ((ViewGroup) scan.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
        assertEquals(4, ((Folder) MyApplication.localGroups.get(0)).getSongs().size());
        assertEquals(3, MyApplication.artists.size());
    }

    @Test
    public void theEqualizerListsThePresetsAndAppliesTheChoice() {
        Activity settings = Robolectric.buildActivity(SettingScreen.class).setup().get();
        Spinner presets = settings.findViewById(R.id.setting_eq);
        // Ten presets are listed, with Classical at index 1.
        assertEquals(10, presets.getAdapter().getCount());
        assertEquals("Classical", ((TextView) presets.getAdapter().getView(1, null, presets)).getText().toString());
        presets.setSelection(7);
        // The Spinner's selection listener runs only after the looper is idled, and only then is
        // the preset applied and saved.
        idle();
        assertEquals(7, SettingScreen.equalizer.getCurrentPreset());
        assertEquals(7, MyApplication.getPreferences().getInt("eq_preset", 0));
    }

    @Test
    public void customSkinsAreAddedSelectedAndRemovedAcrossRestarts() throws Exception {
        File image = File.createTempFile("skin", ".png");
        // A built-in skin image is copied so that the picked file is a real, decodable picture.
        Files.copy(new File("src/main/res/drawable/skin_2.png").toPath(), image.toPath(), StandardCopyOption.REPLACE_EXISTING);
        ActivityController<SkinActivity> controller = Robolectric.buildActivity(SkinActivity.class).setup();
        SkinActivity skins = controller.get();
        skins.findViewById(R.id.skin_add).performClick();
        Intent pick = shadowOf(skins).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        shadowOf(skins).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // Destroying this activity and building a new one shows what the screen saved, not just
        // its state in memory.
        controller.pause().stop().destroy();

        skins = Robolectric.buildActivity(SkinActivity.class).setup().get();
        GridView grid = skins.findViewById(R.id.skin_grid);
        assertEquals(4, grid.getAdapter().getCount());
        String saved = skins.getSharedPreferences("skinconfig", 0).getString("skin_uris", "");
        // The saved path lies under the app's files folder, so the picked image was copied there
        // rather than kept at the picked uri.
        assertTrue(saved.startsWith(skins.getFilesDir().getPath()));
        // The new custom skin, at index 3 after the three built-ins, ends up selected.
        assertEquals(View.VISIBLE, grid.getAdapter().getView(3, null, grid).findViewById(R.id.iv_skin_checked).getVisibility());

        click(grid, 1);
        // Built-in skins are saved by name, since SkinLoader gives each one its name as uri.
        assertEquals("skin_2", skins.getSharedPreferences("skinconfig", 0).getString("skin_selected", ""));
        assertEquals(View.VISIBLE, grid.getAdapter().getView(1, null, grid).findViewById(R.id.iv_skin_checked).getVisibility());
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 3, 3);
        // Removing the only custom skin leaves "&&", which splits into no entries, so a fresh
        // screen lists only the three built-ins.
        assertEquals("&&", skins.getSharedPreferences("skinconfig", 0).getString("skin_uris", ""));
        skins = Robolectric.buildActivity(SkinActivity.class).setup().get();
        assertEquals(3, ((GridView) skins.findViewById(R.id.skin_grid)).getAdapter().getCount());
    }
}
