/*
 * Binds an active flag and a caption onto views inherited from ActiveCaptionBinding: active drives
 * the icon's visibility, the caption view's start padding and the left panel's background
 * together, while the caption sets the text. setActive marks bit 1, setCaption bit 2 and
 * invalidateAll bit 4; executeBindings clears them and applies only the groups whose masks, 5 and
 * 6, hit.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.core.content.ContextCompat;

public final class PaddedPanelBinding extends ActiveCaptionBinding {
    /**
     * Starts at 0 rather than all bits set, and this constructor calls no setter or invalidateAll.
     */
    public long dirtyFlags;
    @Override
    public final void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Boolean isActive = this.active;
        String caption = this.caption;
        // Mask 5 is active plus full refresh. Example: setActive(true) gives j 1, so the icon
        // becomes VISIBLE and the first dimension and drawable are chosen; a null active unboxes
        // to false and selects GONE with the second pair.
        long captionFlag = j & 5L;
        int icon;
        float padding;
        Drawable drawable;
        if (captionFlag != 0) {
            boolean isActiveBoolean = ViewDataBinding.safeUnbox(isActive);
            if (captionFlag != 0) j |= isActiveBoolean ? 336L : 168L;
            icon = isActiveBoolean ? View.VISIBLE : View.GONE;
            padding = captionView.getResources().getDimension(isActiveBoolean ? 2131100446 : 2131099792);
            drawable = (isActiveBoolean ? ContextCompat.getDrawable(leftPanel.getContext(), 2131165337) : ContextCompat.getDrawable(leftPanel.getContext(), 2131165324));
        } else {
            // These defaults only satisfy definite assignment; they are never applied, because the
            // apply block below tests the same mask.
            drawable = null;
            padding = 0.0F;
            icon = 0;
        }
        if ((j & 5L) != 0L) {
            this.icon.setVisibility(icon);
            // Round to whole pixels, keeping at least one pixel for a non-zero dimension
            int paddingStart = 0;
            // Example: 12.6 gives 13; 0.3 gives 0 and becomes 1; -0.3 gives 0 and becomes -1; -2.0
            // gives (int)(-1.5), which truncates to -1.
            int rounded = (int) (0.5F + padding);
            if (rounded != 0) {
                paddingStart = rounded;
            } else if (padding != 0.0F) {
                paddingStart = padding > 0.0F ? 1 : -1;
            }
            // Only the start padding changes; top, end and bottom are read back from the view so
            // they keep their values.
            captionView.setPaddingRelative(paddingStart, captionView.getPaddingTop(), captionView.getPaddingEnd(), captionView.getPaddingBottom());
            leftPanel.setBackground(drawable);
        }
        if ((j & 6L) != 0L) TextViewBindingAdapter.setText(this.captionView, caption);
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) return true;
        }
        return false;
    }
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }
    @Override
    public final void setCaption(String caption) {
        this.caption = caption;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged();
        requestRebind();
    }
    @Override
    public final void setActive(Boolean active) {
        this.active = active;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged();
        requestRebind();
    }
    public PaddedPanelBinding(Object bindingComponent, View root, ImageView iconView, TextView captionView, ConstraintLayout panelLayout, ConstraintLayout leftPanel) {
        super(bindingComponent, root, iconView, captionView, panelLayout, leftPanel);
    }
}
