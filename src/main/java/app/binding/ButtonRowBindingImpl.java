/*
 * Turns three checked flags into button images and row visibility. Each setter stores its value,
 * ORs in its own dirty bit (1, 2 or 4) and requests a rebind. invalidateAll sets bit 8 instead,
 * which each of the three masks in executeBindings includes, so a full pass updates every view.
 * executeBindings reads the fields once, derives drawables and a visibility from them, and then
 * touches only the views whose mask matched.
 */
package app.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.R;
import androidx.core.content.ContextCompat;

public final class ButtonRowBindingImpl extends ButtonRowBinding {

    /**
     * Maps view ids that carry no binding expression to their slots in the mapBindings array, so
     * the views with these ids land in slots 3, 4 and 5.
     */
    public static final SparseIntArray VIEW_IDS;

    public long dirtyFlags;

    public final ConstraintLayout root;

    static {
        final SparseIntArray sparseIntArray = VIEW_IDS = new SparseIntArray();
        sparseIntArray.put(R.id.group_top_second, 3);
        sparseIntArray.put(R.id.group_top_left, 4);
        sparseIntArray.put(R.id.group_top_guideline, 5);
    }

    public ButtonRowBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, VIEW_IDS));
    }

    private ButtonRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 (group_top_left) becomes firstButton and slot 3 (group_top_second) becomes
        // secondButton. Slots 1 and 2 become the third and fourth buttons.
        super(bindingComponent, root, (ImageButton) bindings[4], (ImageButton) bindings[3], (ImageButton) bindings[1], (ImageButton) bindings[2]);
        dirtyFlags = -1L;
        thirdButton.setTag(null);
        fourthButton.setTag(null);
        (this.root = (ConstraintLayout) bindings[0]).setTag(null);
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
        final Boolean firstChecked = this.firstChecked;
        final Boolean secondChecked = this.secondChecked;
        final Boolean thirdChecked = this.thirdChecked;
        // Each mask is the setter's bit plus the full-invalidate bit 8. For example, firstChecked
        // uses 1 | 8 = 0x9, so either setFirstChecked or invalidateAll makes it rebind.
        final long firstDirty = flags & 0x9;
        final long secondDirty = flags & 0xA;
        final long thirdDirty = flags & 0xC;
        Drawable drawable = null;
        Drawable drawable2 = null;
        int vn = 0;
        if (firstDirty != 0) {
            boolean b = safeUnbox(firstChecked);
            if (firstDirty != 0) {
                if (b) {
                    flags |= 0x20L;
                } else {
                    flags |= 0x10L;
                }
            }
            // firstChecked selects the thirdButton image; null counts as false.
            final Context context = thirdButton.getContext();
            int n4;
            if (b) {
                n4 = 2131165439;
            } else {
                n4 = 2131165438;
            }
            drawable = ContextCompat.getDrawable(context, n4);
        }
        if (secondDirty != 0) {
            boolean b2 = safeUnbox(secondChecked);
            if (secondDirty != 0) {
                if (b2) {
                    flags |= 0x80L;
                } else {
                    flags |= 0x40L;
                }
            }
            // secondChecked selects the fourthButton image in the same way, with its own pair of
            // drawables.
            final Context context2 = fourthButton.getContext();
            int n5;
            if (b2) {
                n5 = 2131165441;
            } else {
                n5 = 2131165440;
            }
            drawable2 = ContextCompat.getDrawable(context2, n5);
        }
        if (thirdDirty != 0) {
            boolean b3 = safeUnbox(thirdChecked);
            if (thirdDirty != 0) {
                if (b3) {
                    flags |= 0x200L;
                } else {
                    flags |= 0x100L;
                }
            }
            // thirdChecked true keeps the row VISIBLE (0); false or null makes it GONE (8), which
            // hides every button in the row.
            if (!b3) {
                vn = 8;
            }
        }
        if ((flags & 0x9) != 0) {
            thirdButton.setImageDrawable(drawable);
        }
        if ((flags & 0xA) != 0) {
            fourthButton.setImageDrawable(drawable2);
        }
        if ((flags & 0xC) != 0) {
            // root is the row's whole ConstraintLayout, not a single button.
            root.setVisibility(vn);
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
    public final void setFirstChecked(@Nullable Boolean firstChecked) {
        this.firstChecked = firstChecked;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged();
        super.requestRebind();
    }

    @Override
    public final void setSecondChecked(@Nullable Boolean secondChecked) {
        this.secondChecked = secondChecked;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged();
        super.requestRebind();
    }

    @Override
    public final void setThirdChecked(@Nullable Boolean thirdChecked) {
        this.thirdChecked = thirdChecked;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged();
        super.requestRebind();
    }
}
