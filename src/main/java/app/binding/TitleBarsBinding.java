/*
 * Abstract binding that combines two included bindings, a button row and an expandable label,
 * under a RecordingState value. inflate builds it from fragment_edit_title_bar through
 * DataBindingUtil, and the constructor passes a local field count of 2.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.edit.RecordingState;

public abstract class TitleBarsBinding extends ViewDataBinding {
  public static final int DEFAULT_INDEX = 0;
  public final ButtonRowBinding titleBarButtons;
  public final ExpandableLabelBinding titleBarEdit;

  public TitleBarsBinding(Object bindingComponent, View root
      , ButtonRowBinding titleBarButtons
      , ExpandableLabelBinding titleBarEdit
      ) {
    super(bindingComponent, root, 2);
    this.titleBarButtons = titleBarButtons;
    this.titleBarEdit = titleBarEdit;
  }

  /**
   * Returns the last value stored by setRecordingState, or null before any call.
   */
  public RecordingState getRecordingState() {
    return mRecordingState;
  }

  public abstract void setRecordingState(RecordingState RecordingState);

  public RecordingState mRecordingState;

  public static TitleBarsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, app.R.layout.fragment_edit_title_bar, parent, attachToParent);
  }
}
