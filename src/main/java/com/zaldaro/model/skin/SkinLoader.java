/*
 * Builds the list of selectable background skins: three built-in drawables first, then custom
 * image files whose paths are stored in the skinconfig preferences. It then picks the skin whose
 * uri matches the saved selection. loadSelected chains loadSkins, getSelected and loadPreview, so
 * every call rereads the preferences and decodes the image again.
 */
package com.zaldaro.model.skin;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public final class SkinLoader {

    private static final String[] BUILT_IN = { "skin_1", "skin_2", "skin_3" };

    public static Drawable loadPreview(Context context, SkinItem skin) {
        // Type 0 holds a drawable resource name, which is looked up by name at run time. Any other
        // type holds a file path for Drawable.createFromPath, which gives null when the file is
        // missing or cannot be decoded.
        if (skin.type == 0) {
            return context.getDrawable(context.getResources().getIdentifier(skin.path, "drawable", context.getPackageName()));
        }
        return Drawable.createFromPath(skin.path);
    }

    /** The built-in skins, then the custom ones saved under skinconfig / skin_uris. */
    public static ArrayList loadSkins(Context context) {
        ArrayList skins = new ArrayList();
        for (String name : BUILT_IN) {
            skins.add(skin(0, name));
        }
        // Entries are joined by "&&". An empty preference splits into one empty string, and "&&"
        // alone splits into nothing, so neither adds a custom skin.
        for (String uri : context.getSharedPreferences("skinconfig", Context.MODE_PRIVATE).getString("skin_uris", "").split("&&")) {
            SkinItem skin = skin(1, uri);
            if (!uri.isEmpty() && !skins.contains(skin)) {
                skins.add(skin);
            }
        }
        return skins;
    }

    private static SkinItem skin(int type, String path) {
        SkinItem skin = new SkinItem();
        skin.type = type;
        skin.path = path;
        skin.uri = path;
        return skin;
    }

    /** The saved choice among skins, else the first. */
    public static SkinItem getSelected(Context context, ArrayList skins) {
        String uri = context.getSharedPreferences("skinconfig", Context.MODE_PRIVATE).getString("skin_selected", "");
        for (Object skin : skins) {
            if (((SkinItem) skin).uri.equals(uri)) {
                return (SkinItem) skin;
            }
        }
        // Reached when no uri matches, including when nothing was saved. A list from loadSkins
        // always starts with the built-ins, so index 0 exists, and a built-in's uri is its name
        // because skin() sets path and uri to the same string.
        return (SkinItem) skins.get(0);
    }

    /** The drawable of the selected skin, as a screen's background. */
    public static Drawable loadSelected(Context context) {
        return loadPreview(context, getSelected(context, loadSkins(context)));
    }
}
