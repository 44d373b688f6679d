/*
 * Serves as the bitmap callback built in CaptionStyleFragment.openDefaultStyleEditor. It resolves
 * the thumbnail file through ProjectStorage for the host activity, compresses the bitmap into it
 * and then invokes onSaved, which is the DefaultStyleLauncher.
 */
package app.edit;

import android.graphics.Bitmap;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.util.SingletonHolder;
import app.talrano.ProjectStorage;
import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Writes the given bitmap as PNG to the project's thumbnail file, then runs the follow-up action.
public final class ThumbnailSaver extends Lambda implements Function1 {

    public final CaptionStyleFragment owner;
    /**
     * Invoked after the write attempt, whether the write succeeded or failed with an IOException.
     */
    public final Function0<Unit> onSaved;

    public ThumbnailSaver(CaptionStyleFragment fragment, DefaultStyleLauncher defaultStyleLauncher) {
        super(1);
        this.owner = fragment;
        this.onSaved = defaultStyleLauncher;
    }

    @Override
    public final Object invoke(Object obj) {
        Bitmap bitmap2 = (Bitmap) obj;
        // A null bitmap skips both the write and onSaved, so in that case the editor is not
        // opened.
        if (bitmap2 != null) {
            Fragment fragment = this.owner;
            try {
                SingletonHolder holder = ProjectStorage.companion;
                FragmentActivity fragmentActivityRequireActivity = fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(fragmentActivityRequireActivity, "requireActivity(...)");
                File file2 = (File) ((ProjectStorage) holder.get(fragmentActivityRequireActivity)).thumbnailFile.getValue();
                Intrinsics.checkNotNullParameter(file2, "<this>");
                FileOutputStream fileOutputStream = new FileOutputStream(file2);
                try {
                    // PNG is lossless, so the quality argument of 100 has no effect for this
                    // format.
                    bitmap2.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                } catch (Throwable th) {
                    // closeFinally closes the stream and keeps the original error, adding any
                    // close failure to it as suppressed.
                    CloseableKt.closeFinally(fileOutputStream, th);
                    throw th;
                }
                CloseableKt.closeFinally(fileOutputStream, null);
            } catch (IOException e2) {
                // IO failures, including one while opening the file, are only logged, and control
                // continues to onSaved.
                Log.e("e", "saveThumbnail " + e2);
            }
            this.onSaved.invoke();
        }
        return Unit.INSTANCE;
    }
}
