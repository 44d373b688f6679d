/*
 * Wraps the colour picker layout's root with its brightness slider and HSV wheel. The views come
 * either from the constructor or from looking them up under an inflated root with bind.
 */
package app.viewbinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valnotix.vrew.android.R;
import com.valnotix.vrew.android.uiComponents.ColorPickerCustomSlider;
import com.valnotix.vrew.android.uiComponents.ColorPickerCustomWheel;

/** View binding of layout color_picker: the HSV wheel and the brightness slider. */
public final class ColorPickerBinding {
    public final ConstraintLayout root;
    public final ColorPickerCustomSlider slider;
    public final ColorPickerCustomWheel wheel;

    public ColorPickerBinding(ConstraintLayout root, ColorPickerCustomSlider slider, ColorPickerCustomWheel wheel) {
        this.root = root;
        this.slider = slider;
        this.wheel = wheel;
    }

    /**
     * The view must be the layout's ConstraintLayout root, or the cast throws. A slider or wheel
     * id missing from the layout leaves that field null.
     */
    public static ColorPickerBinding bind(View view) {
        return new ColorPickerBinding((ConstraintLayout) view, view.findViewById(R.id.slider), view.findViewById(R.id.wheel));
    }
}
