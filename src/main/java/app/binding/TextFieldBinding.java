/*
 * Abstract binding for a label plus an included ProgressStatusBinding, with a text value set
 * through setText; the constructor passes a local field count of 1, reserving one slot for an
 * observed field.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TextFieldBinding extends ViewDataBinding {
  public static final int DEFAULT_INDEX = 0;
  public final app.binding.ProgressStatusBinding includedBar;
  public final android.widget.TextView label;

  public TextFieldBinding(Object bindingComponent, View root
      , app.binding.ProgressStatusBinding includedBar
      , android.widget.TextView label
      ) {
    super(bindingComponent, root, 1);
    this.includedBar = includedBar;
    this.label = label;
  }

  public abstract void setText(java.lang.String Text);

  public java.lang.String mText;
}
