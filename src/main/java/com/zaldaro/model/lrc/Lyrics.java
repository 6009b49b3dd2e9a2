/*
 * load finds the .lrc file beside the song by swapping the extension and reads the time tags at
 * the start of each line into a TreeMap sorted by milliseconds. getLinesAt then uses floor, lower
 * and higher lookups to return the line at a given time and its neighbours. The id records which
 * song the lyrics were read for.
 */
package com.zaldaro.model.lrc;

import com.zaldaro.bean.Song;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The lines of a song's .lrc file by their time in milliseconds.
 */
public final class Lyrics {

    /**
     * Minutes, then seconds with an optional fraction: [01:02.5] gives 60000 + 2500 = 62500 ms.
     */
    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d+):(\\d+(?:\\.\\d+)?)\\]");

    private final int id;

    private final TreeMap<Long, String> lines = new TreeMap<>();

    private Lyrics(int songId) {
        id = songId;
    }

    /**
     * Reads the file beside the song with the same name and the extension .lrc. A line may start
     * with several [mm:ss.xx] tags; lines without one are left out. Null when there is no file.
     */
    public static Lyrics load(Song song) {
        // Only the last extension is removed, and never past a slash: /m/a.b/song.mp3 becomes
        // /m/a.b/song.lrc; a path without an extension just gets .lrc appended.
        File file = new File(song.getPath().replaceFirst("\\.[^./]*$", "") + ".lrc");
        if (!file.isFile()) {
            return null;
        }
        Lyrics lyrics = new Lyrics(song.getId());
        try {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                Matcher tag = TIME_TAG.matcher(line);
                ArrayList<Long> times = new ArrayList<>();
                int end = 0;
                // Tags must follow one another from the start of the line.
                // "[00:01.00][00:05.00]Hi" gives 1000 and 5000, both mapped to "Hi"; a tag later
                // in the text ends the loop.
                while (tag.find() && tag.start() == end) {
                    // Seconds are rounded to whole milliseconds: 12.345 gives 12345.
                    times.add(Long.parseLong(tag.group(1)) * 60000 + Math.round(Double.parseDouble(tag.group(2)) * 1000));
                    end = tag.end();
                }
                for (Long time : times) {
                    // When two lines share a time, the later line replaces the earlier one.
                    lyrics.lines.put(time, line.substring(end).trim());
                }
            }
        } catch (IOException e) {
            // Any read error, including text that is not valid UTF-8, returns null as if there
            // were no file.
            return null;
        }
        return lyrics;
    }

    public final int getId() {
        return id;
    }

    /** {previous, current, next} at time ms; "" where there is no such line. */
    public final String[] getLinesAt(long ms) {
        // With lines at 1000, 5000 and 9000, 6000 ms gives the lines at 1000, 5000 and 9000. At
        // 500 ms there is no current line, so the result is "", "" and the first line.
        Map.Entry<Long, String> current = lines.floorEntry(ms);
        Map.Entry<Long, String> previous = current == null ? null : lines.lowerEntry(current.getKey());
        Map.Entry<Long, String> next = current == null ? lines.firstEntry() : lines.higherEntry(current.getKey());
        return new String[] { text(previous), text(current), text(next) };
    }

    private static String text(Map.Entry<Long, String> line) {
        return line == null ? "" : line.getValue();
    }
}
