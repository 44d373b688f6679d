/*
 * Writes a title and a subtitle into two text views. setTitle marks bit 1, setSubtitle marks bit 2
 * and invalidateAll marks bit 4. executeBindings copies and clears the bits under the lock, then
 * updates the title when 0x5 matches and the subtitle when 0x6 matches. A change to one string
 * therefore leaves the other view untouched.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.R;

public final class TitleSubtitleBindingImpl extends TitleSubtitleBinding {

    /**
     * text_container has no binding expression, so it is found by id and put into slot 3.
     */
    public static final SparseIntArray VIEW_IDS;

    public long dirtyFlags;

    static {
        final SparseIntArray sparseIntArray = VIEW_IDS = new SparseIntArray();
        sparseIntArray.put(R.id.text_container, 3);
    }

    public TitleSubtitleBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 is the root layout, 1 the title, 2 the subtitle and 3 the text_container.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, VIEW_IDS));
    }

    private TitleSubtitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[1], (TextView) bindings[2]);
        dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        titleView.setTag(null);
        subtitleView.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the -1 with 4, which both masks include, so the first pass writes
        // both texts even if neither setter was called.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        final String title = this.title;
        final String subtitle = this.subtitle;
        // Example: after only setSubtitle, flags is 2. Since 2 & 0x6 is 2 and 2 & 0x5 is 0, only
        // subtitleView changes.
        final long dirtyFlags = flags & 0x6;
        final long dirtyFlags2 = flags & 0x5;
        if (dirtyFlags2 != 0) {
            TextViewBindingAdapter.setText(titleView, title);
        }
        if (dirtyFlags != 0) {
            TextViewBindingAdapter.setText(subtitleView, subtitle);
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
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged();
        super.requestRebind();
    }

    @Override
    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged();
        super.requestRebind();
    }
}
