/*
 * Six caption alignments, each carrying the drawable id of its icon. The two static lists split
 * them into the horizontal row and the vertical row, each in left-to-right or top-to-bottom order.
 */
package app.adapter;

import com.valnotix.vrew.android.R;

import java.util.Arrays;
import java.util.List;

/**
 * The caption position choices: horizontal and vertical alignments.
 */
public enum Alignment {
    LEFT(R.drawable.ic_align_left),
    CENTER(R.drawable.ic_align_center),
    RIGHT(R.drawable.ic_align_right),
    TOP(R.drawable.ic_align_top),
    MIDDLE(R.drawable.ic_align_middle),
    BOTTOM(R.drawable.ic_align_bottom);

    public static final Companion Companion = new Companion();
    public static final List<Alignment> horizontal = Arrays.asList(LEFT, CENTER, RIGHT);
    public static final List<Alignment> vertical = Arrays.asList(TOP, MIDDLE, BOTTOM);

    public final int icon;

    Alignment(int icon) {
        this.icon = icon;
    }

    public static final class Companion {
    }
}
