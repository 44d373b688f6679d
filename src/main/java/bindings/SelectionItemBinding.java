package bindings;

import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * A filter chip: the layout is the label itself.
 */
public final class SelectionItemBinding implements ViewBinding {
    public final TextView label;

    public SelectionItemBinding(TextView label, int unused) {
        this.label = label;
    }

    @Override
    public TextView getRoot() {
        return label;
    }
}
