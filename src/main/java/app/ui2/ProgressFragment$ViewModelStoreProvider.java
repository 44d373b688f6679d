/*
 * Returns the host activity's view-model store when invoked, so ProgressFragment's view model is
 * shared with the activity and outlives the fragment; requireActivity throws if detached.
 */
package app.ui2;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ProgressFragment$ViewModelStoreProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public ProgressFragment$ViewModelStoreProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return this.fragment.requireActivity().getViewModelStore();
    }
}
