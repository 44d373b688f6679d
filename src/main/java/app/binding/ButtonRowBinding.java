/*
 * Abstract binding for a row of four image buttons and three nullable checked flags. Only the
 * setters are abstract. ButtonRowBindingImpl maps firstChecked and secondChecked onto the third
 * and fourth buttons' images and thirdChecked onto the row's visibility, while the first two
 * buttons receive no bound value.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonRowBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton firstButton;

    @NonNull
    public final ImageButton secondButton;

    @NonNull
    public final ImageButton thirdButton;

    @NonNull
    public final ImageButton fourthButton;

    @Nullable
    public Boolean firstChecked;

    @Nullable
    public Boolean secondChecked;

    @Nullable
    public Boolean thirdChecked;

    public ButtonRowBinding(Object _bindingComponent, View _root,
            @NonNull ImageButton firstButton, @NonNull ImageButton secondButton,
            @NonNull ImageButton thirdButton, @NonNull ImageButton fourthButton) {
        super(_bindingComponent, _root, 0);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
    }

    public abstract void setFirstChecked(@Nullable Boolean firstChecked);

    public abstract void setSecondChecked(@Nullable Boolean secondChecked);

    public abstract void setThirdChecked(@Nullable Boolean thirdChecked);
}
