/*
 * Inflates layout color_picker_slider and finds the track and its thumb under the root that
 * getRoot returns.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valnotix.vrew.android.R;

/**
 * Views of color_picker_slider: the brightness track and its thumb.
 */
public final class ColorPickerSliderBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final View track;
    public final View thumb;

    private ColorPickerSliderBinding(ConstraintLayout root) {
        this.root = root;
        this.track = root.findViewById(R.id.track);
        this.thumb = root.findViewById(R.id.thumb);
    }

    public static ColorPickerSliderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated with attachToRoot false, so the returned view is the slider's own root.
        // It is then added to parent by hand when asked, which keeps the cast and the lookups on
        // that root. parent must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.color_picker_slider, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new ColorPickerSliderBinding((ConstraintLayout) view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
