/*
 * Routes a click on an ExportFragment button to that fragment's TaskListener, which is read from
 * callbackProvider at click time rather than stored here.
 */
package app.ui2;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import app.ui.TaskListener;

/**
 * One listener class for two buttons. Type 0 calls onExportClick on the owner's TaskListener; any other
 * type calls onCloseClick.
 */
public final class ModeClickListener implements View.OnClickListener {

    /**
     * Fixed at construction, so a given instance always performs the same action.
     */
    public final int type;
    public final ExportFragment owner;

    public ModeClickListener(ExportFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.type;
        ExportFragment owner = this.owner;
        switch (mode) {
            case 0: {
                // Throws NullPointerException if the listener was built with a null owner, before
                // callbackProvider is touched.
                Intrinsics.checkNotNullParameter(owner, "this$0");
                ((TaskListener) owner.callbackProvider.getValue()).onExportClick();
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(owner, "this$0");
                ((TaskListener) owner.callbackProvider.getValue()).onCloseClick();
                return;
            }
        }
    }
}
