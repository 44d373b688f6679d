/*
 * Binds a label and a selected flag onto one button using dirty bits: setSelected marks bit 1,
 * setLabel bit 2 and invalidateAll bit 4, and executeBindings clears them and updates only what
 * changed. Selection drives the background colour and text colour together, chosen from two
 * resource pairs.
 */
package app.binding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class ButtonStatusBindingImpl extends ButtonStatusBinding{
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces that with 4, which masks
     * 5 and 6 both include, so the first bind applies colours and label.
     */
    public long dirtyFlags = -1L;

    @Override
    public final void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean selected = this.selected;
        String label = this.label;
        long enableFlag = j & 5L;
        int buttonColor = 0;
        int textColor = 0;
        // Mask 5 is selected plus full refresh. Example: setSelected(true) makes j 1, the test
        // passes and the first colour pair is used; a null selected unboxes to false and takes the
        // second pair.
        if (enableFlag != 0) {
            boolean isSelected = ViewDataBinding.safeUnbox(selected);
            if (enableFlag != 0) {
                if (isSelected) {
                    j |= 80L;
                } else {
                    j |= 40L;
                }
            }

            if (isSelected) {
                buttonColor = ViewDataBinding.getColorFromResource(this.button, 2131034220);
                textColor = ViewDataBinding.getColorFromResource(this.button, 2131034223);
            } else {
                buttonColor = ViewDataBinding.getColorFromResource(this.button, 2131034674);
                textColor = ViewDataBinding.getColorFromResource(this.button, 2131034920);
            }
        }
        if ((j & 5L) != 0) {
            // A new ColorDrawable is built on each pass that touches selection, replacing the
            // earlier background.
            this.button.setBackground(new ColorDrawable(buttonColor));
            this.button.setTextColor(textColor);
        }

        if ((j & 6L) != 0) TextViewBindingAdapter.setText(this.button, label);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }


    @Override
    public final void setLabel(String label) {
        this.label = label;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged();
        requestRebind();
    }
    @Override
    public final void setSelected(Boolean selected) {
        super.selected = selected;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged();
        requestRebind();
    }

    public ButtonStatusBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, null));
    }

    /**
     * Slot 0 is the root layout and slot 1 the button, the two views mapBindings collected.
     */
    private ButtonStatusBindingImpl(DataBindingComponent bindingComponent, View view, Object[] token) {
        super(bindingComponent, view, (Button)token[1]);
        this.button.setTag(null);
        ((ConstraintLayout)token[0]).setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }
}
