package app.ui2;

import androidx.fragment.app.Fragment;

/**
 * Takes the view model factory from the activity, not from this fragment.
 */
public final class FactorySupplier extends S3.l_2 implements R3.a_2 {
    public final Fragment this_viewModels;

    public FactorySupplier(Fragment fragment) {
        super(0);
        this.this_viewModels = fragment;
    }

    @Override
    public final Object a() {
        return this.this_viewModels.requireActivity().y();
    }
}
