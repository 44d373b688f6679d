package app.media;

import android.net.Uri;

/**
 * The export screen, told of VideoExporter's progress (percent) and result.
 */
public interface ExportListener {
    void onProgress(int progress);

    void onSuccess(Uri uri);

    void onFailed();
}
