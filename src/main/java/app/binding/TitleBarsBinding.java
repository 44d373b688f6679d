package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.edit.RecordingState;

/**
 * Wraps two included title-bar bindings. mRecordingState decides the checked state and the visible
 * flag passed down to them.
 */
public abstract class TitleBarsBinding extends ViewDataBinding {
  public static final int DEFAULT_INDEX = 0;
  public final databinding.TitleBarWithButtonBinding titleBarButtons;
  public final databinding.TitleBarEditBinding titleBarEdit;

  public TitleBarsBinding(Object bindingComponent, View root
      , databinding.TitleBarWithButtonBinding titleBarButtons
      , databinding.TitleBarEditBinding titleBarEdit
      ) {
    super(bindingComponent, root, 2);
    this.titleBarButtons = titleBarButtons;
    this.titleBarEdit = titleBarEdit;
  }

  /**
   * The implementation stores the state and schedules a rebind.
   */
  public abstract void setRecordingState(RecordingState RecordingState);

  public RecordingState mRecordingState;
}
