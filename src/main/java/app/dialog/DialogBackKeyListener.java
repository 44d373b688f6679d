/*
 * Turns a released back key on a non-persistent ConfirmDialogFragment into the same outcome as
 * tapping its visible answer button.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class DialogBackKeyListener implements DialogInterface.OnKeyListener {
    public final ConfirmDialogFragment dialog;

    public DialogBackKeyListener(ConfirmDialogFragment confirmDialogFragment) {
        this.dialog = confirmDialogFragment;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        ConfirmDialogFragment confirmDialogFragment = dialog;
        Intrinsics.checkNotNullParameter(confirmDialogFragment, "this$0");
        // Only react when the back key is released
        if (keyCode != 4 || keyEvent.getAction() != 1) {
            return false;
        }
        // With useYesAction the only visible button runs positiveAction, so back matches it;
        // otherwise back counts as the negative answer.
        Function0<Unit> action = confirmDialogFragment.useYesAction ? confirmDialogFragment.positiveAction : confirmDialogFragment.negativeAction;
        if (action != null) {
            action.invoke();
        }
        confirmDialogFragment.dismiss();
        // Returning true consumes the event; other keys, and the back key being pressed down,
        // return false and keep the default handling.
        return true;
    }
}
