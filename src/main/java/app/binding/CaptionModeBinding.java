/*
 * Abstract base for a binding over three fragment containers, with a mode value that subclasses
 * apply through setMode; the constructor stores the three containers and passes a local field
 * count of 0, so no observable fields are tracked.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CaptionModeBinding extends ViewDataBinding {
  public static final int DEFAULT_INDEX = 0;
  public final androidx.fragment.app.FragmentContainerView firstFragment;
  public final androidx.fragment.app.FragmentContainerView secondFragment;
  public final androidx.fragment.app.FragmentContainerView thirdFragment;

  public CaptionModeBinding(Object bindingComponent, View root
      , androidx.fragment.app.FragmentContainerView firstFragment
      , androidx.fragment.app.FragmentContainerView secondFragment
      , androidx.fragment.app.FragmentContainerView thirdFragment
      ) {
    super(bindingComponent, root, 0);
    this.firstFragment = firstFragment;
    this.secondFragment = secondFragment;
    this.thirdFragment = thirdFragment;
  }

  public abstract void setMode(app.ui.EditMode Mode);

  /**
   * Last value given to setMode; the implementation reads it on each binding pass.
   */
  public app.ui.EditMode mMode;
}
