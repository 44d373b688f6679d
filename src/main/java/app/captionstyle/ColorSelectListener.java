package app.captionstyle;

import androidx.fragment.app.Fragment;

import app.adapter.ColorAdapter;

/**
 * Sends a picked color to the enclosing StyleColorPickerFragment in STANDARD mode. If the picker is
 * not nested in one, the pick is dropped.
 */
public final class ColorSelectListener implements ColorAdapter.OnColorSelectedListener {
    public final ColorPaletteFragment fragment;

    public ColorSelectListener(ColorPaletteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onColorSelected(int color) {
        StyleColorPickerFragment parent = null;
        Fragment parentFrag = this.fragment.getParentFragment();
        if (parentFrag instanceof StyleColorPickerFragment) {
            parent = (StyleColorPickerFragment) parentFrag;
        }
        if (parent != null) {
            parent.applyColor(color, ColorMode.STANDARD);
        }
    }
}
