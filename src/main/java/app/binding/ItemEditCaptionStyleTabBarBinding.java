/*
 * Binds one caption-style tab. text and selected each have a dirty bit, set by their setter along
 * with a rebind request. executeBindings applies the label and its selected state when their own
 * bit or the full-rebind bit is set.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class ItemEditCaptionStyleTabBarBinding extends TextTypeBinding {

    /**
     * Bits: 1 = text, 2 = selected, 4 = full rebind.
     */
    public long dirtyFlags = -1L;

    public ItemEditCaptionStyleTabBarBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: 0 the root, 1 the label.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private ItemEditCaptionStyleTabBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        textView.setTag(null);
        setRootTag(root);
        // Only the full-rebind bit 4 is set; 4 & 5 and 4 & 6 are both non-zero, so the first pass
        // sets both the label and the state.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            // The flags are read and cleared under the lock, so a setter called after this copy
            // leaves its bit for the next pass.
            dirtyFlags = 0L;
        }
        // Example: setText then setSelected before the frame leave the flags at 3; 3 & 5 and 3 & 6
        // both match, so one pass applies both.
        if ((flags & 5L) != 0) TextViewBindingAdapter.setText(textView, text);
        // The label's colour follows its selected state.
        if ((flags & 6L) != 0) textView.setSelected(selected);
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
            dirtyFlags = 4L;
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

    @Override
    public final void setSelected(boolean selected) {
        this.selected = selected;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        requestRebind();
    }
}
