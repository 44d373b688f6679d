/*
 * Registered by CaptionEditFragment on CaptionViewModel.captions for the lifetime of its view.
 * Each emission is written into captionData, including null. When the transcript has a style and a
 * CaptionStyleFragment sits in R.id.style_fragment, the style is pushed both to that fragment's
 * captionStyle field, which DefaultStyleLauncher later sends, and to its overlay.
 */
package app.edit;

import app.talrano.Transcript;
import app.viewbinding.CaptionStyleBinding;
import com.valnotix.vrew.android.R;
import com.valnotix.vrew.android.model.CaptionStyle;
import com.valnotix.vrew.android.uiComponents.CaptionOverLayer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import androidx.fragment.app.Fragment;

// Stores the observed transcript and shows its caption style in the style preview.
public final class StyleObserver extends Lambda implements Function1 {

    public final CaptionEditFragment fragment;

    public StyleObserver(CaptionEditFragment captionEditFragment) {
        super(1);
        this.fragment = captionEditFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Transcript transcript = (Transcript) obj;
        CaptionEditFragment captionEditFragment = this.fragment;
        // Stored before the null check, so a null emission leaves captionData null as well.
        captionEditFragment.captionData = transcript;
        if (transcript != null) {
            CaptionStyle captionStyle = transcript.captionStyle;
            // A transcript without a style leaves the preview and captionStyle at their previous
            // values.
            if (captionStyle != null) {
                // The preview updates only when a CaptionStyleFragment sits in
                // R.id.style_fragment. Otherwise only captionData changes.
                Fragment fragmentFindFragmentById = captionEditFragment.requireActivity().getSupportFragmentManager().findFragmentById(R.id.style_fragment);
                CaptionStyleFragment captionStyleFragment = fragmentFindFragmentById instanceof CaptionStyleFragment ? (CaptionStyleFragment) fragmentFindFragmentById : null;
                if (captionStyleFragment != null) {
                    captionStyleFragment.captionStyle = captionStyle;
                    // The style fragment's view must already exist; an unset binding throws here.
                    CaptionStyleBinding captionStyleBinding = captionStyleFragment.binding;
                    if (captionStyleBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((CaptionOverLayer) captionStyleBinding.overlay).setCaptionStyle(captionStyle);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
