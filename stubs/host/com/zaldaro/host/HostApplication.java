package com.zaldaro.host;

import android.content.ContentValues;
import android.provider.MediaStore;

import com.zaldaro.activity.MyApplication;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/**
 * Stand-in for the device under Robolectric: before the app starts, the MediaStore stand-in is
 * registered and holds a fresh copy of the music folder (-Dmusic, else stubs/music), and the
 * player knows each file's length.
 */
public class HostApplication extends MyApplication {

    @Override
    public void onCreate() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Path music = Paths.get(System.getProperty("music", "stubs/music"));
        try (Stream<Path> walk = Files.walk(music)) {
            Path copy = Files.createTempDirectory("music");
            List<Path> files = walk.filter(Files::isRegularFile).collect(Collectors.toList());
            for (Path file : files) {
                Path target = copy.resolve(music.relativize(file).toString());
                Files.createDirectories(target.getParent());
                Files.copy(file, target);
                if (target.toString().matches("(?i).*\\.(mp3|wav|ogg|m4a|flac|aac)")) {
                    addSong(target.toFile());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        super.onCreate();
    }

    /** Title: the file name; album: its folder; artist: the folder above. */
    private void addSong(File file) {
        ContentValues row = new ContentValues();
        row.put("title", file.getName().replaceFirst("\\.[^.]*$", ""));
        row.put("album", file.getParentFile().getName());
        row.put("artist", file.getParentFile().getParentFile().getName());
        row.put("_data", file.getPath());
        getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
        long ms;
        // Unlike a real MediaPlayer, which reads the duration from the file, the shadow player
        // reports this computed length: frames times 1000 over frame rate (441000 frames at 44100
        // Hz gives 10000 ms), or the byte count divided by 16 where AudioSystem cannot read the
        // file.
        try (AudioInputStream in = AudioSystem.getAudioInputStream(file)) {
            ms = (long) (in.getFrameLength() * 1000 / in.getFormat().getFrameRate());
        } catch (Exception e) {
            ms = file.length() / 16; // 128 kbit/s
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo((int) ms, 0));
    }
}
