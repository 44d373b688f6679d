package binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * A two-view list row (language, community link, date group): a root and two views, in the order
 * each row's adapter passes them.
 */
public final class ColorPickerBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final View firstView;
    public final View secondView;

    public ColorPickerBinding(ConstraintLayout root, View firstView, View secondView, int unused) {
        this.root = root;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    public ColorPickerBinding(ConstraintLayout root, View firstView, View secondView) {
        this(root, firstView, secondView, 0);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
