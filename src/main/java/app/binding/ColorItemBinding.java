package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

/**
 * A choice row: a root and one image, the alignment icon of a position choice or the check mark of
 * a colour swatch (whose root background is the swatch).
 */
public final class ColorItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView colorView;
    public final ImageView imageView;

    public ColorItemBinding(ConstraintLayout root, ImageView colorView, int unused) {
        this.root = root;
        this.colorView = colorView;
        this.imageView = colorView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /** Inflates a colour swatch. */
    public static ColorItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_color, parent, attachToParent);
        return new ColorItemBinding((ConstraintLayout) root, ViewBindings.findChildViewById(root, R.id.imageView), 0);
    }
}
