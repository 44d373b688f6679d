/*
 * Completion listener that DurationScanTask passes to MediaScannerConnection.scanFile. It logs
 * whether the scan produced a content uri.
 */
package app.caption;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class MediaScanLogger implements MediaScannerConnection.OnScanCompletedListener {
    public final Uri uri;

    public MediaScanLogger(Uri uri) {
        this.uri = uri;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // Checks the stored field; the uri parameter shadows it in the log lines below.
        Intrinsics.checkNotNullParameter(this.uri, "$this_notifyMediaScanner");
        // The scanner's result uri is null when the scan failed, and that choice picks which
        // message is logged.
        if (uri != null) {
            Log.d("notifyMediaScanner", "file " + path + " was scanned successfully: " + uri);
        } else {
            Log.d("notifyMediaScanner", "failed to scan file " + path);
        }

    }

}
