/*
 * Completes a PixelCopy request by handing the result to a callback. On success the callback gets
 * the filled bitmap; on any other result code an error is logged and the callback gets null, so
 * callers must accept a null bitmap.
 */
package app.ui2;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.PixelCopy;

import app.edit.ThumbnailSaver;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PixelCopyListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final Function1 finishedListener;
    public final Bitmap bitmap;

    /**
     * The saver is kept as its one-argument function type and is invoked once per finished copy.
     */
    public PixelCopyListener(ThumbnailSaver finishedListener, Bitmap bitmap) {
        this.finishedListener = finishedListener;
        this.bitmap = bitmap;
    }

    @Override
    public final void onPixelCopyFinished(int copyResult) {
        Function1 finishedListener = this.finishedListener;
        Intrinsics.checkNotNullParameter(finishedListener, "$finishedListener");
        Bitmap bitmap = this.bitmap;
        Intrinsics.checkNotNullParameter(bitmap, "$bitmap");
        if (copyResult == PixelCopy.SUCCESS) {
            finishedListener.invoke(bitmap);
        } else {
            Log.e("t", "getCurrentThumbnail fail to get thumbnail");
            finishedListener.invoke(null);
        }
    }
}
