/*
 * Abstract data binding for one caption-editor tab. ItemEditCaptionTabBarBinding binds only the
 * label text, so the check view is left to the code that holds the binding.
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
 * A caption-editor tab: its label and a check mark that the adapter fades in for the selected tab.
 */
public abstract class FontStyleBinding extends ViewDataBinding {
    public final TextView textView;
    public final View check;
    public String text;

    public FontStyleBinding(Object bindingComponent, View root, TextView textView, View check) {
        super(bindingComponent, root, 0);
        this.textView = textView;
        this.check = check;
    }

    public abstract void setText(String text);

    public static FontStyleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Returns the binding DataBindingUtil maps to item_edit_caption_tab_bar, which must extend
        // this class or the implicit cast throws.
        return DataBindingUtil.inflate(inflater, R.layout.item_edit_caption_tab_bar, parent, attachToParent);
    }
}
