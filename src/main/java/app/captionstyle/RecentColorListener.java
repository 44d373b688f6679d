/*
 * Applies a color picked from the recent colors list to StyleColorPickerFragment. It then
 * refreshes the fragment's child so the child shows the new color.
 */
package app.captionstyle;

import app.adapter.ColorAdapter;

public final class RecentColorListener implements ColorAdapter.OnColorSelectedListener {
    public final StyleColorPickerFragment fragment;

    public RecentColorListener(StyleColorPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onColorSelected(int color) {
        // The color mode passed is null, unlike the STANDARD that palette picks send.
        this.fragment.applyColor(color, null);
        this.fragment.refreshChildFragment();
    }
}
