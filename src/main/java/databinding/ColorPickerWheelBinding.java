/*
 * Inflates layout color_picker_wheel and finds the hue and saturation wheel and its thumb under
 * the root that getRoot returns.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valnotix.vrew.android.R;

/**
 * Views of color_picker_wheel: the hue and saturation wheel and its thumb.
 */
public final class ColorPickerWheelBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final View wheel;
    public final View thumb;

    private ColorPickerWheelBinding(ConstraintLayout root) {
        this.root = root;
        this.wheel = root.findViewById(R.id.wheel);
        this.thumb = root.findViewById(R.id.thumb);
    }

    public static ColorPickerWheelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating detached keeps the cast and lookups on the wheel's own root rather than on
        // parent. Attaching is done separately and needs a non-null parent.
        View view = inflater.inflate(R.layout.color_picker_wheel, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new ColorPickerWheelBinding((ConstraintLayout) view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
