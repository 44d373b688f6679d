/*
 * Returns the hosting activity's default CreationExtras on each invoke; PlayerFragment gives it to
 * the ProjectSettingsViewModel lazy, so that model is created with activity-level extras.
 */
package app.ui2;

import androidx.fragment.app.Fragment;

public final class SecondCreationExtrasSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final Fragment $this_activityViewModels;

    public SecondCreationExtrasSupplier(Fragment fragment) {
        super(0);
        this.$this_activityViewModels = fragment;
    }

    @Override
    public final Object invoke() {
        return this.$this_activityViewModels.requireActivity().getDefaultViewModelCreationExtras();
    }
}
