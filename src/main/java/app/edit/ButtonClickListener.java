/*
 * Turns clicks on the text editor's buttons into actions on the surrounding editing screen, with
 * the action picked once by the int given at construction. Everything is reached through the held
 * EditTextFragment. The close path finds the caption editor fragment through the activity's
 * fragment manager and asks it to close. The clear path logs an analytics event before emptying
 * the fragment's editText view.
 */
package app.edit;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valnotix.vrew.android.R;

import kotlin.jvm.internal.Intrinsics;
import analytics.GaTrackingKt;
import analytics.AnalyticsEvent;

// Button handler for the text editor: type 0 closes caption editing, any other type clears the text.
public final class ButtonClickListener implements View.OnClickListener {

    public final int type;

    public final EditTextFragment fragment;

    public ButtonClickListener(EditTextFragment editTextFragment, int type) {
        this.type = type;
        this.fragment = editTextFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        EditTextFragment editTextFragment = this.fragment;
        // Type 0 closes editing through the CaptionEditFragment in R.id.edit_caption_container. If no
        // such fragment is there, nothing happens.
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(editTextFragment, "this$0");
                Fragment fragmentFindFragmentById = editTextFragment.requireActivity().getSupportFragmentManager().findFragmentById(R.id.edit_caption_container);
                CaptionEditFragment captionEditFragment = fragmentFindFragmentById instanceof CaptionEditFragment ? (CaptionEditFragment) fragmentFindFragmentById : null;
                if (captionEditFragment != null) {
                    // Passing false records the exit as the confirm button in the logged event,
                    // not the back button; closeEditCaption also commits the current edit and
                    // returns the activity to MAIN mode.
                    captionEditFragment.closeEditCaption(false);
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(editTextFragment, "this$0");
                FragmentActivity fragmentActivityRequireActivity = editTextFragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(fragmentActivityRequireActivity, "requireActivity(...)");
                GaTrackingKt.logEditCaption(fragmentActivityRequireActivity, AnalyticsEvent.pressDeleteAllButtonInEditCaption, null);
                // Reading editText before the text fragment has set it throws
                // UninitializedPropertyAccessException instead of returning null.
                TextView textView = editTextFragment.editText;
                if (textView != null) {
                    textView.setText("");
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("editText");
                    throw null;
                }
        }
    }
}
