package com.zaldaro.host;

import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

/**
 * Stand-in for the device's equalizer engine: Robolectric's equalizer with a device's presets.
 */
@Implements(Equalizer.class)
public class ShadowDeviceEqualizer extends ShadowEqualizer {

    static final String[] PRESETS = { "Normal", "Classical", "Dance", "Flat", "Folk", "Heavy Metal", "Hip Hop", "Jazz", "Pop", "Rock" };

    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
        ByteBuffer key = parameter.duplicate().order(ByteOrder.nativeOrder());
        switch (key.getInt(0)) {
        case Equalizer.PARAM_GET_NUM_OF_PRESETS:
            // A device reports its engine's own preset count and names; this stub always gives the
            // ten in PRESETS.
            return Optional.of(ByteBuffer.allocate(2).order(ByteOrder.nativeOrder()).putShort(0, (short) PRESETS.length));
        case Equalizer.PARAM_GET_PRESET_NAME: // then the preset
            return Optional.of(ByteBuffer.wrap((PRESETS[key.getInt(4)] + "\0").getBytes(StandardCharsets.ISO_8859_1)));
        default:
            return super.getDefaultParameter(parameter);
        }
    }
}
