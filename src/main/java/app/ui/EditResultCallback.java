/*
 * One callback class serves two activity-result launchers of the edit screen, picked by mode. Mode
 * 0 closes the editor when the launched screen returns result code 101. Any other mode applies a
 * caption style returned with result code 103. All other result codes are ignored.
 */
package app.ui;

import android.content.Intent;

import com.valnotix.vrew.android.activity.EditActivity;
import com.valnotix.vrew.android.model.CaptionStyle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import kotlin.jvm.internal.Intrinsics;

public final class EditResultCallback implements ActivityResultCallback {

    /**
     * Selects the branch in onActivityResult: 0 picks the close branch and every other value picks
     * the caption-style branch.
     */
    public final int mode;
    public final EditActivity activity;

    public EditResultCallback(EditActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (mode) {
            case 0: {
                ActivityResult result = (ActivityResult) obj;
                EditActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(result, "result");
                if (result.getResultCode() == 101) {
                    activity.finish();
                    return;
                }
                return;
            }
            default: {
                ActivityResult result = (ActivityResult) obj;
                EditActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(result, "result");
                if (result.getResultCode() == 103) {
                    Intent intent = result.getData();
                    // A missing Intent or a missing extra gives null, so nothing is applied. The
                    // cast expects the extra to have been stored as a serialized CaptionStyle.
                    CaptionStyle captionStyle = (CaptionStyle) (intent != null ? intent.getSerializableExtra("com.valnotix.vrew.android.DEFAULT_CAPTION_STYLE") : null);
                    if (captionStyle != null) {
                        activity.applyCaptionStyle(captionStyle);
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
