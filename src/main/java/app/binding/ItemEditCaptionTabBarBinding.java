/*
 * Binds one caption-editor tab's label text. setText stores the text, sets bit 1 and asks for a
 * rebind. executeBindings sets the label when bit 1 or the full-rebind bit 2 is set.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class ItemEditCaptionTabBarBinding extends FontStyleBinding {

    /**
     * Bits: 1 = text, 2 = full rebind.
     */
    public long dirtyFlags = -1L;

    public ItemEditCaptionTabBarBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 the root, 1 the label, 2 the check mark.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private ItemEditCaptionTabBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[1], (View) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        textView.setTag(null);
        // The check view has its tag cleared but is never bound here; its state is left to whoever
        // holds the binding.
        check.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        // The mask 3 covers text and full rebind. After invalidateAll the flags are 2, so the
        // label is set from the current text, which is null before any setText.
        if ((flags & 3L) != 0) TextViewBindingAdapter.setText(textView, text);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final void setText(String text) {
        this.text = text;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
    }
}
