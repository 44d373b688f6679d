/*
 * Holds the views of the policy consent sheet as final fields, so callers reach each view without
 * looking it up again. It does no inflating or lookup itself: whoever builds it passes in views it
 * has already found.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of the policy consent sheet, found by PolicyBottomSheet.
 */
public final class PolicyBottomSheetBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout parent;
    public final Button agreeButton;
    public final CheckBox agreeCheckBox;
    public final ConstraintLayout content;
    public final View divider;
    public final TextView termsText;
    public final TextView privacyText;

    /**
     * Stores each reference as given, with no null or type checks, so a view the caller failed to
     * find stays null here.
     */
    public PolicyBottomSheetBinding(ConstraintLayout root, ConstraintLayout parent, Button agreeButton, CheckBox agreeCheckBox, ConstraintLayout content, View divider, TextView termsText, TextView privacyText) {
        this.root = root;
        this.parent = parent;
        this.agreeButton = agreeButton;
        this.agreeCheckBox = agreeCheckBox;
        this.content = content;
        this.divider = divider;
        this.termsText = termsText;
        this.privacyText = privacyText;
    }
}
