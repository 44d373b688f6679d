/*
 * Shows a two-button confirmation dialog built from a data-bound action panel, with titles and
 * labels given as string resource ids and optional no-argument actions for each answer.
 * onCreateDialog inflates the panel into binding, fills its texts, wires both buttons to run an
 * action and then dismiss, and wraps the panel in an untitled AlertDialog with a transparent
 * window; onStart then stretches the window to full width. DialogBackKeyListener reads the same
 * flags and actions, so a back press matches a button. Every field except binding is fixed at
 * construction, and an attached activity is needed when the dialog is created.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.binding.ActionPanelBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ConfirmDialogFragment extends DialogFragment {
    /**
     * Assigned in onCreateDialog; every later read is checked and would throw Kotlin's
     * uninitialized-property exception if it were null.
     */
    public ActionPanelBinding binding;
    public final boolean checked;
    public final int messageRes;
    public final int negativeRes;
    public final Function0<Unit> negativeAction;
    /**
     * When false, back presses go through DialogBackKeyListener and the dialog's own cancelling is
     * turned off; when true, neither happens.
     */
    public final boolean persistent;
    public final Function0<Unit> positiveAction;
    public final int positiveRes;
    public final int titleRes;
    public final boolean useYesAction;

    // Bits 0x40 and 0x80 of defaultsMask make persistent and positiveAction fall back to true and null
    public ConfirmDialogFragment(int titleRes, int messageRes, int positiveRes, int negativeRes, boolean useYesAction, boolean checked, boolean persistent, Function0 positiveAction, int defaultsMask) {
        // negativeAction is always null through this constructor. Example: a mask of 256 (0x100)
        // sets neither bit, so persistent and positiveAction are kept exactly as passed.
        this(titleRes, messageRes, positiveRes, negativeRes, useYesAction, checked, (defaultsMask & 0x40) != 0 ? true : persistent, (defaultsMask & 0x80) != 0 ? null : positiveAction, null);
    }

    public ConfirmDialogFragment(int titleRes, int messageRes, int positiveRes, int negativeRes, boolean useYesAction, boolean checked, boolean persistent, Function0<Unit> positiveAction, Function0<Unit> negativeAction) {
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.positiveRes = positiveRes;
        this.negativeRes = negativeRes;
        this.useYesAction = useYesAction;
        this.checked = checked;
        this.persistent = persistent;
        this.positiveAction = positiveAction;
        this.negativeAction = negativeAction;
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        // Inflated without a parent and not attached; the AlertDialog takes the root view as its
        // content further down.
        ActionPanelBinding actionPanelBinding = DataBindingUtil.inflate(getLayoutInflater(), 2131492921, null, false);
        Intrinsics.checkNotNullExpressionValue(actionPanelBinding, "inflate(...)");
        this.binding = actionPanelBinding;
        // titleRes goes to the panel's footer and messageRes to its header.
        actionPanelBinding.setFooterText(getString(this.titleRes));
        ActionPanelBinding actionPanelBinding2 = this.binding;
        if (actionPanelBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        actionPanelBinding2.setHeaderText(getString(this.messageRes));
        ActionPanelBinding actionPanelBinding3 = this.binding;
        if (actionPanelBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        actionPanelBinding3.setPrimaryText(getString(this.positiveRes));
        ActionPanelBinding actionPanelBinding4 = this.binding;
        if (actionPanelBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        actionPanelBinding4.setSecondaryText(getString(this.negativeRes));
        ActionPanelBinding actionPanelBinding5 = this.binding;
        if (actionPanelBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The primary button (positiveRes, runs negativeAction) is hidden when useYesAction is
        // set, leaving the one button that runs positiveAction; back follows the same flag.
        actionPanelBinding5.setPrimaryVisible(!this.useYesAction);
        ActionPanelBinding actionPanelBinding6 = this.binding;
        if (actionPanelBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The secondary button, which runs positiveAction, is enabled only when checked is true.
        actionPanelBinding6.setSecondaryEnabled(this.checked);
        ActionPanelBinding actionPanelBinding7 = this.binding;
        if (actionPanelBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Runs negativeAction when one was given, then dismisses; the clicked view is not used.
        final class NegativeClick extends Lambda implements Function1 {
            public NegativeClick() {
                super(1);
            }

            @Override
            public final Object invoke(Object clicked) {
                View view = (View) clicked;
                ConfirmDialogFragment fragment = ConfirmDialogFragment.this;
                Function0<Unit> action = fragment.negativeAction;
                if (action != null) {
                    action.invoke();
                }
                fragment.dismiss();
                return Unit.INSTANCE;
            }
        }
        // The primary button, labelled with positiveRes, runs negativeAction.
        actionPanelBinding7.setPrimaryClickHandler(new NegativeClick());
        ActionPanelBinding actionPanelBinding8 = this.binding;
        if (actionPanelBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        final class PositiveClick extends Lambda implements Function1 {
            public PositiveClick() {
                super(1);
            }

            @Override
            public final Object invoke(Object clicked) {
                View view = (View) clicked;
                ConfirmDialogFragment fragment = ConfirmDialogFragment.this;
                Function0<Unit> action = fragment.positiveAction;
                if (action != null) {
                    action.invoke();
                }
                fragment.dismiss();
                return Unit.INSTANCE;
            }
        }
        // The secondary button, labelled with negativeRes, runs positiveAction and then dismisses.
        actionPanelBinding8.setSecondaryClickHandler(new PositiveClick());
        Dialog dialog = null;
        FragmentActivity activity = getActivity();
        // With no attached activity, dialog stays null and the method ends in the
        // IllegalStateException below.
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            ActionPanelBinding actionPanelBinding9 = this.binding;
            if (actionPanelBinding9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            builder.setView(actionPanelBinding9.getRoot());
            if (!this.persistent) {
                builder.setOnKeyListener(new DialogBackKeyListener(this));
            }
            dialog = builder.create();
            Window window = dialog.getWindow();
            if (window != null) {
                // The feature is requested while the dialog is created but not yet shown, because
                // window features cannot be requested after content is installed; the transparent
                // background leaves only the panel's own drawing visible.
                window.requestFeature(Window.FEATURE_NO_TITLE);
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
            if (!this.persistent) {
                // Back no longer cancels the dialog by itself and outside taps are ignored; the
                // key listener set above handles back instead.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }
        }
        if (dialog != null) {
            return dialog;
        }
        throw new IllegalStateException("Activity cannot be null");
    }

    @Override
    public final void onStart() {
        Window window;
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || (window = dialog.getWindow()) == null) {
            return;
        }
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; this runs after super.onStart has shown the
        // dialog, so the window already exists.
        window.setLayout(-1, -2);
    }
}
