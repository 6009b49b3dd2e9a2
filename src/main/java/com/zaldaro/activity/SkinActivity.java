/*
 * Loads the skins through SkinLoader and shows them in a grid whose adapter marks the selected
 * one. A tap stores the skin's uri under skin_selected in the skinconfig preferences, which is
 * where MainActivity's SkinLoader.loadSelected reads the background on resume. The add button
 * opens an image picker; the result is copied into the app's files, added as a skin and selected.
 * A long press removes only skins the user added.
 */
package com.zaldaro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zaldaro.adapter.SkinGridAdapter;
import com.zaldaro.model.skin.SkinItem;
import com.zaldaro.model.skin.SkinLoader;
import com.powerapp.music.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * The skins: a tap selects one, the button adds an image, a long press removes a custom skin.
 */
public final class SkinActivity extends Activity
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener {

    private ArrayList skins;
    private SkinGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.appManager.add(this);
        setContentView(R.layout.activity_skin);
        skins = SkinLoader.loadSkins(this);
        // The selected skin is looked up from the saved uri in the loaded list.
        adapter = new SkinGridAdapter(this, skins, new SkinLoader(), SkinLoader.getSelected(this, skins));
        GridView grid = (GridView) findViewById(R.id.skin_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        grid.setOnItemLongClickListener(this);
        findViewById(R.id.skin_add).setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        select(adapter.getSkinAt(position));
    }

    private void select(SkinItem skin) {
        adapter.setSelected(skin);
        // Skins compare by uri, so storing the uri is enough to find the skin again.
        getSharedPreferences("skinconfig", MODE_PRIVATE).edit().putString("skin_selected", skin.uri).commit();
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        // Built-in skins (type 0) cannot be removed; returning false leaves the press unhandled.
        if (adapter.getSkinAt(position).type != 1) {
            return false;
        }
        adapter.removeSkin(position);
        // The selected skin is looked up again from the saved uri and the shorter list.
        adapter.setSelected(SkinLoader.getSelected(this, skins));
        return true;
    }

    @Override
    public void onClick(View v) {
        // Request code 1 is the only request this screen makes, so onActivityResult does not check
        // it.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
    }

    /** The picked image is copied into the app's files, whose path the skin keeps. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // A name based on the time gives each pick its own file; Files.copy throws if the target
        // already exists.
        File file = new File(getFilesDir(), "skin" + System.currentTimeMillis());
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Files.copy(in, file.toPath());
            // addSkin returns the new SkinItem, which is then selected and saved.
            select(adapter.addSkin(file.getPath()));
        } catch (IOException e) {
            Log.w("SkinActivity", e);
        }
    }
}
