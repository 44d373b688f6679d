/*
 * Intercepts the back button on the export screen. While an export is in progress, it asks for
 * confirmation in a dialog whose confirm action is CancelExportAction. In any other state it
 * closes the screen at once.
 */
package app.ui;

import androidx.activity.OnBackPressedCallback;

import com.valnotix.vrew.android.activity.ExportActivity;

import app.dialog.ConfirmDialogFragment;

public final class ExportBackPressedCallback extends OnBackPressedCallback {
    public final ExportActivity activity;

    public ExportBackPressedCallback(ExportActivity activity) {
        // Passing true registers the callback as enabled, so it receives back presses as soon as
        // it is added.
        super(true);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        ConfirmDialogFragment confirmDialogFragment;
        String tag;
        ExportActivity exportActivity = this.activity;
        ExportActivity.ExportState state = exportActivity.exportState;
        ExportActivity.ExportState inProgress = ExportActivity.ExportState.IN_PROGRESS;
        if (state == inProgress) {
            confirmDialogFragment = new ConfirmDialogFragment(2131820592, 2131820712, 2131820595, 2131820594, false, true, true, new CancelExportAction(this.activity), 256);
            tag = null;
        } else {
            exportActivity.finish();
            return;
        }
        confirmDialogFragment.show(exportActivity.getSupportFragmentManager(), tag);
    }
}
