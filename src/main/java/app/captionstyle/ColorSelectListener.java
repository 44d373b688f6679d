package app.captionstyle;

import androidx.fragment.app.Fragment;

import app.adapter.ColorAdapter;

/**
 * Sends a picked color to the enclosing ColorPickerFragment2 in STANDARD mode. If the picker is
 * not nested in one, the pick is dropped.
 */
public final class ColorSelectListener implements ColorAdapter.OnColorSelectedListener {
    public final ColorPickerFragment3 fragment;

    public ColorSelectListener(ColorPickerFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onColorSelected(int color) {
        int defaultIndex = ColorPickerFragment3.DEFAULT_INDEX;
        ColorPickerFragment2 parent = null;
        Fragment parentFrag = this.fragment.getParentFragment();
        if (parentFrag instanceof ColorPickerFragment2) {
            parent = (ColorPickerFragment2) parentFrag;
        }
        if (parent != null) {
            parent.applyColor(color, ColorMode.STANDARD);
        }
    }
}
