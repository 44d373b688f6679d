/*
 * Abstract data binding for one caption-background choice. The concrete subclass stores type and
 * selected in its setters, flags them dirty, and applies them to the label and root on the next
 * rebind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnotix.vrew.android.model.CaptionBackgroundType;

import app.R;

/**
 * A caption background choice: the type's name, highlighted while selected.
 */
public abstract class CaptionBackgroundBinding extends ViewDataBinding {
    public final TextView label;
    public CaptionBackgroundType type;
    public boolean selected;

    public CaptionBackgroundBinding(Object bindingComponent, View root, TextView label) {
        // Zero means the binding observes no observable fields, so the views change only through
        // the setters.
        super(bindingComponent, root, 0);
        this.label = label;
    }

    public abstract void setType(CaptionBackgroundType type);

    public abstract void setSelected(boolean selected);

    public static CaptionBackgroundBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The binding DataBindingUtil returns for this layout must extend this class, or the
        // implicit cast throws.
        return DataBindingUtil.inflate(inflater, R.layout.item_edit_caption_style_background_type, parent, attachToParent);
    }
}
