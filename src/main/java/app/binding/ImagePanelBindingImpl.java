/*
 * Fills a panel's image and title from an IconLabelModel. setModel stores the model, marks bit 1
 * and requests a rebind, and invalidateAll marks bit 2. executeBindings acts only when one of
 * these falls in mask 0x3. It then reads the model's icon and label resource ids, resolves them
 * through the root view's context and writes both views in one step.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.R;
import app.adapter.IconLabelAdapter;

public final class ImagePanelBindingImpl extends PanelBinding {

    /**
     * The wrapper_frame view has no binding expression, so it is found by id and placed in slot 3
     * of the mapBindings array.
     */
    public static final SparseIntArray VIEW_IDS;

    public long dirtyFlags;

    public final ImageView imageView;

    static {
        final SparseIntArray sparseIntArray = VIEW_IDS = new SparseIntArray();
        sparseIntArray.put(R.id.wrapper_frame, 3);
    }

    public ImagePanelBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, VIEW_IDS));
    }

    private ImagePanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root container, 1 the image and 2 the title.
        super(bindingComponent, root, (ConstraintLayout) bindings[0], (TextView) bindings[2]);
        dirtyFlags = -1L;
        container.setTag(null);
        imageView = (ImageView) bindings[1];
        imageView.setTag(null);
        titleView.setTag(null);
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
        // The field is read once, so the icon and the title in a pass both come from the same
        // model even if setModel runs meanwhile.
        final IconLabelAdapter.IconLabelModel model = this.model;
        final long dirtyFlags = flags & 0x3;
        Drawable drawable = null;
        String s = null;
        if (dirtyFlags != 0) {
            int iconRes = 0;
            int labelRes = 0;
            // With a null model nothing is resolved; the image and the title are cleared.
            if (model != null) {
                iconRes = model.iconRes;
                labelRes = model.labelRes;
                // Resources are resolved from the root view's context.
                drawable = getRoot().getContext().getDrawable(iconRes);
                s = getRoot().getContext().getString(labelRes);
            }
        }
        if (dirtyFlags != 0) {
            imageView.setImageDrawable(drawable);
            TextViewBindingAdapter.setText(titleView, s);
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
    public final void setModel(@Nullable IconLabelAdapter.IconLabelModel model) {
        this.model = model;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged();
        super.requestRebind();
    }
}
