package app.adapter;

import com.valnotix.vrew.android.R;

import java.util.Arrays;
import java.util.List;

/**
 * The tabs of the caption style editor.
 */
public enum TextKind {
    TEXT(R.string.text_kind_text),
    BACKGROUND(R.string.text_kind_background),
    POSITION(R.string.text_kind_position);

    public static final List<TextKind> list = Arrays.asList(values());
    public static final List<TextKind> all = list;

    public final int text;

    TextKind(int text) {
        this.text = text;
    }
}
