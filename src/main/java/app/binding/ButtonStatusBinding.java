/*
 * Declares the binding for a single button whose text comes from label and whose colours depend on
 * selected, both applied by a subclass through the abstract setters.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonStatusBinding extends ViewDataBinding {
    public static final int NONE = 0;
    public final Button button;
    public String label;
    public Boolean selected;
    public ButtonStatusBinding(Object bindingComponent, View root, Button button) {
        super(bindingComponent, root, 0);
        this.button = button;
    }
    public abstract void setLabel(String setLabel);
    public abstract void setSelected(Boolean setSelected);
}
