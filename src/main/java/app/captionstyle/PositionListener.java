package app.captionstyle;

import app.adapter.ColorAdapter;

/**
 * Applies a picked color with no mode, then refreshes the fragment's child fragment.
 */
public final class PositionListener implements ColorAdapter.OnColorSelectedListener {
    public final ColorPickerFragment2 fragment;

    public PositionListener(ColorPickerFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onColorSelected(int color) {
        this.fragment.applyColor(color, null);
        this.fragment.refreshChildFragment();
    }
}
