/*
 * Turns a tap in the horizontal alignment list into a new horizontal alignment on the caption
 * style. It then asks the edit activity to redraw its overlay and clear its other inputs.
 */
package app.captionstyle;

import kotlin.jvm.internal.Intrinsics;

import app.adapter.Alignment;
import app.adapter.ChoiceAdapter;

import com.valnotix.vrew.android.activity.EditDefaultCaptionStyleActivity;
import com.valnotix.vrew.android.model.CaptionHorizontalAlignment;

public final class HorizontalAlignListener implements ChoiceAdapter.ItemClickListener {
    public final CaptionStyleFragment fragment;

    public HorizontalAlignListener(CaptionStyleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(Alignment option) {
        Intrinsics.checkNotNullParameter(option, "option");
        CaptionHorizontalAlignment captionHorizontalAlignment = null;
        // Only LEFT, CENTER and RIGHT map here. Any other Alignment, such as TOP, leaves the value
        // null, so the method does nothing.
        switch (option) {
            case LEFT:
                captionHorizontalAlignment = CaptionHorizontalAlignment.LEFT;
                break;
            case CENTER:
                captionHorizontalAlignment = CaptionHorizontalAlignment.CENTER;
                break;
            case RIGHT:
                captionHorizontalAlignment = CaptionHorizontalAlignment.RIGHT;
                break;
        }
        if (captionHorizontalAlignment != null) {
            // The style is written before invalidateOverlay so the redraw uses the new alignment.
            this.fragment.getCaptionStyle().setHorizontalAlignment(captionHorizontalAlignment);
            // With a host that is not the edit activity, the style still changes, but no redraw or
            // clearing happens.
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
