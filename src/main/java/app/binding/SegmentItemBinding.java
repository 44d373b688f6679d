/*
 * Binds one list row layout to its child views for a RecyclerView holder. The two constructors
 * build the two row kinds: the first fills the clip fields and the second fills the card fields,
 * and each sets the other kind's fields to null. Callers must check which kind they hold before
 * using a row-specific field. The static inflate builds only the clip row.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

/**
 * One holder for two list rows: a transcript clip (its words, duration and caption) and a saved
 * project (thumbnail card, duration and title). Fields of the other row stay null.
 */
public final class SegmentItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final RecyclerView recyclerViewClip;
    public final TextView textViewDuration;
    public final TextView textViewCaption;
    public final CardView cardView;
    public final ImageView image;
    public final TextView textViewTitle;

    /**
     * Clip row: cardView, image and textViewTitle are null; textViewDuration is shared with the
     * project row.
     */
    public SegmentItemBinding(ConstraintLayout root, RecyclerView recyclerViewClip, TextView textViewDuration, TextView textViewCaption) {
        this.root = root;
        this.recyclerViewClip = recyclerViewClip;
        this.textViewDuration = textViewDuration;
        this.textViewCaption = textViewCaption;
        this.cardView = null;
        this.image = null;
        this.textViewTitle = null;
    }

    /**
     * Project row: recyclerViewClip and textViewCaption are null. The int parameter is never read.
     */
    public SegmentItemBinding(ConstraintLayout root, CardView cardView, ImageView image, TextView textViewDuration, TextView textViewTitle, int unused) {
        this.root = root;
        this.cardView = cardView;
        this.image = image;
        this.textViewDuration = textViewDuration;
        this.textViewTitle = textViewTitle;
        this.recyclerViewClip = null;
        this.textViewCaption = null;
    }

    /**
     * ViewBinding requires this root; the adapter attaches it as the holder's item view.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /** Inflates a transcript clip row. */
    public static SegmentItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root of item_segment must be a ConstraintLayout, or the cast below throws
        // ClassCastException; findChildViewById returns null for an id the layout lacks rather
        // than throwing.
        View root = inflater.inflate(R.layout.item_segment, parent, attachToParent);
        return new SegmentItemBinding((ConstraintLayout) root, ViewBindings.findChildViewById(root, R.id.recyclerViewClip),
                ViewBindings.findChildViewById(root, R.id.textViewDuration), ViewBindings.findChildViewById(root, R.id.textViewCaption));
    }
}
