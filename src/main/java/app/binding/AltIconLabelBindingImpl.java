/*
 * Binds the selected flag to the icon drawable and the label text color. setSelected stores the
 * value, marks bit 1 dirty and requests a rebind. executeBindings later copies and clears the
 * dirty bits under the object lock. If bit 1 or the full-invalidate bit 2 is set, it picks one of
 * two drawables and one of two colors. The constructor ends with invalidateAll, so the first pass
 * sets both views even before any setter is called.
 */
package app.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.core.content.ContextCompat;

public final class AltIconLabelBindingImpl extends AltIconLabelBinding {

    public long dirtyFlags;

    public AltIconLabelBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree and fills a three-slot array: index 0 is the root
        // layout, 1 the icon and 2 the label, matching the casts in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private AltIconLabelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[1], (TextView) bindings[2]);
        dirtyFlags = -1L;
        icon.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        label.setTag(null);
        setRootTag(root);
        // Replaces the -1 above with 2, a bit that the mask in executeBindings accepts.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long flags;
        // Copying and clearing under the lock means that a setter running after the copy leaves
        // its bit for the next pass instead of losing it.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        final Boolean selected = this.selected;
        final long dirtyFlags = flags & 0x3;
        Drawable drawable = null;
        int colorFromResource = 0;
        // A null selected unboxes to false, so it gets the unselected drawable and color.
        if (dirtyFlags != 0) {
            boolean b = safeUnbox(selected);
            if (dirtyFlags != 0) {
                if (b) {
                    flags |= 0x28L;
                } else {
                    flags |= 0x14L;
                }
            }
            colorFromResource = ViewDataBinding.getColorFromResource(label, b ? 2131034223 : 2131034674);
            final Context context = icon.getContext();
            int n;
            if (b) {
                n = 2131165487;
            } else {
                n = 2131165488;
            }
            drawable = ContextCompat.getDrawable(context, n);
        }
        if ((flags & 0x3) != 0) {
            icon.setImageDrawable(drawable);
            label.setTextColor(colorFromResource);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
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
    public final void setSelected(@Nullable Boolean selected) {
        this.selected = selected;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged();
        super.requestRebind();
    }
}
