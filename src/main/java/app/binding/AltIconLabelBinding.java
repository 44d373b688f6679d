/*
 * Abstract binding holding an icon, a label view and a nullable selected flag;
 * AltIconLabelBindingImpl implements setSelected to store the flag and refresh both views.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class AltIconLabelBinding extends ViewDataBinding {

    public final ImageView icon;

    public final TextView label;

    @Nullable
    public Boolean selected;

    public AltIconLabelBinding(Object _bindingComponent, View _root, ImageView icon,
            TextView label) {
        super(_bindingComponent, _root, 0);
        this.icon = icon;
        this.label = label;
    }

    public abstract void setSelected(@Nullable Boolean selected);
}
