/*
 * Looks up the silence trim sheet's views by id under a root that is already inflated; bind does
 * not inflate. Stepper groups the seconds input, its clear button and the minus and plus buttons,
 * and it searches the same root as the outer class. Any id the layout lacks leaves its field null.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valnotix.vrew.android.R;

/**
 * Views of the silence trim sheet (silence_trim): the seconds stepper, the time summary and the
 * buttons.
 */
public final class SilenceTrimBinding {
    public final View root;
    /**
     * Holds the seconds stepper, not a toolbar.
     */
    public final Stepper toolbar;
    public final TextView timeText;
    public final Button confirmButton;
    public final ImageView toggleIcon;
    public final View closeButton;
    public final View toggleRow;
    public final View toggleView;

    /** The seconds field with its clear button and its minus and plus buttons. */
    public static final class Stepper {
        /**
         * The field names do not describe their views: label is the seconds EditText, iconView is
         * the minus button and titleView is the plus button, as the ids show.
         */
        public final EditText label;
        public final ImageButton actionButton;
        public final ConstraintLayout container;
        public final Button iconView;
        public final Button titleView;

        Stepper(View root) {
            label = root.findViewById(R.id.silence_seconds);
            actionButton = root.findViewById(R.id.silence_clear);
            container = root.findViewById(R.id.silence_field);
            iconView = root.findViewById(R.id.silence_minus);
            titleView = root.findViewById(R.id.silence_plus);
        }
    }

    private SilenceTrimBinding(View root) {
        this.root = root;
        toolbar = new Stepper(root);
        timeText = root.findViewById(R.id.silence_time_text);
        confirmButton = root.findViewById(R.id.silence_confirm);
        // toggleIcon is the time icon, toggleRow is the "more" view and toggleView is the hint.
        toggleIcon = root.findViewById(R.id.silence_time_icon);
        closeButton = root.findViewById(R.id.silence_close);
        toggleRow = root.findViewById(R.id.silence_more);
        toggleView = root.findViewById(R.id.silence_hint);
    }

    public static SilenceTrimBinding bind(View root) {
        return new SilenceTrimBinding(root);
    }
}
