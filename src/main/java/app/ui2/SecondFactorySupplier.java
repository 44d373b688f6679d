package app.ui2;

import androidx.fragment.app.Fragment;

/**
 * Takes the settings view model factory from the activity, not from this fragment.
 */
public final class SecondFactorySupplier extends S3.l_2 implements R3.a_2 {
    public final Fragment $this_activityViewModels;

    public SecondFactorySupplier(Fragment fragment) {
        super(0);
        this.$this_activityViewModels = fragment;
    }

    @Override
    public final Object a() {
        return this.$this_activityViewModels.requireActivity().y();
    }
}
