/*
 * Drives a title bar made of two included bindings from a RecordingState. setRecordingState raises
 * bit 0x4. The binding pass compares the state with MAIN and TRANSCRIBING, passes the results to
 * the two includes, then flushes the includes' own pending work. invalidateAll and
 * hasPendingBindings also cascade into the includes, so the parent and its children refresh
 * together.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.edit.RecordingState;

public final class TitleBarsBindingImpl extends TitleBarsBinding  {

  /**
   * Slot 0, the root, includes two layouts: the first name goes to slot 1 and the second to slot
   * 2, each paired with its layout resource id.
   */
  public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
  static {
    String[] sIncLayouts = {
      "title_bar_with_btn_and_title", "title_bar_edit_main",
      };
    int[] sIncIndexes = {1, 2};
    int[] sIncRes = {
      2131493044,
      2131493041,
      };
    sIncludes.layouts[0] = sIncLayouts;
    sIncludes.indexes[0] = sIncIndexes;
    sIncludes.layoutIds[0] = sIncRes;
  }

  public TitleBarsBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, null));
  }
  private TitleBarsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (ButtonRowBinding) bindings[2]
        , (ExpandableLabelBinding) bindings[1]
        );
    ((ConstraintLayout) bindings[0]).setTag(null);
    // Marks both includes as contained by this binding, so the rebinds they request are routed
    // here.
    setContainedBinding(this.titleBarButtons);
    setContainedBinding(this.titleBarEdit);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x8L;
    }
    this.titleBarEdit.invalidateAll();
    this.titleBarButtons.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (titleBarEdit.hasPendingBindings()) {
        return true;
    }
    if (titleBarButtons.hasPendingBindings()) {
        return true;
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
        RecordingState recordingState = mRecordingState;
        boolean recordingStateTRANSCRIBING = false;
        boolean recordingStateMAIN = false;

        // Mask 0xc covers setRecordingState and the full refresh. Example: MAIN passes true to
        // setThirdChecked and false to setVisible; TRANSCRIBING passes the opposite; null passes
        // false to both.
        if ((dirtyFlags & 0xcL) != 0) {
                recordingStateTRANSCRIBING = (recordingState) == (RecordingState.TRANSCRIBING);
                recordingStateMAIN = (recordingState) == (RecordingState.MAIN);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.titleBarButtons.setThirdChecked(recordingStateMAIN);
            this.titleBarEdit.setVisible(recordingStateTRANSCRIBING);
        }
        // The includes run on every pass, whatever this binding's flags, so their own dirty state
        // is flushed along with the parent's.
        this.titleBarEdit.executeBindingsInternal();
        this.titleBarButtons.executeBindingsInternal();
  }

  @Override
  public final void setRecordingState(RecordingState RecordingState) {
    this.mRecordingState = RecordingState;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged();
    requestRebind();
  }
  public long mDirtyFlags = 0xffffffffffffffffL;
}
