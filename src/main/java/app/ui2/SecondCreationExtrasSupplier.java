package app.ui2;

import androidx.fragment.app.Fragment;

/**
 * Returns the activity's default creation extras for creating the settings view model.
 */
public final class SecondCreationExtrasSupplier extends S3.l_2 implements R3.a_2 {
    public final Fragment $this_activityViewModels;

    public SecondCreationExtrasSupplier(Fragment fragment) {
        super(0);
        this.$this_activityViewModels = fragment;
    }

    @Override
    public final Object a() {
        return this.$this_activityViewModels.requireActivity().getDefaultViewModelCreationExtras();
    }
}
