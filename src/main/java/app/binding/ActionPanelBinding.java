/*
 * Declares the data-binding surface of a panel with a header text, a footer text and two buttons.
 * The four views are fixed at construction, and the texts, flags and click handlers are held in
 * public fields that a subclass fills through the abstract setters and then pushes onto the views.
 * The constructor passes 0 as the observable-field count to ViewDataBinding, so changes reach the
 * views only through the setters.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class ActionPanelBinding extends ViewDataBinding {
    public static final int NONE = 0;
    public final Button primaryButton;
    public final TextView headerView;
    public final Button secondaryButton;
    public final TextView footerView;
    public String headerText;
    public String secondaryText;
    public Boolean primaryVisible;
    public Boolean secondaryEnabled;
    public String footerText;
    public String primaryText;
    public Function1<View, Unit> primaryClickHandler;
    public Function1<View, Unit> secondaryClickHandler;
    /**
     * Views arrive as primary button, secondary button, header, footer, which is not the field
     * order; ActionPanelBindingImpl depends on it when it passes mapped slots 4, 3, 2 and 1.
     */
    public ActionPanelBinding(Object bindingComponent, View root, Button primaryButton, Button secondaryButton, TextView headerView, TextView footerView) {
        super(bindingComponent, root, 0);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.headerView = headerView;
        this.footerView = footerView;
    }
    public abstract void setPrimaryVisible(Boolean setPrimaryVisible);
    public abstract void setHeaderText(String setHeaderText);
    public abstract void setFooterText(String setFooterText);
    public abstract void setPrimaryText(String setPrimaryText);
    public abstract void setSecondaryText(String setSecondaryText);
    public abstract void setSecondaryEnabled(Boolean setSecondaryEnabled);
    public abstract void setPrimaryClickHandler(Function1<View, Unit> clickHandler);
    public abstract void setSecondaryClickHandler(Function1<View, Unit> clickHandler);
}
