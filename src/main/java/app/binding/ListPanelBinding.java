/*
 * Declares the binding for a panel with a list, a title, a subtitle and two buttons. The five
 * views are fixed at construction, and button texts, visibility, enabled state and click handlers
 * live in public fields that a subclass applies through the abstract setters; 0 observable fields
 * are passed to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class ListPanelBinding extends ViewDataBinding {
    public static final int NONE = 0;
    public final Button primaryButton;
    public final RecyclerView list;
    public final TextView titleView;
    public final Button secondaryButton;
    public final TextView subtitleView;
    public String primaryText;
    public String headerText;
    public Function1<View, Unit> primaryClickHandler;
    public Boolean primaryVisible;

    public String secondaryText;
    public Function1<View, Unit> secondaryClickHandler;
    public Boolean secondaryVisible;
    public Boolean secondaryEnabled;
    /**
     * Views arrive as primary button, secondary button, list, title, subtitle, which is not the
     * field order; a subclass must pass them in this order.
     */
    public ListPanelBinding(Object bindingComponent, View root, Button primaryButton, Button secondaryButton, RecyclerView list, TextView titleView, TextView subtitleView) {
        super(bindingComponent, root, 0);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.list = list;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
    public abstract void setPrimaryText(String setPrimaryText);

    public abstract void setHeaderText(String setHeaderText);

    public abstract void setPrimaryVisible(Boolean setPrimaryVisible);

    public abstract void setPrimaryClickHandler(Function1<View, Unit> clickHandler);

    public abstract void setSecondaryText(String setSecondaryText);

    public abstract void setSecondaryVisible(Boolean setSecondaryVisible);

    public abstract void setSecondaryClickHandler(Function1<View, Unit> clickHandler);
}
