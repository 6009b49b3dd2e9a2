/*
 * Builds the main options menu as a GridView and runs the chosen action when a cell is tapped.
 * buildMenuItems pairs icon and label resources by index into MainMenuItem objects, and
 * MainMenuAdapter renders them. onItemClick maps the tapped position straight to an action, so the
 * order of the two arrays and the cases of the switch must stay in step. When a DismissListener is
 * given, it is told to close the menu before any action runs.
 */
package com.zaldaro.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.analytics.agent.EventAgent;
import com.zaldaro.activity.MainActivity;
import com.zaldaro.activity.MyApplication;
import com.zaldaro.activity.ScanMusicActivity;
import com.zaldaro.activity.SettingScreen;
import com.zaldaro.activity.SkinActivity;
import com.ijoysoft.exit.ExitHelper;
import com.powerapp.music.R;

import java.util.ArrayList;

public final class MainMenuGrid implements AdapterView.OnItemClickListener {
    private LayoutInflater inflater;
    private GridView grid;

    /**
     * Package-visible so that MainMenuAdapter and SleepTimeDialogListener can reach the activity.
     */
    MainActivity activity;
    private DismissListener listener;

    public MainMenuGrid(MainActivity activity, DismissListener dismissListener) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.listener = dismissListener;
        this.grid = (GridView) this.inflater.inflate(R.layout.main_menu_grid, null);
        this.grid.setAdapter(new MainMenuAdapter(this, buildMenuItems()));
        this.grid.setOnItemClickListener(this);
    }

    private ArrayList buildMenuItems() {
        // Both arrays are read by the same index and the loop runs over drawableIds.length, so
        // textIds needs at least as many entries.
        int[] drawableIds = new int[] { R.drawable.ic_menu_scan, R.drawable.ic_menu_skin,
                R.drawable.ic_menu_sleepmode, R.drawable.ic_menu_setting, R.drawable.ic_menu_remove_ads,
                R.drawable.ic_menu_exit };
        int[] textIds = new int[] { R.string.media_scan_title, R.string.change_skin, R.string.sleep,
                R.string.preferences, R.string.menu_remove_ads, R.string.exit };

        ArrayList items = new ArrayList();

        for (int i = 0; i < drawableIds.length; i++) {
            MainMenuItem item = new MainMenuItem(this);
            item.iconRes = drawableIds[i];
            item.textRes = textIds[i];
            items.add(item);
        }

        return items;
    }

    public final View getGridView() {
        return this.grid;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        if (this.listener != null) {
            this.listener.dismiss();
        }
        // Positions follow the array order: 0 scan, 1 skin, 2 sleep timer, 3 settings, 4 remove
        // ads, 5 exit.
        switch (position) {
        case 0:
            Intent scanIntent = new Intent(this.activity, ScanMusicActivity.class);
            this.activity.startActivity(scanIntent);
            return;
        case 1:
            Intent skinIntent = new Intent(this.activity, SkinActivity.class);
            this.activity.startActivity(skinIntent);
            return;
        case 2:
            final View sleepView = this.inflater.inflate(R.layout.sleep_dialog, null);
            EditText sleepTimeInput = (EditText) sleepView.findViewById(R.id.et_sleep_text);
            // Prefills the field with the stored sleep_time, or 15 when none is saved;
            // SleepTimeDialogListener parses and stores the value on OK.
            sleepTimeInput.setText(String.valueOf(MyApplication.getPreferences().getInt("sleep_time", 15)));

            new AlertDialog.Builder(this.activity).setTitle(this.activity.getString(R.string.sleep_mode_dlg_title))
                    .setIcon(R.drawable.ic_menu_sleepmode).setCancelable(true).setView(sleepView)
                    .setPositiveButton(this.activity.getString(R.string.ok), new SleepTimeDialogListener(this, sleepTimeInput))
                    .setNegativeButton(this.activity.getString(R.string.cancel), null).create().show();
            return;
        case 3:
            Intent settingsIntent = new Intent(this.activity, SettingScreen.class);
            this.activity.startActivity(settingsIntent);
            return;
        case 4:
            Intent storeIntent = new Intent(Intent.ACTION_VIEW);
            storeIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.music"));

            // Targets the store app's activity by explicit class name; FLAG_ACTIVITY_NEW_TASK
            // starts it in its own task.
            storeIntent.setClassName("com.android.vending", "com.google.android.finsky.activities.MainActivity");
            storeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.activity.startActivity(storeIntent);
            // Logs RemoveAds_Click only after startActivity returns, so a launch that throws is
            // not logged.
            EventAgent.onEvent(this.activity, "RemoveAds_Click");
            return;
        case 5:
            ExitHelper.getInstance().showExit(this.activity, true, new ExitAppRunnable(this));
            return;
        default:
            return;
        }
    }
}
