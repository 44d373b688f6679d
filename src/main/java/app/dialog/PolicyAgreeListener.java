package app.dialog;

import android.view.View;

import app.talrano.LocalPreferences;

/**
 * The policy sheet's agree button: with the box ticked it stores ALLOW_POLICY and closes the
 * sheet.
 */
public final class PolicyAgreeListener implements View.OnClickListener {
    public final PolicyBottomSheet sheet;

    public PolicyAgreeListener(PolicyBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        if (sheet.binding.agreeCheckBox.isChecked()) {
            ((LocalPreferences) sheet.lazyPreferences.getValue()).getPreferences().edit().putBoolean("ALLOW_POLICY", true).apply();
            sheet.dismiss();
        }
    }
}
