package app.adapter;

import com.valnotix.vrew.android.R;

import java.util.Arrays;
import java.util.List;

/**
 * The tabs of the caption style editor.
 */
public enum TextKind {
    TEXT(R.string.text_kind_text, R.id.textEditLayout),
    BACKGROUND(R.string.text_kind_background, R.id.backgroundEditLayout),
    POSITION(R.string.text_kind_position, R.id.positionEditLayout);

    public static final List<TextKind> list = Arrays.asList(values());
    public static final List<TextKind> all = list;

    public final int text;
    /** The style editor's container that holds this tab's fragment. */
    public final int containerId;

    TextKind(int text, int containerId) {
        this.text = text;
        this.containerId = containerId;
    }
}
