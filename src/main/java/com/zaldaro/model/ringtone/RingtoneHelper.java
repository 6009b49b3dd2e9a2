/*
 * Builds the MediaStore content Uri for a song id and sets it as the default ringtone through the
 * app context. Any RuntimeException, such as a SecurityException when the app may not write
 * settings, is turned into false.
 */
package com.zaldaro.model.ringtone;

import android.content.ContentUris;
import android.media.RingtoneManager;
import android.provider.MediaStore;

import com.zaldaro.activity.MyApplication;

public final class RingtoneHelper {

    /** Makes the song with this MediaStore id the default ringtone; false when that fails. */
    public final boolean setRingtone(int songId) {
        try {
            RingtoneManager.setActualDefaultRingtoneUri(MyApplication.appContext, RingtoneManager.TYPE_RINGTONE,
                    ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, songId));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
