/*
 * Returns the hosting activity's default CreationExtras on each invoke, for the ProjectViewModel
 * lazy in PlayerFragment; requireActivity throws while the fragment is detached.
 */
package app.ui2;

import androidx.fragment.app.Fragment;

public final class CreationExtrasSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final Fragment this_viewModels;

    public CreationExtrasSupplier(Fragment fragment) {
        super(0);
        this.this_viewModels = fragment;
    }

    @Override
    public final Object invoke() {
        return this.this_viewModels.requireActivity().getDefaultViewModelCreationExtras();
    }
}
