/*
 * Drives a panel with two buttons, two text views and a list. Each setter stores its value, ORs in
 * its own dirty bit and requests a rebind. executeBindings then pushes only the values whose bit,
 * or the 0x80 full-refresh bit, is set. Button clicks go through two ClickListener objects that
 * call back into onClick with a source id, which forwards the click to whichever handler is stored
 * at that moment. The setters and the binding pass share mDirtyFlags under the object's lock.
 * Several setters store into a field with a different name, as noted below.
 */
package app.binding;

import app.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class EditPanelBinding extends ListPanelBinding implements ClickListener.ClickCallback {

  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.editList, 5);
    sViewsWithIds.put(R.id.editBottomPanel, 6);
  }
  public final ClickListener mCallback1;
  public final ClickListener mCallback2;

  public EditPanelBinding(DataBindingComponent bindingComponent, View root) {
    // Views registered in sViewsWithIds land at their mapped slots, so the list goes to slot 5 and
    // the bottom panel to slot 6; the array has seven slots, 0 to 6.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }
  private EditPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (android.widget.Button) bindings[4]
        , (android.widget.Button) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.primaryButton.setTag(null);
    this.secondaryButton.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.titleView.setTag(null);
    this.subtitleView.setTag(null);
    setRootTag(root);
    // The primary button's listener reports source id 2 and the secondary button's reports id 1;
    // onClick relies on this pairing.
    mCallback1 = new ClickListener(this, 2);
    mCallback2 = new ClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Only the full-refresh bit is set, so the next pass attaches the click listeners and
        // applies every value once.
        mDirtyFlags = 0x80L;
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
      // Copying and clearing in one locked step lets a setter that runs during the pass mark its
      // bit again for a later pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String primaryText = this.primaryText;
    java.lang.String secondaryText = this.secondaryText;
    java.lang.String headerText = this.headerText;
    java.lang.Boolean primaryVisible = this.primaryVisible;
    java.lang.Boolean secondaryEnabled = this.secondaryEnabled;
    java.lang.Boolean secondaryVisible = this.secondaryVisible;
    int primaryButtonVisibility = 0;
    int secondaryButtonVisibility = 0;
    int secondaryButtonTextColor = 0;

    // 0x90 is 0x80 (full refresh) plus 0x10 (set by setPrimaryVisible).
    if ((dirtyFlags & 0x90L) != 0) {
        // The primary button shows only while primaryVisible is true; null counts as false.
        boolean showPrimary = safeUnbox(primaryVisible);
        if ((dirtyFlags & 0x90L) != 0) {
            dirtyFlags |= showPrimary ?
                0x200L:
                0x100L;
        }
        primaryButtonVisibility = (showPrimary) ? (View.VISIBLE) : (View.GONE);
    }
    // Mask 0xa0 covers the full refresh and the 0x20 bit; secondaryEnabled is read only when one
    // of those two bits is set.
    if ((dirtyFlags & 0xa0L) != 0) {
        boolean secondaryEnabledValue = safeUnbox(secondaryEnabled);
        if ((dirtyFlags & 0xa0L) != 0) {
            dirtyFlags |= secondaryEnabledValue ?
                0x800L:
                0x400L;
        }
        // A null secondaryEnabled counts as false and picks the second of the two color resources.
        secondaryButtonTextColor = (secondaryEnabledValue) ? getColorFromResource(this.secondaryButton, 2131034905) : getColorFromResource(this.secondaryButton, 2131034145);
        // 0x20 is set by setSecondaryVisible: the secondary button shows only while it is true.
        secondaryButtonVisibility = safeUnbox(secondaryVisible) ? View.VISIBLE : View.GONE;
    }
    // Listeners are attached only on a full refresh. They read the handler fields at click time,
    // so setting a handler (bits 0x1 and 0x40) needs no reattachment.
    if ((dirtyFlags & 0x80L) != 0) {
        this.primaryButton.setOnClickListener(mCallback1);
        this.secondaryButton.setOnClickListener(mCallback2);
    }
    if ((dirtyFlags & 0x90L) != 0) {
        this.primaryButton.setVisibility(primaryButtonVisibility);
    }
    // Bit 0x2 comes from setPrimaryText, and that text is shown on secondaryButton.
    if ((dirtyFlags & 0x82L) != 0) {
        TextViewBindingAdapter.setText(this.secondaryButton, primaryText);
    }
    if ((dirtyFlags & 0xa0L) != 0) {
        this.secondaryButton.setTextColor(secondaryButtonTextColor);
        this.secondaryButton.setVisibility(secondaryButtonVisibility);
    }
    // Bit 0x4 comes from setHeaderText, which stores into the secondaryText field. Example:
    // setHeaderText("A") puts A in titleView.
    if ((dirtyFlags & 0x84L) != 0) {
        TextViewBindingAdapter.setText(this.titleView, secondaryText);
    }
    // Bit 0x8 comes from setSecondaryText, which stores into headerText, so its value ends up in
    // subtitleView.
    if ((dirtyFlags & 0x88L) != 0) {
        TextViewBindingAdapter.setText(this.subtitleView, headerText);
    }
  }

  @Override
  public final void onClick(View callbackArg_0, int sourceId) {
      // Source id 1 is the secondary button and id 2 the primary one; a null handler turns the
      // click into a no-op.
      switch(sourceId) {
        case 1: {
            Function1<View, Unit> secondaryClickHandler = this.secondaryClickHandler;
            if (secondaryClickHandler != null) {
                secondaryClickHandler.invoke(callbackArg_0);
            }
            break;
        }
        case 2: {
            Function1<View, Unit> primaryClickHandler = this.primaryClickHandler;
            if (primaryClickHandler != null) {
                primaryClickHandler.invoke(callbackArg_0);
            }
            break;
        }
    }
  }

  @Override
  public final void setHeaderText(java.lang.String HeaderText) {
    this.secondaryText = HeaderText;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged();
    requestRebind();
  }
  @Override
  public final void setPrimaryVisible(java.lang.Boolean PrimaryVisible) {
    this.primaryVisible = PrimaryVisible;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged();
    requestRebind();
  }
  @Override
  public final void setPrimaryClickHandler(Function1<View, Unit> PrimaryClickHandler) {
    this.primaryClickHandler = PrimaryClickHandler;
    synchronized(this) {
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged();
    requestRebind();
  }
  @Override
  public final void setSecondaryClickHandler(Function1<View, Unit> SecondaryClickHandler) {
    this.secondaryClickHandler = SecondaryClickHandler;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged();
    requestRebind();
  }
  @Override
  public final void setSecondaryVisible(java.lang.Boolean SecondaryVisible) {
    this.secondaryVisible = SecondaryVisible;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged();
    requestRebind();
  }
  @Override
  public final void setPrimaryText(java.lang.String PrimaryText) {
    this.primaryText = PrimaryText;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged();
    requestRebind();
  }
  @Override
  public final void setSecondaryText(java.lang.String SecondaryText) {
    this.headerText = SecondaryText;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged();
    requestRebind();
  }
  public long mDirtyFlags = 0xffffffffffffffffL;
}
