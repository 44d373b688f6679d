package app.media;

/**
 * One caption of an export and when it shows; both times are in microseconds of the output.
 */
public final class Alignment {
    public final String text;
    public final long startMs;
    public final long endMs;

    public Alignment(String text, long startMs, long endMs) {
        this.text = text;
        this.startMs = startMs;
        this.endMs = endMs;
    }
}
