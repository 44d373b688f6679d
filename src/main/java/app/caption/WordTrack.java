/*
 * Holds a list of word positions and a duration in milliseconds; the given list is stored as is.
 */
package app.caption;

import java.util.ArrayList;
import java.util.List;

import app.talrano.WordPosition;

public final class WordTrack {
    public final List<WordPosition> segments;
    public final long durationMs;

    public WordTrack(ArrayList segments, long durationMs) {
        this.segments = segments;
        this.durationMs = durationMs;
    }
}
