package app.caption;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

/**
 * Repeats until MediaStore reports a positive duration for uri, or holds no row for it any more.
 * Each pass without a duration asks the scanner to rescan the file and reposts this task after
 * 300 ms. This code sets no retry limit.
 */
public final class DurationScanTask implements Runnable {
    public final Uri uri;
    public final Context context;
    public final Handler handler;

    public DurationScanTask(Uri uri, Context context, Handler handler) {
        this.uri = uri;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public final void run() {
        ContentResolver contentResolver = context.getContentResolver();
        Intrinsics.checkNotNullExpressionValue(contentResolver, "getContentResolver(...)");
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        Integer durationInt;
        if (cursor != null) {
            if (!cursor.moveToFirst()) {
                // No row: the video is gone from MediaStore (deleted), so there is nothing to scan.
                cursor.close();
                return;
            }
            int columnIndex = cursor.getColumnIndex("duration");
            if (columnIndex < 0 || cursor.isNull(columnIndex)) {
                durationInt = null;
            } else {
                durationInt = cursor.getInt(columnIndex);
            }

            cursor.close();
        } else {
            durationInt = null;
        }

        // A null cursor or a missing or null column all count as 0, which leads to a rescan.
        long duration = durationInt != null ? durationInt : 0;
        Log.d("notifyMediaScanner", "duration: " + MediaUtilsKt.formatDuration(duration));
        if (duration > 0L) {
            return;
        }

        ContentResolver contentResolver1 = context.getContentResolver();
        Intrinsics.checkNotNullExpressionValue(contentResolver1, "getContentResolver(...)");
        // The file path is read from the "_data" column of the same row, since scanFile takes
        // paths, not Uris.
        Cursor cursor1 = contentResolver1.query(uri, null, null, null, null);
        String filename;
        if (cursor1 != null) {
            boolean hasRow = cursor1.moveToFirst();
            int columnIndex = cursor1.getColumnIndex("_data");
            if (!hasRow || columnIndex < 0 || cursor1.isNull(columnIndex)) {
                filename = null;
            } else {
                filename = cursor1.getString(columnIndex);
            }

            cursor1.close();
        } else {
            filename = null;
        }

        // The listener only logs the scan result; the next pass is what checks the duration again.
        MediaScanLogger callback = new MediaScanLogger(uri);
        MediaScannerConnection.scanFile(context, new String[]{filename}, (String[]) null, callback);
        // re-check a few moment later
        handler.postDelayed(this, 300);
    }

}
