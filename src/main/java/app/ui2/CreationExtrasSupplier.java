package app.ui2;

import androidx.fragment.app.Fragment;

/**
 * Returns the activity's default creation extras, so the view model is created with activity-level
 * arguments.
 */
public final class CreationExtrasSupplier extends S3.l_2 implements R3.a_2 {
    public final Fragment this_viewModels;

    public CreationExtrasSupplier(Fragment fragment) {
        super(0);
        this.this_viewModels = fragment;
    }

    @Override
    public final Object a() {
        return this.this_viewModels.requireActivity().getDefaultViewModelCreationExtras();
    }
}
