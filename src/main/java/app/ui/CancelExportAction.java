/*
 * Confirm action for cancelling an export. It logs the cancellation, flags the running exporter as
 * cancelled and wakes any thread waiting on it, then closes the export screen.
 */
package app.ui;

import android.util.Log;

import com.valnotix.vrew.android.activity.ExportActivity;

import analytics.ExportAction;
import analytics.GaTrackingKt;

import app.media.VideoExporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CancelExportAction extends Lambda implements Function0 {
  public final ExportActivity activity;

  public CancelExportAction(ExportActivity activity) {
    super(0);
    this.activity = activity;
  }

  @Override
  public final Object invoke() {
    GaTrackingKt.logExport(this.activity, ExportAction.cancelExportSession, null);
    VideoExporter exporter = this.activity.exporter;
    if (exporter != null) {
      Log.d("g", "cancelled!");
      // Setting the flag and calling notifyAll under the exporter's own monitor lets a thread
      // blocked in wait on that exporter wake up and see the flag.
      synchronized (exporter) {
        exporter.cancelled = true;
        exporter.notifyAll();
      }
    }

    this.activity.finish();
    return Unit.INSTANCE;
  }
}
