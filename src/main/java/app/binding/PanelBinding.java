/*
 * Abstract binding for a panel made of a root container, a title text view and a nullable
 * IconLabelModel. Subclasses implement setModel to push the model's resources into their views;
 * ImagePanelBindingImpl adds an image view for the icon.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import app.adapter.IconLabelAdapter;

public abstract class PanelBinding extends ViewDataBinding {

    public final ConstraintLayout container;

    public final TextView titleView;

    /**
     * May be null. The implementation then clears the icon and the label.
     */
    @Nullable
    public IconLabelAdapter.IconLabelModel model;

    public PanelBinding(Object _bindingComponent, View _root, ConstraintLayout container,
            TextView titleView) {
        super(_bindingComponent, _root, 0);
        this.container = container;
        this.titleView = titleView;
    }

    public abstract void setModel(@Nullable IconLabelAdapter.IconLabelModel model);

    public static final int DEFAULT_FLAGS;
    static {
        DEFAULT_FLAGS = 0;
    }
}
