/*
 * Shows a caption style preview and a button that opens the default caption style editor.
 * onCreateView builds the view binding by looking up each required child view, registers the
 * activity-result launcher and sets up the preview with a fixed size and text. captionStyle and
 * caption are filled from outside, by StyleObserver and CaptionEditFragment.loadCaption, and
 * DefaultStyleLauncher reads them when it builds the editor intent. Opening the editor first tries
 * to copy the player's current frame into a bitmap, so that ThumbnailSaver can store it before the
 * launch.
 */
package app.edit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.os.Bundle;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;

import com.valnotix.vrew.android.R;

import com.valnotix.vrew.android.model.CaptionStyle;
import com.valnotix.vrew.android.uiComponents.CaptionOverLayer;

import app.callbacks.ResultCallback;
import app.talrano.Clip;
import app.ui2.PixelCopyListener;
import app.ui2.PlayerFragment;
import app.viewbinding.CaptionStyleBinding;
import kotlin.jvm.internal.Intrinsics;

public final class CaptionStyleFragment extends Fragment {

    /**
     * Assigned in onCreateView; DefaultStyleLauncher throws if it runs before that.
     */
    public ActivityResultLauncher<Intent> editToDefaultCaptionStyleLauncher;
    /**
     * Starts as the default style and is replaced by StyleObserver when the transcript carries a
     * style; it is sent to the editor as an extra.
     */
    public CaptionStyle captionStyle;
    /**
     * Clip being edited; its caption text is sent to the editor, with fixed text used when it is
     * absent.
     */
    public Clip caption;
    public CaptionStyleBinding binding;

    public CaptionStyleFragment() {
        super(2131492929);
        this.captionStyle = CaptionStyle.Companion.getDefault();
    }

    /** Saves the player's current frame as the thumbnail, then opens the default caption style editor. */
    public final void openDefaultStyleEditor() {
        // The saver invokes the launcher after writing, so in the copy path the editor opens only
        // once the copied bitmap arrives.
        ThumbnailSaver saver = new ThumbnailSaver(this, new DefaultStyleLauncher(this));
        Fragment fragment = requireActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_container_player);
        // Null when the player container holds no PlayerFragment.
        SurfaceView surfaceView = fragment instanceof PlayerFragment ? ((PlayerFragment) fragment).binding.surfaceView : null;
        // With no surface, or an unmeasured one, there is nothing to copy, and a zero width or
        // height would make createBitmap throw, so the editor opens at once and no thumbnail is
        // written.
        if (surfaceView == null || surfaceView.getWidth() == 0 || surfaceView.getHeight() == 0) {
            new DefaultStyleLauncher(this).invoke();
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(surfaceView.getWidth(), surfaceView.getHeight(), Bitmap.Config.ARGB_8888);
        // PixelCopy fills the bitmap asynchronously, and the handler on the main looper delivers
        // the result to the listener on the main thread.
        PixelCopy.request(surfaceView, bitmap, new PixelCopyListener(saver, bitmap), new Handler(Looper.getMainLooper()));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated unattached; the fragment manager attaches the returned root.
        View view = inflater.inflate(2131492929, viewGroup, false);
        // id holds the view being looked up, so a missing one can be reported by name.
        int id = 2131296387;
        // id always holds the child currently being looked up, so when a lookup fails the nesting
        // falls through to the exception with that child's id.
        ConstraintLayout layout = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131296387);
        if (layout != null) {
            id = 2131296394;
            CaptionOverLayer layer = (CaptionOverLayer) ViewBindings.findChildViewById(view, 2131296394);
            if (layer != null) {
                id = 2131296395;
                ConstraintLayout layout1 = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131296395);
                if (layout1 != null) {
                    id = 2131296450;
                    View view1 = ViewBindings.findChildViewById(view, 2131296450);
                    if (view1 != null) {
                        id = 2131296591;
                        ImageView view2 = (ImageView) ViewBindings.findChildViewById(view, 2131296591);
                        if (view2 != null) {
                            id = 2131296608;
                            ConstraintLayout layout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131296608);
                            if (layout2 != null) {
                                id = 2131296890;
                                TextView view3 = (TextView) ViewBindings.findChildViewById(view, 2131296890);
                                if (view3 != null) {
                                    id = 2131296903;
                                    TextView view4 = (TextView) ViewBindings.findChildViewById(view, 2131296903);
                                    if (view4 != null) {
                                        // The trailing 1 is stored as bindingType, which the root
                                        // selection below reads.
                                        this.binding = new CaptionStyleBinding((ConstraintLayout) view, layout, layer, layout1, view1,
                                                view2, layout2, view3, view4, 1);
                                        // A new launcher is registered each time the view is
                                        // created; its callback receives the editor's result.
                                        ActivityResultLauncher<Intent> launcher = registerForActivityResult(
                                                new ActivityResultContracts.StartActivityForResult(), new ResultCallback(this, 17));
                                        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResult(...)");
                                        this.editToDefaultCaptionStyleLauncher = launcher;
                                        // Next, a click on the style button area calls
                                        // openDefaultStyleEditor.
                                        CaptionStyleBinding captionStyleBinding = this.binding;
                                        if (captionStyleBinding == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        ((ConstraintLayout) captionStyleBinding.styleButton)
                                                .setOnClickListener(v -> openDefaultStyleEditor());
                                        // The overlay is given a fixed video size and fixed text,
                                        // so later only its style changes, through StyleObserver.
                                        CaptionStyleBinding captionStyleBinding1 = this.binding;
                                        if (captionStyleBinding1 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        ((CaptionOverLayer) captionStyleBinding1.overlay).setVideoSize(new Size(192, 192));
                                        CaptionStyleBinding captionStyleBinding2 = this.binding;
                                        if (captionStyleBinding2 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        ((CaptionOverLayer) captionStyleBinding2.overlay).setText("Vrew");
                                        CaptionStyleBinding captionStyleBinding3 = this.binding;
                                        if (captionStyleBinding3 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        int bindingType = captionStyleBinding3.bindingType;
                                        Object rootView = captionStyleBinding3.rootView;
                                        ConstraintLayout root;
                                        // Both branches cast rootView to ConstraintLayout, so
                                        // bindingType does not change the result here.
                                        switch (bindingType) {
                                            case 1:
                                                root = (ConstraintLayout) rootView;
                                                break;
                                            default:
                                                root = (ConstraintLayout) rootView;
                                                break;
                                        }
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
        // Reached only when a lookup returned null; the resource name in the message tells which
        // view the layout lacks.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
