/*
 * Registers with AppManager, rebuilds every group list through MyApplication.loadLibrary on the
 * main thread, and shows the size of All music in a padded TextView built in code.
 */
package com.zaldaro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.zaldaro.bean.Folder;
import com.powerapp.music.R;

/**
 * Reads the library again from MediaStore and shows how many songs it holds.
 */
public final class ScanMusicActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.appManager.add(this);
        MyApplication.loadLibrary();
        TextView result = new TextView(this);
        result.setPadding(32, 32, 32, 32);
        result.setText(getString(R.string.scan_result, ((Folder) MyApplication.localGroups.get(0)).getSongs().size()));
        setContentView(result);
    }
}
