/*
 * Shows skin previews in a grid and puts a check mark on the selected skin. Each SkinItem holds
 * its preview through a SoftReference. All previews are loaded in the constructor, and getView
 * reloads any the system has cleared. addSkin and removeSkin keep the "skin_uris" preference in
 * the "skinconfig" file in step with the custom skins, joined with "&&".
 */
package com.zaldaro.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zaldaro.model.skin.SkinItem;
import com.zaldaro.model.skin.SkinLoader;
import com.powerapp.music.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public final class SkinGridAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private SkinItem selected;
    private ArrayList skins;

    private SkinLoader loader;

	public SkinGridAdapter(Context context, ArrayList skins, SkinLoader loader, SkinItem selSkin) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		selected = selSkin;
		this.skins = skins;
		this.loader = loader;
		loadDrawables();
	}

    private void loadDrawables() {
		// Loads every preview up front; the SoftReference lets the system free a preview later
		// without dropping its SkinItem.
		for (SkinItem skin : (ArrayList<SkinItem>) skins) {
			Drawable preview = SkinLoader.loadPreview(context, skin);
			skin.preview = new SoftReference<Drawable>(preview);
		}
	}

	/**
	 * Builds a custom (type 1) skin for the path and adds it only when no equal item is already in
	 * the list. It becomes the selected skin in either case.
	 */
	public final SkinItem addSkin(String path) {
		SkinItem skin = new SkinItem();
		skin.type = 1;
		skin.path = path;
		skin.uri = path;
		if (!skins.contains(skin)) {
			Drawable preview = SkinLoader.loadPreview(context, skin);
			skin.preview = new SoftReference<Drawable>(preview);
			skins.add(skin);
		}
		selected = skin;

		// 将新皮肤追加到以 "&&" 分隔的已保存皮肤列表
		SharedPreferences prefs = context.getSharedPreferences("skinconfig", Context.MODE_PRIVATE);
		String savedUris = prefs.getString("skin_uris", "");
		String newUris;
		// Example: saved "a" and path "b" give "a&&b". An empty value, or one already ending in
		// "&&", gets the path appended directly. The path is appended even when the skin was
		// already listed.
		if (!"".equals(savedUris) && !savedUris.endsWith("&&")) {
			newUris = savedUris + "&&" + path;
		} else {
			newUris = savedUris + path;
		}
		prefs.edit().putString("skin_uris", newUris).commit();
		return skin;
	}

    public final void removeSkin(int index) {
		// index must be a valid position. The preference is then rebuilt from the remaining list
		// instead of being edited in place.
		skins.remove(index);
		// 重新保存所有自定义皮肤 (type == 1) 的地址
		SharedPreferences prefs = context.getSharedPreferences("skinconfig", Context.MODE_PRIVATE);
		StringBuilder builder = new StringBuilder();
		builder.append("&&");
		for (SkinItem skin : (ArrayList<SkinItem>) skins) {
			if (skin.type == 1) {
				builder.append(skin.uri);
				builder.append("&&");
			}
		}
		String joined = builder.toString();
		// Example: custom uris a and b give "&&a&&b&&", which is trimmed to "&&a&&b". With no
		// custom skins the value stays "&&".
		String uris = joined.length() > 2 ? joined.substring(0, joined.length() - 2) : joined;
		prefs.edit().putString("skin_uris", uris).commit();
		notifyDataSetChanged();
	}

	public final void setSelected(SkinItem newSkin) {
        selected = newSkin;
    }

	public final SkinItem getSkinAt(int position) {
		return (SkinItem) skins.get(position);
	}

	@Override
	public final int getCount() {
		return skins.size();
	}

	@Override
	public final Object getItem(int position) {
		return getSkinAt(position);
	}

	@Override
    public final long getItemId(int position) {
		return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view;
		SkinViewHolder holder;
		if (convertView == null) {
			view = inflater.inflate(R.layout.grid_skin_item, null);
			holder = new SkinViewHolder(this);
			holder.preview = (ImageView) view.findViewById(R.id.iv_skin);
			holder.checkedMark = (ImageView) view.findViewById(R.id.iv_skin_checked);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (SkinViewHolder) view.getTag();
		}

		SkinItem skin = (SkinItem) skins.get(position);
		ImageView imageView = holder.preview;
		Drawable drawable = skin.preview.get();
		// The soft reference may have been cleared, so the preview is loaded again and a new
		// reference is stored.
		if (drawable == null) {
			drawable = SkinLoader.loadPreview(context, skin);
            skin.preview = new SoftReference<Drawable>(drawable);
		}
		imageView.setImageDrawable(drawable);

		// INVISIBLE, unlike GONE, keeps the mark's space in the layout; the else branch also
		// resets recycled cells.
		if (skin.equals(selected)) {
			holder.checkedMark.setVisibility(View.VISIBLE);
        } else {
            holder.checkedMark.setVisibility(View.INVISIBLE);
		}
		return view;
    }

}
