/*
 * Edits one numeric style property (0..100) named by the "type" argument. onCreateView reads the
 * value from the host's caption style and shows it in the text and the seek bar. It then wires the
 * seek bar, the minus and plus buttons, the fold-out header and, for sizes that own a colour, the
 * colour box. Every change goes through update, which writes value back into the style, refreshes
 * the text and, except for seek drags, the bar. Update then redraws the host's preview and asks it
 * to clear the other inputs. readValue and writeValue map the property to one CaptionStyle field
 * each way and must list the same cases.
 */
package app.captionstyle;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.caption.ViewUtils;

import com.valnotix.vrew.android.R;
import com.valnotix.vrew.android.activity.EditDefaultCaptionStyleActivity;
import com.valnotix.vrew.android.model.CaptionStyle;

import java.util.Arrays;
import java.util.List;

/**
 * One number of the caption style (0..100) under a header that folds open: a seek bar with
 * -/+ buttons, and for the sizes that have a colour, a colour box that opens the colour picker.
 * The property comes in the "type" argument.
 */
public final class SliderFragment extends Fragment {
    /** Opacities and spacings move in steps of 10 on the seek bar. */
    public static final List<StyleProperty> snapProperties = Arrays.asList(StyleProperty.TEXT_SHADOW,
            StyleProperty.TEXT_KERN, StyleProperty.TEXT_LINE_SPACING, StyleProperty.BACKGROUND_OPACITY,
            StyleProperty.BACKGROUND_SHADOW);

    /**
     * SEEK_BAR skips pushing the value back into the seek bar, which already shows it; BUTTON_SET
     * moves the bar as well.
     */
    public enum UpdateSource { SEEK_BAR, BUTTON_SET }

    /**
     * Null until onCreateView reads the arguments; a switch on a null enum throws
     * NullPointerException, so the read and write helpers need it set.
     */
    public StyleProperty property;
    /**
     * The value last shown; it reaches the style only through update.
     */
    public int value;
    public boolean expanded;
    public View panel;
    public View colorBox;
    public SeekBar seekBar;
    public TextView valueText;

    public SliderFragment() {
        super(R.layout.fragment_style_slider);
    }

    /**
     * requireActivity throws if the fragment is detached; any other host type gives null, and
     * callers then skip host calls.
     */
    public final EditDefaultCaptionStyleActivity getEditActivity() {
        FragmentActivity activity = requireActivity();
        return activity instanceof EditDefaultCaptionStyleActivity ? (EditDefaultCaptionStyleActivity) activity : null;
    }

    /**
     * Outside the style editor, reads and writes go to CaptionStyle.Companion.getDefault() instead
     * of the edited style.
     */
    public final CaptionStyle getCaptionStyle() {
        EditDefaultCaptionStyleActivity edit = getEditActivity();
        return edit != null ? edit.getCaptionStyle() : CaptionStyle.Companion.getDefault();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_style_slider, container, false);
        // requireArguments throws if no arguments were set, and the cast needs a StyleProperty
        // under "type".
        property = (StyleProperty) requireArguments().getSerializable("type");
        panel = view.findViewById(R.id.slider_panel);
        colorBox = view.findViewById(R.id.slider_color_box);
        seekBar = view.findViewById(R.id.slider_seek_bar);
        valueText = view.findViewById(R.id.slider_value);
        ((TextView) view.findViewById(R.id.slider_title)).setText(getTitle(property));
        // The progress is set before the listener is attached, so the initial value does not
        // trigger update or write anything back.
        value = readValue(getCaptionStyle());
        valueText.setText(String.valueOf(value));
        seekBar.setProgress(value);
        seekBar.setOnSeekBarChangeListener(new SliderSeekListener(this));
        // Both buttons share ValueClickListener with the same first argument; only the last
        // argument differs.
        view.findViewById(R.id.slider_minus).setOnClickListener(new ValueClickListener(this, 1, 0));
        view.findViewById(R.id.slider_plus).setOnClickListener(new ValueClickListener(this, 1, 1));
        // Toggles the panel; only opening it, not closing, asks the host to clear the other inputs
        // for this property.
        view.findViewById(R.id.slider_header).setOnClickListener(v -> {
            setExpanded(!expanded);
            EditDefaultCaptionStyleActivity edit = getEditActivity();
            if (expanded && edit != null) {
                edit.clearOtherInputs(property);
            }
        });
        // Only TEXT_SIZE, TEXT_STROKE, TEXT_SHADOW, BACKGROUND_BORDER and BACKGROUND_SHADOW get a
        // colour box; the rest hide it.
        StyleProperty colorProperty = getColorProperty(property);
        if (colorProperty == null) {
            colorBox.setVisibility(View.GONE);
        } else {
            // Color.parseColor throws IllegalArgumentException if the stored colour string is
            // malformed, which stops view creation.
            setColor(Color.parseColor(readColor(getCaptionStyle(), colorProperty)));
            colorBox.setOnClickListener(v -> {
                EditDefaultCaptionStyleActivity edit = getEditActivity();
                if (edit != null) {
                    edit.showFragmentForType(colorProperty);
                }
            });
        }
        // Must come after panel is assigned, since setExpanded changes its visibility; every
        // slider starts folded.
        setExpanded(false);
        return view;
    }

    /** Writes value into the style and the views, redraws the preview and folds the other sliders. */
    public final void update(UpdateSource source) {
        // Writing the style first means invalidateOverlay redraws the preview with the new number.
        writeValue(getCaptionStyle(), value);
        valueText.setText(String.valueOf(value));
        if (source != UpdateSource.SEEK_BAR) {
            // Setting progress from code reports fromUser as false, so SliderSeekListener does not
            // call update again.
            seekBar.setProgress(value);
        }
        EditDefaultCaptionStyleActivity edit = getEditActivity();
        if (edit != null) {
            // Also runs on every drag step, so a drag clears the other inputs repeatedly.
            edit.invalidateOverlay();
            edit.clearOtherInputs(property);
        }
    }

    /**
     * Used from outside, for example when the colour picker moves the stroke slider to 50 after a
     * colour is set on a zero-width stroke.
     */
    public final void setValue(int value) {
        this.value = value;
        update(UpdateSource.BUTTON_SET);
    }

    /**
     * Only recolours the box; the colour itself is written to the style by the colour picker.
     */
    public final void setColor(int color) {
        ViewUtils.tintBackground(colorBox, color);
    }

    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
        panel.setVisibility(expanded ? View.VISIBLE : View.GONE);
    }

    /** A touch outside an open slider folds it and is used up. */
    public final boolean consumeTouch(int x, int y) {
        Rect bounds = new Rect();
        // x and y must be in the same window coordinates as getGlobalVisibleRect. The touch is let
        // through when the slider is folded, off screen, or inside its bounds. For example, with
        // bounds 0,100 to 400,300, a touch at 200,500 folds the slider and returns true.
        if (!expanded || !requireView().getGlobalVisibleRect(bounds) || bounds.contains(x, y)) {
            return false;
        }
        setExpanded(false);
        return true;
    }

    /**
     * TEXT_SHADOW and BACKGROUND_SHADOW share one title; any property not listed, such as
     * HORIZONTAL_OFFSET, falls to the horizontal offset title.
     */
    public static int getTitle(StyleProperty property) {
        switch (property) {
            case TEXT_SIZE: return R.string.style_text_size;
            case TEXT_STROKE: return R.string.style_text_stroke;
            case TEXT_SHADOW: case BACKGROUND_SHADOW: return R.string.style_shadow;
            case TEXT_KERN: return R.string.style_text_kern;
            case TEXT_LINE_SPACING: return R.string.style_line_spacing;
            case BACKGROUND_WIDTH: return R.string.style_background_width;
            case BACKGROUND_OPACITY: return R.string.style_background_opacity;
            case BACKGROUND_VERTICAL_PADDING: return R.string.style_vertical_padding;
            case BACKGROUND_HORIZONTAL_PADDING: return R.string.style_horizontal_padding;
            case BACKGROUND_BORDER: return R.string.style_border;
            case VERTICAL_OFFSET: return R.string.style_vertical_offset;
            default: return R.string.style_horizontal_offset;
        }
    }

    /**
     * A null result means the property has no colour, which hides the colour box in onCreateView.
     */
    public static StyleProperty getColorProperty(StyleProperty property) {
        switch (property) {
            case TEXT_SIZE: return StyleProperty.TEXT_COLOR;
            case TEXT_STROKE: return StyleProperty.TEXT_STROKE_COLOR;
            case TEXT_SHADOW: return StyleProperty.TEXT_SHADOW_COLOR;
            case BACKGROUND_BORDER: return StyleProperty.BACKGROUND_BORDER_COLOR;
            case BACKGROUND_SHADOW: return StyleProperty.BACKGROUND_SHADOW_COLOR;
            default: return null;
        }
    }

    /**
     * Any colour property not listed falls to the background shadow colour; here it is called only
     * with the five values getColorProperty returns.
     */
    public static String readColor(CaptionStyle style, StyleProperty colorProperty) {
        switch (colorProperty) {
            case TEXT_COLOR: return style.getTextColor();
            case TEXT_STROKE_COLOR: return style.getTextStrokeColor();
            case TEXT_SHADOW_COLOR: return style.getTextShadowColor();
            case BACKGROUND_BORDER_COLOR: return style.getBackgroundBorderColor();
            default: return style.getBackgroundShadowColor();
        }
    }

    /**
     * Unlisted properties, including HORIZONTAL_OFFSET, read the horizontal offset.
     */
    public final int readValue(CaptionStyle style) {
        switch (property) {
            case TEXT_SIZE: return style.getFontSize();
            case TEXT_STROKE: return style.getTextStrokeWidth();
            case TEXT_SHADOW: return style.getTextShadowOpacity();
            case TEXT_KERN: return style.getTextKern();
            case TEXT_LINE_SPACING: return style.getLineSpacing();
            case BACKGROUND_WIDTH: return style.getBackgroundWidth();
            case BACKGROUND_OPACITY: return style.getBackgroundOpacity();
            case BACKGROUND_VERTICAL_PADDING: return style.getBackgroundVerticalPadding();
            case BACKGROUND_HORIZONTAL_PADDING: return style.getBackgroundHorizontalPadding();
            case BACKGROUND_BORDER: return style.getBackgroundBorderWidth();
            case BACKGROUND_SHADOW: return style.getBackgroundShadowOpacity();
            case VERTICAL_OFFSET: return style.getVerticalOffset();
            default: return style.getHorizontalOffset();
        }
    }

    /**
     * Must cover the same cases as readValue, or a value read from one field would be written to
     * another.
     */
    public final void writeValue(CaptionStyle style, int value) {
        switch (property) {
            case TEXT_SIZE: style.setFontSize(value); break;
            case TEXT_STROKE: style.setTextStrokeWidth(value); break;
            case TEXT_SHADOW: style.setTextShadowOpacity(value); break;
            case TEXT_KERN: style.setTextKern(value); break;
            case TEXT_LINE_SPACING: style.setLineSpacing(value); break;
            case BACKGROUND_WIDTH: style.setBackgroundWidth(value); break;
            case BACKGROUND_OPACITY: style.setBackgroundOpacity(value); break;
            case BACKGROUND_VERTICAL_PADDING: style.setBackgroundVerticalPadding(value); break;
            case BACKGROUND_HORIZONTAL_PADDING: style.setBackgroundHorizontalPadding(value); break;
            case BACKGROUND_BORDER: style.setBackgroundBorderWidth(value); break;
            case BACKGROUND_SHADOW: style.setBackgroundShadowOpacity(value); break;
            case VERTICAL_OFFSET: style.setVerticalOffset(value); break;
            default: style.setHorizontalOffset(value); break;
        }
    }
}
