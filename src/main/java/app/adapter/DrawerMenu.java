package app.adapter;

import com.valnotix.vrew.android.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The drawer's rows, in the order the drawer switches on.
 */
public enum DrawerMenu {
    HOME(R.drawable.ic_drawer_home, R.string.drawer_home),
    USE_CAPTION(R.drawable.ic_drawer_caption, R.string.drawer_use_caption),
    HELP(R.drawable.ic_drawer_help, R.string.drawer_help),
    FEEDBACK(R.drawable.ic_drawer_feedback, R.string.drawer_feedback),
    ABOUT(R.drawable.ic_drawer_about, R.string.drawer_about);

    public static final List<DrawerMenu> list = Arrays.asList(values());
    /** Rows followed by a separator. */
    public static final List<DrawerMenu> editItems = Arrays.asList(HOME, USE_CAPTION);
    /** Rows with an on/off switch. */
    public static final List<DrawerMenu> homeItems = Collections.singletonList(USE_CAPTION);

    public final int icon;
    public final int text;

    DrawerMenu(int icon, int text) {
        this.icon = icon;
        this.text = text;
    }
}
