/*
 * Applies three values to a container, an icon and a label. setVisible, setLabel and setExpanded
 * mark bits 1, 2 and 4, and invalidateAll marks bit 8, which all three masks contain.
 * executeBindings turns visible into the container's visibility and expanded into the icon's
 * visibility, and writes the label text. Each of these happens only when its mask matched.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class ExpandableLabelBindingImpl extends ExpandableLabelBinding {

    public long dirtyFlags;

    public final ConstraintLayout container;

    public ExpandableLabelBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 is the container root, 1 the label and 2 the icon.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private ExpandableLabelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[2], (TextView) bindings[1]);
        dirtyFlags = -1L;
        icon.setTag(null);
        (container = (ConstraintLayout) bindings[0]).setTag(null);
        labelView.setTag(null);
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
        final Boolean visible = this.visible;
        final String label = this.label;
        final Boolean expanded = this.expanded;
        final long visibleDirty = flags & 0x9;
        final long expandedDirty = flags & 0xC;
        final long labelDirty = flags & 0xA;
        int n = 0;
        int n2 = 0;
        // visible and the full-invalidate bit form mask 0x9. A null visible unboxes to false, so
        // the container becomes GONE (8); only true keeps it VISIBLE (0).
        if (visibleDirty != 0) {
            boolean b = safeUnbox(visible);
            if (visibleDirty != 0) {
                if (b) {
                    flags |= 0x20L;
                } else {
                    flags |= 0x10L;
                }
            }
            n = 0;
            if (!b) {
                n = 8;
            }
        }
        if (expandedDirty != 0) {
            boolean b2 = safeUnbox(expanded);
            if (expandedDirty != 0) {
                if (b2) {
                    flags |= 0x80L;
                } else {
                    flags |= 0x40L;
                }
            }
            // The icon starts GONE (8) and becomes VISIBLE (0) only for expanded true, so a null
            // expanded hides it.
            int n3 = 8;
            if (b2) {
                n3 = 0;
            }
            n2 = n3;
        }
        if ((flags & 0xC) != 0) {
            icon.setVisibility(n2);
        }
        if ((flags & 0x9) != 0) {
            // The container is the root, so hiding it hides the icon and label too, whatever
            // expanded says.
            container.setVisibility(n);
        }
        if (labelDirty != 0) {
            // The label bit 2 plus bit 8 gives mask 0xA. TextViewBindingAdapter.setText skips the
            // write when the text is unchanged.
            TextViewBindingAdapter.setText(labelView, label);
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
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final void setExpanded(Boolean expanded) {
        this.expanded = expanded;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged();
        super.requestRebind();
    }

    @Override
    public final void setLabel(String label) {
        this.label = label;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged();
        super.requestRebind();
    }

    @Override
    public final void setVisible(Boolean visible) {
        this.visible = visible;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged();
        super.requestRebind();
    }
}
