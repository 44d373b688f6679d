package app.binding;

import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;

/**
 * The drawer row's on/off switch: a MotionLayout that moves its knob over its track.
 */
public final class ColorPickerBinding implements ViewBinding {
    public final MotionLayout root;
    public final View track;
    public final ImageFilterView knob;

    public ColorPickerBinding(MotionLayout root, View track, ImageFilterView knob, int unused) {
        this.root = root;
        this.track = track;
        this.knob = knob;
    }

    @Override
    public MotionLayout getRoot() {
        return root;
    }
}
