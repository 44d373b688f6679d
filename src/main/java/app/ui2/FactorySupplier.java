/*
 * Returns the hosting activity's default ViewModelProvider factory on each invoke, so
 * PlayerFragment's ProjectViewModel lazy builds the model with the activity's factory.
 */
package app.ui2;

import androidx.fragment.app.Fragment;

public final class FactorySupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final Fragment this_viewModels;

    public FactorySupplier(Fragment fragment) {
        super(0);
        this.this_viewModels = fragment;
    }

    @Override
    public final Object invoke() {
        return this.this_viewModels.requireActivity().getDefaultViewModelProviderFactory();
    }
}
