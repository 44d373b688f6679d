package app.media;

/**
 * One caption of an export and when it shows; both times are in microseconds of the output.
 */
public final class TimedCaption {
    public final String text;
    public final long startUs;
    public final long endUs;

    public TimedCaption(String text, long startUs, long endUs) {
        this.text = text;
        this.startUs = startUs;
        this.endUs = endUs;
    }
}
