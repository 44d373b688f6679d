/*
 * Shows the style fragment or the text fragment according to a CaptionType tab. setTab stores the
 * tab and raises bit 0x1, and requestRebind schedules executeBindings. That pass compares the tab
 * with STYLE and TEXT and sets each container to VISIBLE or GONE. The list view is mapped, but the
 * pass never touches it. The setter and the pass share mDirtyFlags under the object's lock.
 */
package app.binding;

import app.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapter.CaptionType;

public final class StyleSwitchBindingImpl extends StyleSwitchBinding  {

  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.caption_style_list, 3);
  }

  public StyleSwitchBindingImpl(DataBindingComponent bindingComponent, View root) {
    // caption_style_list is found by id into slot 3 and becomes recycler; slot 1 is textFragment
    // and slot 2 is styleFragment.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }
  private StyleSwitchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (androidx.fragment.app.FragmentContainerView) bindings[2]
        , (androidx.fragment.app.FragmentContainerView) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        );
    this.styleFragment.setTag(null);
    this.textFragment.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // 0x2 marks a full refresh, so the first pass applies visibility even if setTab is never
        // called.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock lets a setTab that arrives during the pass mark its
      // bit again for another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
        int styleVisibility = 0;
        CaptionType tab = mTab;
        int textVisibility = 0;
        boolean tabStyle = false;
        boolean tabText = false;

        // Example: STYLE gives styleFragment VISIBLE and textFragment GONE, TEXT gives the
        // reverse, and null leaves both GONE.
        if ((dirtyFlags & 0x3L) != 0) {

                tabStyle = (tab) == (CaptionType.STYLE);
            if((dirtyFlags & 0x3L) != 0) {
                if(tabStyle) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                tabText = (tab) == (CaptionType.TEXT);
            if((dirtyFlags & 0x3L) != 0) {
                if(tabText) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                styleVisibility = (tabStyle) ? (View.VISIBLE) : (View.GONE);
                textVisibility = (tabText) ? (View.VISIBLE) : (View.GONE);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.styleFragment.setVisibility(styleVisibility);
            this.textFragment.setVisibility(textVisibility);
        }
  }

  @Override
  public final void setTab(CaptionType Tab) {
    this.mTab = Tab;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged();
    requestRebind();
  }
  public long mDirtyFlags = 0xffffffffffffffffL;
}
