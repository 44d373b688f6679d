/*
 * Forwards a color-mode choice from an EnumFilterAdapter to StyleColorPickerFragment.setColorMode.
 */
package app.captionstyle;

import kotlin.jvm.internal.Intrinsics;

import app.adapter.EnumFilterAdapter;

public final class ColorModeListener implements EnumFilterAdapter.OnEnumSelectListener<ColorMode> {
    public final StyleColorPickerFragment fragment;

    public ColorModeListener(StyleColorPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(ColorMode item) {
        // A null item throws here, before the fragment is touched.
        Intrinsics.checkNotNullParameter(item, "item");
        fragment.setColorMode((ColorMode) item);
    }
}
