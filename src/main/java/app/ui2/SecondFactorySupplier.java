/*
 * Returns the hosting activity's default ViewModelProvider factory on each invoke, the factory
 * PlayerFragment's ProjectSettingsViewModel lazy uses when it first creates the model.
 */
package app.ui2;

import androidx.fragment.app.Fragment;

public final class SecondFactorySupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final Fragment $this_activityViewModels;

    public SecondFactorySupplier(Fragment fragment) {
        super(0);
        this.$this_activityViewModels = fragment;
    }

    @Override
    public final Object invoke() {
        return this.$this_activityViewModels.requireActivity().getDefaultViewModelProviderFactory();
    }
}
