/*
 * Abstract binding that holds an icon, a text view and a HelpBottomSheetListener presenter;
 * subclasses store the presenter through setPresenter, and the constructor tracks no observable
 * fields.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class IconTextBinding extends ViewDataBinding {
  public final android.widget.ImageView icon;
  public final android.widget.TextView text;

  public IconTextBinding(Object bindingComponent, View root
      , android.widget.ImageView icon
      , android.widget.TextView text
      ) {
    super(bindingComponent, root, 0);
    this.icon = icon;
    this.text = text;
  }

  public abstract void setPresenter(app.ui2.HelpBottomSheetListener Presenter);

  public app.ui2.HelpBottomSheetListener mPresenter;
}
