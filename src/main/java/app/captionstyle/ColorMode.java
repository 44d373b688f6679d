package app.captionstyle;

import app.adapter.TitleProvider;

import com.valnotix.vrew.android.R;

import java.util.Arrays;
import java.util.List;

/** The colour picker's pages: the standard palette or the custom wheel. */
public enum ColorMode implements TitleProvider {
    STANDARD(R.string.color_mode_standard), CUSTOM(R.string.color_mode_custom);

    public static final List<ColorMode> all = Arrays.asList(values());

    private final int titleRes;

    ColorMode(int titleRes) {
        this.titleRes = titleRes;
    }

    @Override
    public int getTitleRes() {
        return titleRes;
    }
}
