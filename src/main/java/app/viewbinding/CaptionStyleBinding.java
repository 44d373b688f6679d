/*
 * Holds the caption style panel's views as public final fields, set once by the constructor from
 * views the caller has already found. Nothing here inflates a layout or looks a view up, so the
 * caller decides which view fills each slot.
 */
package app.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valnotix.vrew.android.uiComponents.CaptionOverLayer;

/** View binding of the caption-edit style panel: the style button with its preview overlay. */
public final class CaptionStyleBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout styleButton;
    /**
     * The overlay renders the caption text in its current style over the preview frame.
     */
    public final CaptionOverLayer overlay;
    public final ConstraintLayout previewLayout;
    public final View previewFrame;
    public final ImageView icon;
    public final ConstraintLayout labelLayout;
    public final TextView label;
    public final TextView title;
    public final int bindingType;

    public CaptionStyleBinding(ConstraintLayout rootView, ConstraintLayout styleButton, CaptionOverLayer overlay,
            ConstraintLayout previewLayout, View previewFrame, ImageView icon, ConstraintLayout labelLayout,
            TextView label, TextView title, int bindingType) {
        this.rootView = rootView;
        this.styleButton = styleButton;
        this.overlay = overlay;
        this.previewLayout = previewLayout;
        this.previewFrame = previewFrame;
        this.icon = icon;
        this.labelLayout = labelLayout;
        this.label = label;
        this.title = title;
        this.bindingType = bindingType;
    }

    /**
     * Returns the root given to the constructor, so a caller can attach or measure the whole panel
     * through one view.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
