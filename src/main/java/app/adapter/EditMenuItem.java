package app.adapter;

import com.valnotix.vrew.android.R;

import java.util.Arrays;
import java.util.List;

/**
 * The edit menu's commands, in pages (groups) of the menu pager.
 */
public enum EditMenuItem {
    COPY(R.drawable.ic_menu_copy, R.string.menu_copy),
    PASTE(R.drawable.ic_menu_paste, R.string.menu_paste),
    DELETE(R.drawable.ic_menu_delete, R.string.menu_delete),
    MERGE(R.drawable.ic_menu_merge, R.string.menu_merge),
    SPLIT(R.drawable.ic_menu_split, R.string.menu_split),
    SELECT(R.drawable.ic_menu_select, R.string.menu_select),
    DESELECT(R.drawable.ic_menu_deselect, R.string.menu_deselect),
    COPY_ALL_CAPTIONS(R.drawable.ic_menu_copy_all, R.string.menu_copy_all_captions),
    DELETE_ALL_CAPTIONS(R.drawable.ic_menu_delete_all, R.string.menu_delete_all_captions),
    TRIM_SILENCE(R.drawable.ic_menu_trim_silence, R.string.menu_trim_silence);

    public static final int ZERO = 0;
    public static final Companion Companion = new Companion();

    /** The pages of the menu; SELECT stands for DESELECT too, which it turns into while multi-selecting. */
    public static final List<List<EditMenuItem>> groups = Arrays.asList(
            Arrays.asList(SELECT, COPY, PASTE, DELETE, MERGE, SPLIT),
            Arrays.asList(TRIM_SILENCE, COPY_ALL_CAPTIONS, DELETE_ALL_CAPTIONS));

    /** Commands drawn in the highlight colours once the menu has been shown. */
    public static final List<EditMenuItem> highlighted = Arrays.asList(SELECT, TRIM_SILENCE);

    public final int icon;
    public final int text;

    EditMenuItem(int icon, int text) {
        this.icon = icon;
        this.text = text;
    }

    public static final class Companion {
    }

    /** The menu pages, one page dot each. */
    public static final class ColorPalette {
        public static final List<List<EditMenuItem>> items = groups;
    }
}
