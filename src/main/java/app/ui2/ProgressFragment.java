/*
 * Displays a spinning progress indicator with a status text and keeps it updated from the
 * activity-scoped ExportViewModel's progress. onCreateView builds the view binding by hand, starts
 * observing progress, puts the status view into its in-progress state and loads the rotation
 * animation. onResume starts that animation on the progress bar and onPause clears it. Both
 * lifecycle methods rely on onCreateView having set the binding and the animation first, and throw
 * otherwise.
 */
package app.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;

import app.binding.ProgressStatusBinding;
import app.ui.ExportViewModel;
import androidx.viewbinding.ViewBindings;
import util.pool.EngineInUseActivityBinding;
import upload.Upload;

import com.valnotix.vrew.android.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class ProgressFragment extends Fragment {
    /**
     * Resolves ExportViewModel lazily from the activity's store, factory and extras, so this
     * fragment sees the same instance as the activity and its other fragments. The first getValue
     * needs the fragment to be attached.
     */
    public final ViewModelLazy viewModel;
    public EngineInUseActivityBinding binding;
    /**
     * Loaded once in onCreateView and reused on every resume.
     */
    public Animation rotationAnimation;

    public ProgressFragment() {
        super(R.layout.progress_fragment);

        this.viewModel = new ViewModelLazy<ExportViewModel>(Reflection.getOrCreateKotlinClass(ExportViewModel.class), new ProgressFragment$ViewModelStoreProvider(this), new ProgressFragment$FactoryProvider(this), new ProgressFragment$CreationExtrasProvider(this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated without attaching to the container; the fragment manager attaches the returned
        // view itself.
        View root = inflater.inflate(R.layout.progress_fragment, container, false);
        View processingLayout = ViewBindings.findChildViewById(root, R.id.processing_layout);
        // If either child view is missing, the else branches below throw a NullPointerException
        // that names the missing id.
        if (processingLayout != null) {
            // The processing_layout child is bound as a circular_progress_bar layout, so that
            // include must use that layout.
            ProgressStatusBinding statusBinding = (ProgressStatusBinding) DataBindingUtil.bind(processingLayout);
            View statusText = ViewBindings.findChildViewById(root, R.id.status_text);
            if (statusText != null) {
                // The root view fills both layout slots of the binding.
                this.binding = new EngineInUseActivityBinding((ConstraintLayout) root, statusBinding, (ConstraintLayout) root, (TextView) statusText, 8);

                ((ExportViewModel) this.viewModel.getValue()).progress.observe(this.getViewLifecycleOwner(), new ProgressFragment$FunctionObserver(new ProgressObserver(this)));

                EngineInUseActivityBinding binding = this.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                ProgressStatusBinding progressBinding = (ProgressStatusBinding) binding.statusBinding;
                // The status view is put into its in-progress look before the first progress value
                // arrives.
                progressBinding.setProgressValue();
                binding = this.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                progressBinding = (ProgressStatusBinding) binding.statusBinding;
                progressBinding.setState(Upload.UploadState.IN_PROGRESS);
                Animation rotation = AnimationUtils.loadAnimation(this.requireActivity(), R.anim.rotation);
                Intrinsics.checkNotNullExpressionValue(rotation, "loadAnimation(...)");
                this.rotationAnimation = rotation;
                // fillAfter keeps the last rotation frame applied when the animation stops.
                rotation.setFillAfter(true);
                binding = this.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                ConstraintLayout rootLayout = binding.getRoot();
                Intrinsics.checkNotNullExpressionValue(rootLayout, "getRoot(...)");
                return rootLayout;
            } else {
                String name = root.getResources().getResourceName(R.id.status_text);
                throw new NullPointerException("Missing required view with ID: ".concat(name));
            }
        } else {
            String name = root.getResources().getResourceName(R.id.processing_layout);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        EngineInUseActivityBinding binding = this.binding;
        // Clearing the animation on pause stops the spin while the fragment is not in the
        // foreground; onResume starts it again.
        if (binding != null) {
            ((ProgressStatusBinding) binding.statusBinding).progressBar.clearAnimation();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        EngineInUseActivityBinding binding = this.binding;
        if (binding != null) {
            View progressBar = ((ProgressStatusBinding) binding.statusBinding).progressBar;
            Animation rotation = this.rotationAnimation;
            // startAnimation restarts the rotation from the beginning each time the fragment
            // returns to the foreground.
            if (rotation != null) {
                progressBar.startAnimation(rotation);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("rotation");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
