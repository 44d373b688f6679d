/*
 * Routes clicks on the icon and the button to a HelpBottomSheetListener: the icon calls
 * onHelpDismissed and the button calls openWebsite. Both views share one onClick, which tells them
 * apart by the source id carried by their ClickListener. The presenter is looked up only when a
 * click happens. executeBindings does nothing except attach the two listeners on a full refresh.
 */
package app.binding;

import app.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.ClickListener;

public final class IconTextBindingImpl extends IconTextBinding implements ClickListener.ClickCallback {

  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.help_text, 3);
  }
  public final android.widget.Button mboundView2;
  public final ClickListener mCallback1;
  public final ClickListener mCallback2;

  public IconTextBindingImpl(DataBindingComponent bindingComponent, View root) {
    // help_text is looked up by id into slot 3 and becomes the text field; slot 1 is the icon and
    // slot 2 the button.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }
  private IconTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[3]
        );
    this.icon.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.mboundView2 = (android.widget.Button) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // The button gets id 2 (openWebsite) and the icon gets id 1 (onHelpDismissed).
    mCallback1 = new ClickListener(this, 2);
    mCallback2 = new ClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
        // Only the 0x2 full-refresh bit attaches listeners. setPresenter's 0x1 bit changes no
        // view, since onClick reads mPresenter when it fires.
        if ((dirtyFlags & 0x2L) != 0) {
            this.icon.setOnClickListener(mCallback2);
            this.mboundView2.setOnClickListener(mCallback1);
        }
  }

  @Override
  public final void onClick(View callbackArg_0, int sourceId) {
      // A click before any presenter is set, or after it is set to null, does nothing.
      switch(sourceId) {
        case 1: {
            app.ui2.HelpBottomSheetListener presenter = mPresenter;
            if (presenter != null) {
                presenter.onHelpDismissed();
            }
            break;
        }
        case 2: {
            app.ui2.HelpBottomSheetListener presenter = mPresenter;
            if (presenter != null) {
                presenter.openWebsite();
            }
            break;
        }
    }
  }

  @Override
  public final void setPresenter(app.ui2.HelpBottomSheetListener Presenter) {
    this.mPresenter = Presenter;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged();
    requestRebind();
  }
  public long mDirtyFlags = 0xffffffffffffffffL;
}
