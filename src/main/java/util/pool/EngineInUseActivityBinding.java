package util.pool;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * One view-binding holder shared by several layouts: a root and three views or nested bindings,
 * filled by position. kind tells the layouts apart; the aliases name the slots as their callers do.
 */
public final class EngineInUseActivityBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final Object firstView;
    public final Object secondView;
    public final Object thirdView;
    public final Object recyclerView;
    public final Object content;
    public final Object statusBinding;
    public final Object titleBar;
    public final int kind;

    public EngineInUseActivityBinding(ConstraintLayout root, Object firstView, Object secondView, Object thirdView, int kind) {
        this.root = root;
        this.firstView = this.recyclerView = this.content = this.statusBinding = firstView;
        this.secondView = this.titleBar = secondView;
        this.thirdView = thirdView;
        this.kind = kind;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
