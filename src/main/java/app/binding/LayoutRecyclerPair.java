package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a {@link ConstraintLayout} together with a {@link RecyclerView}.
 */
public final class LayoutRecyclerPair {
    public final ConstraintLayout root;
    public final RecyclerView recycler;

    /**
     * The third argument is neither stored nor used. Only the two views are kept.
     */
    public LayoutRecyclerPair(ConstraintLayout root, RecyclerView recycler, int ignored) {
        this.root = root;
        this.recycler = recycler;
    }
}
