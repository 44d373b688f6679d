/*
 * Abstract binding for a player control bar that includes three nested bindings, one for time
 * information and two for clip controls, alongside a play button and two text views. It holds two
 * nullable enabled flags and a nullable callback that takes the clicked View.
 * PlayerControlsBindingImpl implements the setters. It uses prevEnabled for the play button image
 * and nextEnabled to switch between the clip controls and the time view, and it forwards
 * play-button clicks to the callback.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public abstract class PlayerControlsBinding extends ViewDataBinding {

    public final ImageButton playButton;

    @NonNull
    public final IconLabelBinding prevControls;

    @NonNull
    public final AltIconLabelBinding nextControls;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TitleSubtitleBinding timeInfo;

    @Nullable
    public Boolean prevEnabled;

    @Nullable
    public Function1<View, Unit> listener;

    @Nullable
    public Boolean nextEnabled;

    public PlayerControlsBinding(Object _bindingComponent, View _root, ImageButton playButton,
            @NonNull IconLabelBinding prevControls, @NonNull AltIconLabelBinding nextControls,
            @NonNull TextView timeText, @NonNull TextView titleText,
            @NonNull TitleSubtitleBinding timeInfo) {
        super(_bindingComponent, _root, 3);
        this.playButton = playButton;
        this.prevControls = prevControls;
        this.nextControls = nextControls;
        this.timeText = timeText;
        this.titleText = titleText;
        this.timeInfo = timeInfo;
    }

    public abstract void setNextEnabled(@Nullable Boolean nextEnabled);

    public abstract void setListener(@Nullable Function1<View, Unit> listener);

    public abstract void setPrevEnabled(@Nullable Boolean prevEnabled);

    public static final int DEFAULT_FLAGS;
    static {
        DEFAULT_FLAGS = 0;
    }
}
