/*
 * Shows at most one of three fragment containers, chosen by an EditMode. setMode records the value
 * and raises a dirty bit, requestRebind schedules executeBindings, and that pass sets each
 * container to VISIBLE or GONE. EDIT_CAPTION maps to firstFragment, MAIN to secondFragment and
 * TRANSCRIBING to thirdFragment. The setter and the pass share mDirtyFlags, and both read and
 * write it only under the object's lock.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.EditMode;

public final class CaptionModeBindingImpl extends CaptionModeBinding  {

  public CaptionModeBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings fills a four-slot array from the inflated tree. Slot 0 is the root layout and
    // slots 1 to 3 hold the containers, passed in reverse so that slot 3 becomes firstFragment.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
  }
  private CaptionModeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (androidx.fragment.app.FragmentContainerView) bindings[3]
        , (androidx.fragment.app.FragmentContainerView) bindings[2]
        , (androidx.fragment.app.FragmentContainerView) bindings[1]
        );
    this.firstFragment.setTag(null);
    this.secondFragment.setTag(null);
    this.thirdFragment.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // 0x2 is the full-refresh bit and replaces the all-ones start value, so the first pass
        // sets every container's visibility.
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
      // The flags are copied and cleared in one locked step, so a setMode that arrives during the
      // pass sets its bit again and schedules another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
        EditMode mode = mMode;
        int editVisibility = 0;
        int transcribeVisibility = 0;
        int mainVisibility = 0;
        boolean modeEditCaption = false;
        boolean modeTranscribing = false;
        boolean modeMain = false;

        // Mask 0x3 covers the setMode bit and the full-refresh bit. Example: setMode(TRANSCRIBING)
        // gives GONE, GONE, VISIBLE for first, second and third; a null mode matches no constant
        // and hides all three.
        if ((dirtyFlags & 0x3L) != 0) {

                modeEditCaption = (mode) == (EditMode.EDIT_CAPTION);
            if((dirtyFlags & 0x3L) != 0) {
                if(modeEditCaption) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                modeTranscribing = (mode) == (EditMode.TRANSCRIBING);
            if((dirtyFlags & 0x3L) != 0) {
                if(modeTranscribing) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                modeMain = (mode) == (EditMode.MAIN);
            if((dirtyFlags & 0x3L) != 0) {
                if(modeMain) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                editVisibility = (modeEditCaption) ? (View.VISIBLE) : (View.GONE);
                transcribeVisibility = (modeTranscribing) ? (View.VISIBLE) : (View.GONE);
                mainVisibility = (modeMain) ? (View.VISIBLE) : (View.GONE);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.firstFragment.setVisibility(editVisibility);
            this.secondFragment.setVisibility(mainVisibility);
            this.thirdFragment.setVisibility(transcribeVisibility);
        }
  }

  @Override
  public final void setMode(EditMode Mode) {
    this.mMode = Mode;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged();
    requestRebind();
  }
  public long mDirtyFlags = 0xffffffffffffffffL;
}
