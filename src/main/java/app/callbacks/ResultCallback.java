/*
 * Handles the result of the default caption style editor. A style comes back only with RESULT_OK
 * and a non-null Intent, and it is applied only when the fragment's host is EditActivity.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentActivity;

import app.edit.CaptionStyleFragment;

import com.valnotix.vrew.android.activity.EditActivity;
import com.valnotix.vrew.android.model.CaptionStyle;

/** Result of the default caption style editor: an applied style goes to the project's transcript. */
public final class ResultCallback implements ActivityResultCallback<ActivityResult> {
    public final CaptionStyleFragment fragment;
    public final int kind;

    public ResultCallback(CaptionStyleFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        // A cancelled editor, or one that returns no Intent, changes nothing.
        if (result.getResultCode() != Activity.RESULT_OK || data == null) {
            return;
        }
        // The cast throws ClassCastException if this extra holds another type; a missing extra
        // gives null, which the next check skips.
        CaptionStyle style = (CaptionStyle) data.getSerializableExtra("com.valnotix.vrew.android.DEFAULT_CAPTION_STYLE");
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // the result arrives.
        FragmentActivity activity = fragment.requireActivity();
        if (style != null && activity instanceof EditActivity) {
            ((EditActivity) activity).applyCaptionStyle(style);
        }
    }
}
