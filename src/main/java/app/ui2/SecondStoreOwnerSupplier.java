/*
 * Returns the hosting activity's ViewModelStore on each invoke, so PlayerFragment's
 * ProjectSettingsViewModel lives in, and is shared through, the activity's store.
 */
package app.ui2;

import androidx.fragment.app.Fragment;

public final class SecondStoreOwnerSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final Fragment $this_activityViewModels;

    public SecondStoreOwnerSupplier(Fragment fragment) {
        super(0);
        this.$this_activityViewModels = fragment;
    }

    @Override
    public final Object invoke() {
        return this.$this_activityViewModels.requireActivity().getViewModelStore();
    }
}
