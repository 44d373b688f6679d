/*
 * Returns the hosting activity's ViewModelStore on each invoke; PlayerFragment's ProjectViewModel
 * lazy uses it, so that model is kept in the activity's store.
 */
package app.ui2;

import androidx.fragment.app.Fragment;

public final class StoreOwnerSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final Fragment this_viewModels;

    public StoreOwnerSupplier(Fragment fragment) {
        super(0);
        this.this_viewModels = fragment;
    }

    @Override
    public final Object invoke() {
        return this.this_viewModels.requireActivity().getViewModelStore();
    }
}
