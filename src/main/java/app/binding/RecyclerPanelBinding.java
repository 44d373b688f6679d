package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Exposes a panel's recycler view and its footer's nested binding.
 */
public final class RecyclerPanelBinding {

    public final RecyclerView recyclerView;
    public final TitleBarEditBinding footer;

    public RecyclerPanelBinding(final ConstraintLayout root, final RecyclerView recyclerView, final TitleBarEditBinding footer, final int nothing) {
        this.recyclerView = recyclerView;
        this.footer = footer;
    }
}
