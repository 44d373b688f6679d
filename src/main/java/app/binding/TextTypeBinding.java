/*
 * Base type for the data-bound caption style tab. DataBindingUtil.inflate returns the generated
 * subclass, which implements setText and setSelected and applies them to textView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.R;

/**
 * A caption-style tab: its label, highlighted while selected.
 */
public abstract class TextTypeBinding extends ViewDataBinding {
    public final TextView textView;
    /**
     * Backing values for the generated subclass's setters.
     */
    public String text;
    public boolean selected;

    public TextTypeBinding(Object bindingComponent, View root, TextView textView) {
        // The 0 is the local field count passed to ViewDataBinding, so the binding observes no
        // data fields.
        super(bindingComponent, root, 0);
        this.textView = textView;
    }

    public abstract void setText(String text);

    public abstract void setSelected(boolean selected);

    public static TextTypeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_edit_caption_style_tab_bar, parent, attachToParent);
    }
}
