/*
 * Applies a tap in the vertical alignment list to the caption style and moves the vertical offset
 * slider to a preset for that alignment. BOTTOM uses the default style's offset, TOP uses its
 * mirror (100 minus it), and MIDDLE uses 50. The slider belongs to an OffsetSettingsFragment found
 * under R.id.positionEditLayout in the activity's fragment manager. If that fragment or its slider
 * is absent, only the alignment changes. Last, the edit activity redraws its overlay and clears
 * its other inputs.
 */
package app.captionstyle;

import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.Fragment;

import app.adapter.Alignment;
import app.adapter.ChoiceAdapter;

import com.valnotix.vrew.android.R;
import com.valnotix.vrew.android.activity.EditDefaultCaptionStyleActivity;
import com.valnotix.vrew.android.model.CaptionStyle;
import com.valnotix.vrew.android.model.CaptionVerticalAlignment;

public final class VerticalAlignListener implements ChoiceAdapter.ItemClickListener {
    public final CaptionStyleFragment fragment;

    public VerticalAlignListener(CaptionStyleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(Alignment option) {
        Intrinsics.checkNotNullParameter(option, "option");
        CaptionVerticalAlignment captionVerticalAlignment = null;
        // Only TOP, MIDDLE and BOTTOM map. Any other Alignment, such as LEFT, leaves the value
        // null and the tap is ignored.
        switch (option) {
            case TOP:
                captionVerticalAlignment = CaptionVerticalAlignment.TOP;
                break;
            case MIDDLE:
                captionVerticalAlignment = CaptionVerticalAlignment.MIDDLE;
                break;
            case BOTTOM:
                captionVerticalAlignment = CaptionVerticalAlignment.BOTTOM;
                break;
        }
        if (captionVerticalAlignment != null) {
            this.fragment.getCaptionStyle().setVerticalAlignment(captionVerticalAlignment);
            int newOffset;
            // Worked example: if the default offset were 10, BOTTOM gives 10, TOP gives 90 and
            // MIDDLE gives 50. TOP mirrors BOTTOM around 50.
            switch (captionVerticalAlignment) {
                case TOP:
                    newOffset = Integer.valueOf(100 - CaptionStyle.Companion.getDefault().getVerticalOffset());
                    break;
                case MIDDLE:
                    newOffset = 50;
                    break;
                case BOTTOM:
                    newOffset = Integer.valueOf(CaptionStyle.Companion.getDefault().getVerticalOffset());
                    break;
                default:
                    throw new kotlin.NoWhenBranchMatchedException();
            }
            // The slider moves only when the style's current offset differs from the preset. This
            // method never writes the offset into the style directly.
            if (this.fragment.getCaptionStyle().getVerticalOffset() != newOffset) {
                // requireActivity throws if the fragment is detached. findFragmentById returns
                // null when no fragment has that id.
                Fragment offsetFragment = this.fragment.requireActivity().getSupportFragmentManager().findFragmentById(R.id.positionEditLayout);
                OffsetSettingsFragment offsetSettings = null;
                if (offsetFragment instanceof OffsetSettingsFragment) {
                    offsetSettings = (OffsetSettingsFragment) offsetFragment;
                }
                // A missing fragment or missing slider skips the move without error.
                if (offsetSettings != null) {
                    SliderFragment slider = offsetSettings.verticalOffsetSlider();
                    if (slider != null) {
                        slider.setValue(newOffset);
                    }
                }
            }
            // The redraw comes after the alignment and slider updates so it reflects both.
            EditDefaultCaptionStyleActivity edit = this.fragment.getEditActivity();
            if (edit != null) {
                edit.invalidateOverlay();
            }
            EditDefaultCaptionStyleActivity edit2 = this.fragment.getEditActivity();
            if (edit2 != null) {
                edit2.clearOtherInputs(null);
            }
        }
    }


}
