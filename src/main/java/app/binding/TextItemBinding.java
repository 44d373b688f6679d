/*
 * View binding for a list item: a ConstraintLayout root with a single required text view. inflate
 * creates the layout without attaching it to parent and hands the result to bind, which looks up
 * the text view by id and wraps both views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.ViewGroup;
import app.R;
import androidx.viewbinding.ViewBindings;

public final class TextItemBinding {

    public final ConstraintLayout root;

    public final TextView textView;

    public TextItemBinding(ConstraintLayout root, TextView textView, int unused) {
        this.root = root;
        this.textView = textView;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static TextItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return bind(inflater.inflate(2131492971, parent, false));
    }

    public static TextItemBinding bind(View root) {
        TextView textView;
        // A missing text_view throws, with its resource entry name in the message, instead of
        // returning a half-built binding.
        if ((textView = (TextView) ViewBindings.findChildViewById(root, R.id.text_view)) == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(R.id.text_view));
        }

        // The root must be a ConstraintLayout; any other type fails here with a
        // ClassCastException.
        return new TextItemBinding((ConstraintLayout) root, textView, 1);
    }
}
