/*
 * Abstract binding with an icon, a label text view and three bound values: the label text, a
 * visible flag and an expanded flag. bind attaches to an already inflated view by asking the
 * data-binding mapper for the binder of the title_bar_with_btn_and_title layout.
 * ExpandableLabelBindingImpl supplies the setters.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ExpandableLabelBinding extends ViewDataBinding {

    public final ImageView icon;

    public final TextView labelView;

    public String label;

    public Boolean visible;

    public Boolean expanded;

    public ExpandableLabelBinding(Object _bindingComponent, View _root, ImageView icon,
            TextView labelView) {
        super(_bindingComponent, _root, 0);
        this.icon = icon;
        this.labelView = labelView;
    }

    @NonNull
    public static ExpandableLabelBinding bind(@NonNull View view) {
        return (ExpandableLabelBinding) DataBindingUtil.sMapper.getDataBinder(ViewDataBinding.checkAndCastToBindingComponent(null), view, app.R.layout.title_bar_with_btn_and_title);
    }

    public abstract void setExpanded(Boolean expanded);

    public abstract void setLabel(String label);

    public abstract void setVisible(Boolean visible);
}
