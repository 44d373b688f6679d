/*
 * Feeds seek-bar moves into its SliderFragment. Each user-made progress change becomes the
 * fragment's value, snapped to a multiple of 10 for properties in SliderFragment.snapProperties,
 * and is pushed with UpdateSource.SEEK_BAR.
 */
package app.captionstyle;

import android.widget.SeekBar;

import java.util.List;

public final class SliderSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final SliderFragment fragment;

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public SliderSeekListener(SliderFragment sliderFragment) {
        this.fragment = sliderFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code arrives with fromUser false and is ignored, so only user input
        // changes the value.
        if (fromUser) {
            List<StyleProperty> list = SliderFragment.snapProperties;
            SliderFragment sliderFragment = this.fragment;
            boolean contains = list.contains(sliderFragment.property);
            int newValue = progress;
            // Math.round on a float rounds halves up: 47 gives 4.7 and then 50, 45 gives 4.5 and
            // then 50, and 44 gives 40.
            if (contains) {
                // Snap to the nearest multiple of 10
                float tens = (float) progress / 10;
                if (!Float.isNaN(tens)) {
                    newValue = 10 * Math.round(tens);
                } else {
                    throw new IllegalArgumentException("Cannot round NaN value.");
                }
            }
            sliderFragment.value = newValue;
            sliderFragment.update(SliderFragment.UpdateSource.SEEK_BAR);
        }
    }
}
