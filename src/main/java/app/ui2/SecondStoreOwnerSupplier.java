package app.ui2;

import androidx.fragment.app.Fragment;

/**
 * Returns the activity's ViewModelStore, so the settings view model is shared across the activity.
 */
public final class SecondStoreOwnerSupplier extends S3.l_2 implements R3.a_2 {
    public final Fragment $this_activityViewModels;

    public SecondStoreOwnerSupplier(Fragment fragment) {
        super(0);
        this.$this_activityViewModels = fragment;
    }

    @Override
    public final Object a() {
        return this.$this_activityViewModels.requireActivity().getViewModelStore();
    }
}
