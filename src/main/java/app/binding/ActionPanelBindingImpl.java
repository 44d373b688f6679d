/*
 * Implements the action panel binding with dirty bits. Each setter stores its value, sets its own
 * bit in dirtyFlags and requests a rebind; executeBindings later takes and clears the bits and
 * touches only the views whose inputs changed. Bit 256 marks a full refresh and is part of every
 * mask tested there. Clicks go through two ClickListener objects that call onClick with ids 1 and
 * 2, which then runs the handler field set at that moment.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActionPanelBindingImpl extends ActionPanelBinding implements ClickListener.ClickCallback {
    /**
     * Maps one view id to slot 5 of the array mapBindings fills, so that view is found by its id
     * rather than by a binding tag.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ClickListener mCallback1;
    public final ClickListener mCallback2;
    /**
     * Bits: 1 primary handler, 2 secondary text, 4 header, 8 primary text, 16 footer, 32 primary
     * visible, 64 secondary enabled, 128 secondary handler, 256 full refresh. Starts all set; the
     * constructor's invalidateAll replaces it with 256.
     */
    public long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(2131296390, 5);
    }

    @Override
    public final void onClick(View view, int i) {
        Function1<View, Unit> clickerHandler;

        switch(i) {
            case 1: {
                clickerHandler = this.primaryClickHandler;
                if (clickerHandler == null) break;

                clickerHandler.invoke(view);
                break;
            }
            case 2: {
                clickerHandler = this.secondaryClickHandler;
                if (clickerHandler == null) break;

                clickerHandler.invoke(view);
                break;
            }
            default:
        }
    }

    @Override
    public final void executeBindings() {
        long j;
        // Reading and clearing under the lock means a setter running during this pass leaves its
        // bit for the next pass instead of losing it.
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String secondaryText = this.secondaryText;
        String headerText = this.headerText;
        String primaryText = this.primaryText;
        String footerText = this.footerText;
        Boolean primaryVisible = this.primaryVisible;
        Boolean secondaryEnabled = this.secondaryEnabled;
        // 288 is 256 plus bit 32. Example: setPrimaryVisible(false) sets bit 32, this test passes,
        // unboxing yields false and primaryVisibility becomes 8 (View.GONE); a null Boolean
        // unboxes to false and also hides the button.
        long primaryVisibleDirty = j & 288L;
        int secondaryColor = 0;

        int primaryVisibility = 0;
        if (primaryVisibleDirty != 0) {
            boolean isPrimaryVisible = ViewDataBinding.safeUnbox(primaryVisible);
            if (primaryVisibleDirty != 0) {
                if (isPrimaryVisible) j |= 1024;
                else j |= 512;
            }
            if (!isPrimaryVisible) primaryVisibility = 8;
        }
        long secondaryEnabledDirty = j & 320L;
        if (secondaryEnabledDirty != 0) {
            boolean isSecondaryEnabled = ViewDataBinding.safeUnbox(secondaryEnabled);
            if (secondaryEnabledDirty != 0) {
                if (isSecondaryEnabled) j |= 4096L;
                else j |= 2048L;
            }
            // Enabled picks one of two colour resources for the secondary button's text; the
            // button's own enabled state is not changed here.
            if (isSecondaryEnabled) secondaryColor = ViewDataBinding.getColorFromResource(this.secondaryButton, 2131034905);
            else secondaryColor = ViewDataBinding.getColorFromResource(this.secondaryButton, 2131034145);
        }
        // Listeners are attached only on a full refresh, which the constructor requests; handler
        // changes need no reattachment because onClick reads the fields.
        if ((j & 256) != 0) {
            this.primaryButton.setOnClickListener(mCallback1);
            secondaryButton.setOnClickListener(mCallback2);
        }
        // Masks 264, 258, 260 and 272 are 256 plus the primary text, secondary text, header and
        // footer bits.
        if ((j & 264) != 0) TextViewBindingAdapter.setText(this.primaryButton, primaryText);
        if ((j & 288) != 0) this.primaryButton.setVisibility(primaryVisibility);

        if ((j & 258) != 0) TextViewBindingAdapter.setText(this.secondaryButton, secondaryText);
        if ((j & 320) != 0) this.secondaryButton.setTextColor(secondaryColor);

        if ((j & 260) != 0) TextViewBindingAdapter.setText(this.headerView, headerText);
        if ((j & 272) != 0) TextViewBindingAdapter.setText(this.footerView, footerText);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            long j = this.dirtyFlags;
            if (j != 0) return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 256L;
        }
        requestRebind();
    }

    @Override
    public final void setFooterText(String footerText) {
        this.footerText = footerText;
        synchronized (this) {
            this.dirtyFlags |= 16L;
        }
        notifyPropertyChanged();
        requestRebind();
    }

    @Override
    public final void setHeaderText(String headerText) {
        this.headerText = headerText;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        notifyPropertyChanged();
        requestRebind();
    }

    @Override
    public final void setPrimaryClickHandler(Function1<View, Unit> clickHandler) {
        this.primaryClickHandler = clickHandler;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged();
        requestRebind();
    }

    @Override
    public final void setPrimaryText(String primaryText) {
        this.primaryText = primaryText;
        synchronized (this) {
            this.dirtyFlags |= 8L;
        }
        notifyPropertyChanged();
        requestRebind();
    }

    @Override
    public final void setPrimaryVisible(Boolean primaryVisible) {
        this.primaryVisible = primaryVisible;
        synchronized (this) {
            this.dirtyFlags |= 32L;
        }
        notifyPropertyChanged();
        requestRebind();
    }

    @Override
    public final void setSecondaryClickHandler(Function1<View, Unit> clickHandler) {
        this.secondaryClickHandler = clickHandler;
        synchronized (this) {
            this.dirtyFlags |= 128L;
        }
        notifyPropertyChanged();
        requestRebind();
    }

    @Override
    public final void setSecondaryEnabled(Boolean secondaryEnabled) {
        this.secondaryEnabled = secondaryEnabled;
        synchronized (this) {
            this.dirtyFlags |= 64L;
        }
        notifyPropertyChanged();
        requestRebind();
    }

    @Override
    public final void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged();
        requestRebind();
    }
    public ActionPanelBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, sViewsWithIds));
    }

    private ActionPanelBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots 4, 3, 2 and 1 become primary button, secondary button, header and footer, slot 0
        // is the root layout; clearing each tag drops the markers mapBindings used to find them.
        super(bindingComponent, view, (Button)bindings[4], (Button)bindings[3], (TextView)bindings[2], (TextView)bindings[1]);
        primaryButton.setTag(null);
        secondaryButton.setTag(null);
        ((ConstraintLayout)bindings[0]).setTag(null);
        headerView.setTag(null);
        footerView.setTag(null);
        this.setRootTag(view);
        // Ids 1 and 2 are the cases onClick switches on; the two must stay in step.
        this.mCallback1 = new ClickListener(this, 1);
        this.mCallback2 = new ClickListener(this, 2);
        this.invalidateAll();
    }
}
