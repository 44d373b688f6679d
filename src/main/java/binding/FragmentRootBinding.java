package binding;

import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of a fragment whose root holds one nested binding (content). */
public final class FragmentRootBinding {
    public final int variant;
    public final ConstraintLayout root;
    public final Object content;

    public FragmentRootBinding(int variant, ConstraintLayout root, Object content) {
        this.variant = variant;
        this.root = root;
        this.content = content;
    }
}
