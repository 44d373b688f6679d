/*
 * Shows a six-column grid of edit-menu items for one edit tab and keeps it in step with the
 * project's caption setting. The constructor takes the click listener and sets up two
 * activity-scoped ViewModels. onCreateView reads the tab ID from the arguments, builds an
 * EditMenuAdapter, wires the listener into it and observes both the transcript and the settings
 * LiveData. When the caption flag in the settings changes, SettingsHandler copies it into the
 * adapter's firstBind and redraws the list; useCaption remembers the last flag applied, so
 * repeated equal values do nothing.
 */
package app.ui2;

import androidx.viewbinding.ViewBindings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.EditMenuAdapter;
import app.adapter.EditTabAdapter;
import app.binding.LayoutRecyclerPair;
import app.edit.TranscriptViewModel;
import app.ui.ProjectSettingsViewModel;

import com.valnotix.vrew.android.R;
import com.valnotix.vrew.android.model.ProjectSettings;

public final class ClipListFragment extends Fragment {

    /**
     * Both lazies resolve against the activity's ViewModelStore on the first getValue, so this
     * fragment shares TranscriptViewModel and ProjectSettingsViewModel with the activity's other
     * fragments. The first read must happen while the fragment is attached.
     */
    public final ViewModelLazy clipViewModel;
    public final ViewModelLazy settingsViewModel;
    /**
     * Assigned in onCreateView; readers throw UninitializedPropertyAccessException while it is
     * null.
     */
    public LayoutRecyclerPair binding;
    /**
     * Replaced with a new instance on each onCreateView; SettingsHandler writes firstBind into
     * whichever adapter is current.
     */
    public EditMenuAdapter adapter;
    /**
     * Handed to every adapter built in onCreateView as its clickListener.
     */
    public final EditTabAdapter.EditTabListener listener;

    /**
     * The last caption flag pushed to the adapter. Each new settings value is compared with it, so
     * only a real change triggers a full redraw.
     */
    public boolean useCaption;

    /**
     * Only stores the listener and creates lazy holders; the suppliers run later, when a ViewModel
     * is first read.
     */
    public ClipListFragment(EditTabAdapter.EditTabListener listener) {
        super(R.layout.fragment_clip_list);

        this.listener = listener;
        KClass clipClass = Reflection.getOrCreateKotlinClass(TranscriptViewModel.class);
        ClipStoreSupplier clipStore = new ClipStoreSupplier(this);
        ClipExtrasSupplier clipExtras = new ClipExtrasSupplier(this);
        ClipOwnerSupplier clipOwner = new ClipOwnerSupplier(this);
        clipViewModel = new ViewModelLazy<>(clipClass, clipStore, clipOwner, clipExtras);
        KClass settingsClass = Reflection.getOrCreateKotlinClass(ProjectSettingsViewModel.class);
        SettingsStoreSupplier settingsStore = new SettingsStoreSupplier(this);
        SettingsExtrasSupplier settingsExtras = new SettingsExtrasSupplier(this);
        SettingsOwnerSupplier settingsOwner = new SettingsOwnerSupplier(this);
        settingsViewModel = new ViewModelLazy<>(settingsClass, settingsStore, settingsOwner, settingsExtras);
        useCaption = true;
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState
    ) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        View rootView = inflater.inflate(R.layout.fragment_clip_list, container, false);
        // The recycler is the only required child; without it, view creation fails at once with a
        // NullPointerException naming the missing resource.
        RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recycler);
        if (recycler == null) {
            String missingId = rootView.getResources().getResourceName(R.id.recycler);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        } else {
            this.binding = new LayoutRecyclerPair((ConstraintLayout) rootView, recycler, 0);
            // Defaults to 0 when there are no arguments; Bundle.getInt also returns 0 when the key
            // is absent.
            int editTabId = 0;
            Bundle args = getArguments();
            if (args != null) {
                String argKey = EditTabAdapter.tag;
                editTabId = args.getInt(argKey);
            }

            FragmentActivity activity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
            // A new adapter is built each time the view is created, and useCaption is reset right
            // after to match it. Otherwise, if a false setting had been applied before the view
            // was recreated, the next false value would look unchanged and the new adapter would
            // never receive it.
            this.adapter = new EditMenuAdapter(editTabId, activity);
            // A new adapter starts with firstBind true, as for captions on.
            this.useCaption = true;
            LayoutRecyclerPair layoutBinding = this.binding;
            // binding and adapter were assigned above on this path, so this check and the later
            // ones do not throw here.
            if (layoutBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            requireActivity();
            // Six items per row.
            GridLayoutManager layoutManager = new GridLayoutManager(requireActivity(), 6);
            RecyclerView recyclerControl = layoutBinding.recycler;
            recyclerControl.setLayoutManager(layoutManager);
            LayoutRecyclerPair animatorBinding = this.binding;
            if (animatorBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            // Removes the default item animator, so item changes in this list are shown without
            // animation.
            animatorBinding.recycler.setItemAnimator(null);
            LayoutRecyclerPair adapterBinding = this.binding;
            if (adapterBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            EditMenuAdapter menuAdapter = this.adapter;
            if (menuAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }

            RecyclerView menuRecycler = adapterBinding.recycler;
            menuRecycler.setAdapter(menuAdapter);
            menuAdapter = this.adapter;
            if (menuAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }

            // Item clicks go straight to the listener passed to the constructor.
            menuAdapter.clickListener = this.listener;
            LiveData transcript = ((TranscriptViewModel) this.clipViewModel.getValue()).transcript;
            LifecycleOwner transcriptOwner = getViewLifecycleOwner();
            // TranscriptHandler only checks that each transcript value is non-null; a null value
            // throws NullPointerException.
            TranscriptHandler clipObserver = new ClipListFragment.TranscriptHandler();
            // Both observers follow this fragment's view lifecycle, so they end with the view.
            // LiveData delivers the current value as soon as the owner is active.
            transcript.observe(transcriptOwner, new ClipListFragment.LambdaObserver(clipObserver));
            // Settings go to SettingsHandler, which is the observer that changes the adapter.
            LiveData settings = ((ProjectSettingsViewModel) this.settingsViewModel.getValue()).settings;
            LifecycleOwner settingsOwner = getViewLifecycleOwner();
            SettingsHandler settingsObserver = new ClipListFragment.SettingsHandler();
            settings.observe(settingsOwner, new ClipListFragment.LambdaObserver(settingsObserver));
            LayoutRecyclerPair rootBinding = this.binding;
            if (rootBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            ConstraintLayout root = rootBinding.root;
            Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
            return root;
        }
    }

    /**
     * Supplies the activity's default CreationExtras for TranscriptViewModel; requireActivity
     * throws IllegalStateException if the fragment is detached when the ViewModel is first read.
     */
    public static final class ClipExtrasSupplier extends Lambda implements Function0 {
        public final Fragment fragment;

        public ClipExtrasSupplier(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final Object invoke() {
            return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
        }
    }

    /**
     * Supplies the activity's default factory for TranscriptViewModel.
     */
    public static final class ClipOwnerSupplier extends Lambda implements Function0 {
        public final Fragment fragment;

        public ClipOwnerSupplier(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final Object invoke() {
            return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
        }
    }

    /**
     * Supplies the activity's ViewModelStore, scoping TranscriptViewModel to the activity.
     */
    public static final class ClipStoreSupplier extends Lambda implements Function0 {
        public final Fragment fragment;

        public ClipStoreSupplier(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final Object invoke() {
            return this.fragment.requireActivity().getViewModelStore();
        }
    }

    /**
     * Does the same as ClipExtrasSupplier, for ProjectSettingsViewModel.
     */
    public static final class SettingsExtrasSupplier extends Lambda implements Function0 {
        public final Fragment fragment;

        public SettingsExtrasSupplier(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final Object invoke() {
            return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
        }
    }

    /**
     * An inner class, so it can update the enclosing fragment's useCaption and adapter.
     */
    private final class SettingsHandler extends Lambda implements Function1 {
        SettingsHandler() {
            super(1);
        }

        @Override
        public final Object invoke(Object p1) {
            // The cast assumes a non-null ProjectSettings; a null value would throw
            // NullPointerException at getUseCaption.
            boolean supported = ((ProjectSettings) p1).getUseCaption();
            ClipListFragment fragment = ClipListFragment.this;
            // Example: useCaption is true and settings arrive with captions off, so the flag
            // becomes false, the adapter's firstBind becomes false and the list redraws. A second
            // value with captions off matches the flag and changes nothing.
            if (supported != fragment.useCaption) {
                fragment.useCaption = supported;
                EditMenuAdapter menuAdapter = fragment.adapter;
                if (menuAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                menuAdapter.firstBind = supported;
                // Rebinds every item after firstBind changes.
                menuAdapter.notifyDataSetChanged();
            }

            return Unit.INSTANCE;
        }
    }

    /**
     * Supplies the activity's default factory for ProjectSettingsViewModel.
     */
    public static final class SettingsOwnerSupplier extends Lambda implements Function0 {
        public final Fragment fragment;

        public SettingsOwnerSupplier(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final Object invoke() {
            return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
        }
    }

    /**
     * Supplies the activity's ViewModelStore, scoping ProjectSettingsViewModel to the activity.
     */
    public static final class SettingsStoreSupplier extends Lambda implements Function0 {
        public final Fragment fragment;

        public SettingsStoreSupplier(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final Object invoke() {
            return this.fragment.requireActivity().getViewModelStore();
        }
    }

    /**
     * Static and stateless: it has no access to the fragment and returns Unit after the null
     * check.
     */
    private static final class TranscriptHandler extends Lambda implements Function1 {
        TranscriptHandler() {
            super(1);
        }

        @Override
        public final Object invoke(Object p1) {
            Intrinsics.checkNotNull(p1);
            return Unit.INSTANCE;
        }
    }

    /**
     * The same adapter as in ClipDetailFragment: it forwards each LiveData value to a Function1
     * and treats two observers as equal when their delegates are equal, with hashCode taken from
     * the delegate.
     */
    public static final class LambdaObserver implements Observer, FunctionAdapter {

        public final Function1 function;

        public LambdaObserver(Function1 function) {
            this.function = function;
        }

        @Override
        public final Function1 getFunctionDelegate() {
            return this.function;
        }

        @Override
        public final void onChanged(Object value) {
            this.function.invoke(value);
        }

        @Override
        public final boolean equals(Object other) {
            boolean isObserver = other instanceof Observer;
            boolean same = false;
            if (isObserver && other instanceof FunctionAdapter) {
                Object otherFunction = ((FunctionAdapter) other).getFunctionDelegate();
                same = Intrinsics.areEqual(this.function, otherFunction);
            }
            return same;
        }

        @Override
        public final int hashCode() {
            return this.function.hashCode();
        }
    }

}
