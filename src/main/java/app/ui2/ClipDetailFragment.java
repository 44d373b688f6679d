/*
 * Builds the export-result screen: a preview image, a duration text and a four-column grid of
 * share targets, all driven by the activity-scoped ExportViewModel. onCreateView inflates the
 * layout, checks each required child view and wraps them in a DialogBinding. It then observes
 * outputUri so that VideoUriLoader refreshes the preview and stores the duration in durationSec.
 * ShareActionHandler later reads that same outputUri and durationSec when a grid item is chosen,
 * so the binding, durationSec and the ViewModel form the state these helpers share with the
 * fragment.
 */
package app.ui2;

import androidx.viewbinding.ViewBindings;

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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.IconLabelAdapter;
import app.binding.DialogBinding;
import app.ui.ExportViewModel;

import com.valnotix.vrew.android.R;

public final class ClipDetailFragment extends Fragment {
    public static final int DEFAULT_INDEX;
    /**
     * Resolved on the first getValue, not at construction. The suppliers below call
     * requireActivity, so that first read must happen while the fragment is attached. Because the
     * store belongs to the activity, every fragment of that activity that asks for ExportViewModel
     * this way gets the same instance.
     */
    public final ViewModelLazy viewModel;
    /**
     * Assigned in onCreateView; every reader throws UninitializedPropertyAccessException while it
     * is still null.
     */
    public DialogBinding binding;
    /**
     * Written by VideoUriLoader as getDurationMicros divided by 1000, and read by
     * ShareActionHandler, which divides by 1000 again for the export log; it stays 0 until the
     * first non-null Uri arrives.
     */
    public long durationSec;

    static {
        DEFAULT_INDEX = 0;
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState
    ) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated without attaching, because the fragment manager adds the returned root to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_clip_detail, container, false);
        // Holds the ID of the lookup in progress. Each step below updates it before searching, so
        // if any child is absent the exception at the end names exactly that view. For example,
        // when the three images are found but the card is not, it still holds the card's ID at the
        // throw.
        int missingId = 2131296369;
        View topView = ViewBindings.findChildViewById(rootView, 2131296369);
        if (topView != null) {
            missingId = 2131296382;
            ImageView firstImage = (ImageView) ViewBindings.findChildViewById(rootView, 2131296382);
            if (firstImage != null) {
                missingId = 2131296578;
                ImageView secondImage = (ImageView) ViewBindings.findChildViewById(rootView, 2131296578);
                if (secondImage != null) {
                    missingId = 2131296589;
                    ImageView thirdImage = (ImageView) ViewBindings.findChildViewById(rootView, 2131296589);
                    if (thirdImage != null) {
                        missingId = 2131296611;
                        CardView card = (CardView) ViewBindings.findChildViewById(rootView, 2131296611);
                        if (card != null) {
                            missingId = 2131296623;
                            RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(rootView, 2131296623);
                            if (recycler != null) {
                                missingId = 2131296884;
                                TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, 2131296884);
                                if (firstText != null) {
                                    missingId = 2131296891;
                                    TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, 2131296891);
                                    if (secondText != null) {
                                        missingId = 2131296903;
                                        TextView thirdText = (TextView) ViewBindings.findChildViewById(rootView, 2131296903);
                                        if (thirdText != null) {
                                            // The inflated root must itself be a ConstraintLayout,
                                            // otherwise this cast throws ClassCastException.
                                            ConstraintLayout layout = (ConstraintLayout) rootView;
                                            // The binding must exist before outputUri is observed,
                                            // because VideoUriLoader reads it each time a value is
                                            // delivered.
                                            this.binding = new DialogBinding(layout, topView, firstImage, secondImage,
                                                    thirdImage, card, recycler, firstText, secondText, thirdText);
                                            LiveData outputUri = ((ExportViewModel) this.viewModel.getValue()).outputUri;
                                            LifecycleOwner viewOwner = this.getViewLifecycleOwner();
                                            VideoUriLoader loader = new VideoUriLoader(this);
                                            // Tied to the view lifecycle. Each new output Uri
                                            // reloads the preview and the duration.
                                            outputUri.observe(viewOwner, new ClipDetailFragment.LambdaObserver(loader));
                                            // ShareActionHandler receives the selected position
                                            // and uses it to look the target up in
                                            // IconLabelModel.items.
                                            IconLabelAdapter shareAdapter = new IconLabelAdapter();
                                            shareAdapter.listener = new ShareActionHandler(this);
                                            this.requireActivity();
                                            // Four share targets per row.
                                            GridLayoutManager layoutManager = new GridLayoutManager(this.requireActivity(), 4);
                                            DialogBinding listBinding = this.binding;
                                            // binding was assigned above on this same path, so
                                            // this check and the two like it below do not throw
                                            // here.
                                            if (listBinding == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                            RecyclerView recyclerView = (RecyclerView) listBinding.recyclerView;
                                            recyclerView.setAdapter(shareAdapter);
                                            recyclerView.setLayoutManager(layoutManager);
                                            // The checkBox field holds the preview image and is
                                            // cast to ImageView; tapping it runs
                                            // VideoPreviewClickListener.
                                            DialogBinding previewBinding = this.binding;
                                            if (previewBinding == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                            ((ImageView) previewBinding.checkBox)
                                                    .setOnClickListener(new VideoPreviewClickListener(this));
                                            DialogBinding rootBinding = this.binding;
                                            if (rootBinding == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                            ConstraintLayout root = rootBinding.root;
                                            Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                                            return root;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returned null; getResourceName turns
        // missingId into its resource name for the message.
        String message = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    /**
     * Only the lazy holder and its suppliers are created here, so constructing the fragment needs
     * no activity.
     */
    public ClipDetailFragment() {
        super(R.layout.fragment_clip_detail);
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(ExportViewModel.class);
        DetailStoreSupplier storeSupplier = new DetailStoreSupplier(this);
        DetailExtrasSupplier extrasSupplier = new DetailExtrasSupplier(this);
        DetailOwnerSupplier ownerSupplier = new DetailOwnerSupplier(this);
        viewModel = new ViewModelLazy<>(viewModelClass, storeSupplier, ownerSupplier, extrasSupplier);
    }

    /**
     * Adapts a Function1 to LiveData's Observer: each onChanged passes the value straight to the
     * wrapped function.
     */
    public static final class LambdaObserver implements Observer, FunctionAdapter {
        public final Function1 function;

        public LambdaObserver(VideoUriLoader loader) {
            this.function = loader;
        }

        @Override
        public final Function1 getFunctionDelegate() {
            return this.function;
        }

        @Override
        public final void onChanged(Object value) {
            this.function.invoke(value);
        }

        /**
         * Two observers are equal when the other is also an Observer and a FunctionAdapter whose
         * delegate equals this one's. Wrapping the same loader twice therefore gives equal
         * observers, and hashCode uses the same delegate to stay consistent.
         */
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

    /**
     * Supplies the activity's default CreationExtras to the ViewModelLazy. Like the other two
     * suppliers, it is called only when the ViewModel is first resolved, and requireActivity
     * throws IllegalStateException if the fragment is detached at that moment.
     */
    public static final class DetailExtrasSupplier extends Lambda implements Function0 {
        public final Fragment fragment;

        public DetailExtrasSupplier(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final Object invoke() {
            return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
        }
    }

    /**
     * Supplies the activity's default ViewModelProvider.Factory, which is used when the store has
     * no ExportViewModel yet.
     */
    public static final class DetailOwnerSupplier extends Lambda implements Function0 {
        public final Fragment fragment;

        public DetailOwnerSupplier(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final Object invoke() {
            return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
        }
    }

    /**
     * Supplies the activity's ViewModelStore, which scopes ExportViewModel to the activity rather
     * than to this fragment.
     */
    public static final class DetailStoreSupplier extends Lambda implements Function0 {
        public final Fragment fragment;

        public DetailStoreSupplier(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final Object invoke() {
            return this.fragment.requireActivity().getViewModelStore();
        }
    }
}
