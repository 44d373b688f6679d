package app.media;

import android.app.Activity;

import kotlin.jvm.functions.Function0;

/**
 * VideoExporter's context as an Activity, for analytics; null for any other context.
 */
public final class ActivitySupplier implements Function0<Activity> {
    public final VideoExporter exporter;

    public ActivitySupplier(VideoExporter exporter) {
        this.exporter = exporter;
    }

    @Override
    public final Activity invoke() {
        return exporter.context instanceof Activity ? (Activity) exporter.context : null;
    }
}
