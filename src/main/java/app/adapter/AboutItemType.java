package app.adapter;

import com.valnotix.vrew.android.R;

import java.util.Arrays;
import java.util.List;

/**
 * The about screen's rows, in the order that screen switches on: the version, two lists, four links.
 */
public enum AboutItemType {
    VERSION(R.string.about_version),
    OPEN_SOURCE_LICENSE(R.string.about_open_source_licenses),
    ENGINE_IN_USE(R.string.about_engines_in_use),
    WEBSITE(R.string.about_website),
    GUIDE(R.string.about_guide),
    PRIVACY_POLICY(R.string.about_privacy_policy),
    TERMS_OF_SERVICE(R.string.about_terms_of_service);

    public static final List<AboutItemType> ITEMS = Arrays.asList(values());

    public final int titleRes;

    AboutItemType(int titleRes) {
        this.titleRes = titleRes;
    }
}
