package app.edit;

import I0.J_2;

import android.content.Intent;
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

import com.valnotix.vrew.android.model.CaptionStyle;
import com.valnotix.vrew.android.uiComponents.CaptionOverLayer;

import app.callbacks.ResultCallback;
import app.talrano.Clip;
import app.viewbinding.CaptionStyleBinding;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shows a preview of the caption style and opens the editor for the default caption style.
 */
public final class CaptionStyleFragment extends Fragment {

    public ActivityResultLauncher<Intent> editToDefaultCaptionStyleLauncher;
    public CaptionStyle captionStyle;
    public Clip caption;
    public CaptionStyleBinding binding;

    public CaptionStyleFragment() {
        super(2131492929);
        // The style starts at the default, so the preview and the launcher have a value before any
        // transcript delivers one.
        this.captionStyle = CaptionStyle.Companion.getDefault();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(2131492929, viewGroup, false);
        // id holds the view being looked up, so a missing one can be reported by name.
        int id = 2131296387;
        // Required views are looked up one at a time. The first missing view ends the chain and
        // falls through to the throw below, with its id.
        ConstraintLayout layout = (ConstraintLayout) J_2.N(view, 2131296387);
        if (layout != null) {
            id = 2131296394;
            CaptionOverLayer layer = (CaptionOverLayer) J_2.N(view, 2131296394);
            if (layer != null) {
                id = 2131296395;
                ConstraintLayout layout1 = (ConstraintLayout) J_2.N(view, 2131296395);
                if (layout1 != null) {
                    id = 2131296450;
                    View view1 = J_2.N(view, 2131296450);
                    if (view1 != null) {
                        id = 2131296591;
                        ImageView view2 = (ImageView) J_2.N(view, 2131296591);
                        if (view2 != null) {
                            id = 2131296608;
                            ConstraintLayout layout2 = (ConstraintLayout) J_2.N(view, 2131296608);
                            if (layout2 != null) {
                                id = 2131296890;
                                TextView view3 = (TextView) J_2.N(view, 2131296890);
                                if (view3 != null) {
                                    id = 2131296903;
                                    TextView view4 = (TextView) J_2.N(view, 2131296903);
                                    if (view4 != null) {
                                        this.binding = new CaptionStyleBinding((ConstraintLayout) view, layout, layer, layout1, view1,
                                                view2, layout2, view3, view4, 1);
                                        // The result launcher must be registered before the
                                        // fragment is started, which onCreateView satisfies. It is
                                        // registered again each time the view is created.
                                        ActivityResultLauncher<Intent> launcher = registerForActivityResult(
                                                new ActivityResultContracts.StartActivityForResult(), new ResultCallback(this, 17));
                                        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResult(...)");
                                        this.editToDefaultCaptionStyleLauncher = launcher;
                                        CaptionStyleBinding captionStyleBinding = this.binding;
                                        if (captionStyleBinding == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        ((ConstraintLayout) captionStyleBinding.styleButton)
                                                .setOnClickListener(new com.google.android.material.datepicker.r_2(this, 13));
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
        String resourceName = view.getResources().getResourceName(id);
        // The message names the resource of the first view that was missing.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
