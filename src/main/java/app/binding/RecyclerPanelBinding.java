/*
 * Holds a list and a nested ExpandableLabelBinding footer; the constructor keeps only these two,
 * storing neither the root nor the int argument.
 */
package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerPanelBinding {

    public final RecyclerView recyclerView;
    public final ExpandableLabelBinding footer;

    public RecyclerPanelBinding(final ConstraintLayout root, final RecyclerView recyclerView, final ExpandableLabelBinding footer, final int nothing) {
        this.recyclerView = recyclerView;
        this.footer = footer;
    }
}
