package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import app.R;

/**
 * A page dot of the edit menu pager: the layout is the dot itself.
 */
public final class SelectionItemBinding implements ViewBinding {
    public final ImageView root;

    public SelectionItemBinding(ImageView root) {
        this.root = root;
    }

    @Override
    public ImageView getRoot() {
        return root;
    }

    public static SelectionItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new SelectionItemBinding((ImageView) inflater.inflate(R.layout.item_page_dot, parent, attachToParent));
    }
}
