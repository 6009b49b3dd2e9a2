/*
 * The switch stores show_desktop_lyrics, updates MyApplication.showDeskLrc and starts or stops
 * DeskLrcService. Each opening builds a new Equalizer on the player's audio session and lists its
 * presets in the spinner. The spinner restores the saved index, and each selection applies that
 * preset and stores it as eq_preset.
 */
package com.zaldaro.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Switch;

import com.zaldaro.adapter.SpinnerTextAdapter;
import com.zaldaro.bean.SpinnerItem;
import com.zaldaro.service.DeskLrcService;
import com.powerapp.music.R;

import java.util.ArrayList;

/**
 * Desktop lyrics on or off, and the equalizer preset of the player.
 */
public final class SettingScreen extends Activity
        implements CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {

    /** Kept while the app runs, so that the chosen preset stays applied. */
    static Equalizer equalizer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.appManager.add(this);
        setContentView(R.layout.activity_setting);
        Switch deskLrc = (Switch) findViewById(R.id.setting_desk_lrc);
        // Starts from the value read at startup or set by the last toggle.
        deskLrc.setChecked(MyApplication.showDeskLrc);
        // The listener is attached after setChecked, so showing the current value does not write
        // it again.
        deskLrc.setOnCheckedChangeListener(this);

        // A new equalizer is made every time this screen opens, so the old one is released first.
        if (equalizer != null) {
            equalizer.release();
        }
        // Priority 0 on the audio session of the one shared MediaPlayer.
        equalizer = new Equalizer(0, MyApplication.player.getAudioSessionId());
        equalizer.setEnabled(true);
        ArrayList presets = new ArrayList();
        // getPresetName takes a short index, so the counter is a short.
        for (short i = 0; i < equalizer.getNumberOfPresets(); i++) {
            SpinnerItem item = new SpinnerItem();
            item.name = equalizer.getPresetName(i);
            presets.add(item);
        }
        Spinner spinner = (Spinner) findViewById(R.id.setting_eq);
        spinner.setAdapter(new SpinnerTextAdapter(this, presets));
        int saved = MyApplication.getPreferences().getInt("eq_preset", 0);
        // An index at or beyond the preset count is ignored, and the spinner stays on the first
        // preset.
        if (saved < presets.size()) {
            spinner.setSelection(saved);
        }
        spinner.setOnItemSelectedListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        MyApplication.getPreferences().edit().putBoolean("show_desktop_lyrics", checked).commit();
        MyApplication.showDeskLrc = checked;
        Intent service = new Intent(this, DeskLrcService.class);
        if (checked) {
            startService(service);
        } else {
            stopService(service);
        }
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // The position equals the preset index, because the list was filled in preset order.
        equalizer.usePreset((short) position);
        MyApplication.getPreferences().edit().putInt("eq_preset", position).commit();
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
