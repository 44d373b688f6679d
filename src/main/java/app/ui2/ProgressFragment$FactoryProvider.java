/*
 * Returns the host activity's default view-model factory when invoked, so ProgressFragment's view
 * model is created by it; requireActivity throws if the fragment is detached.
 */
package app.ui2;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ProgressFragment$FactoryProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public ProgressFragment$FactoryProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
    }
}
