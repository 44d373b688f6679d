/*
 * Binds one caption-background choice. setType and setSelected each store their value, set their
 * dirty bit and ask for a rebind. executeBindings then applies only the parts whose own bit, or
 * the full-rebind bit, is set.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valnotix.vrew.android.model.CaptionBackgroundType;

import app.R;

public final class ItemEditCaptionStyleBackgroundTypeBinding extends CaptionBackgroundBinding {

    /**
     * Bits: 1 = type, 2 = selected, 4 = full rebind.
     */
    public long dirtyFlags = -1L;

    public final ConstraintLayout container;

    public ItemEditCaptionStyleBackgroundTypeBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: 0 the root, 1 the label.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private ItemEditCaptionStyleBackgroundTypeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[1]);
        (container = (ConstraintLayout) bindings[0]).setTag(null);
        label.setTag(null);
        setRootTag(root);
        // Sets only the full-rebind bit, so the first pass applies both the label and the selected
        // state.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        CaptionBackgroundType type = this.type;
        // The mask 5 means type or full rebind. Example: after setSelected(true) alone the flags
        // are 2, so 2 & 5 skips the label and 2 & 6 applies the state.
        if ((flags & 5L) != 0) {
            // The names follow the order of CaptionBackgroundType.
            String name = type == null ? null : container.getResources().getStringArray(R.array.caption_background_types)[type.ordinal()];
            TextViewBindingAdapter.setText(label, name);
        }
        // The background's colour follows the selected state.
        if ((flags & 6L) != 0) container.setSelected(selected);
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
    public final void setType(CaptionBackgroundType type) {
        this.type = type;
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
