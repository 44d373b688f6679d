/*
 * Click listener that acts on one EditText according to an action code given at construction: 0
 * clears its focus, 1 requests focus, and any other value empties its text. One class serves
 * several buttons, each built with its own code.
 */
package app.ui2;

import android.view.View;
import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;

public final class EditTextClickListener implements View.OnClickListener {
    public final int action;
    public final EditText editText;

    public EditTextClickListener(EditText editText, int action) {
        this.action = action;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        EditText editText = this.editText;
        switch (action) {
            case 0: {
                Intrinsics.checkNotNullParameter(editText, "$editText");
                // Only focus changes here; the text is kept.
                editText.clearFocus();
                break;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(editText, "$editText");
                editText.requestFocus();
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(editText, "$editText");
                editText.setText("");
                break;
            }
        }
    }
}
