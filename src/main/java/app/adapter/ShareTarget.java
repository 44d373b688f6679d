/*
 * Four community links of the feedback screen, each with an icon drawable id and a label string
 * id.
 */
package app.adapter;

import com.valnotix.vrew.android.R;

import java.util.Arrays;
import java.util.List;

/**
 * The community links of the feedback screen, in the order that screen switches on.
 */
public enum ShareTarget {
    INSTAGRAM(R.drawable.ic_share_instagram, R.string.share_instagram),
    FACEBOOK(R.drawable.ic_community_facebook, R.string.community_facebook),
    FACEBOOK_GROUP(R.drawable.ic_community_facebook_group, R.string.community_facebook_group),
    EMAIL(R.drawable.ic_community_email, R.string.community_email);

    public static final Companion Companion = new Companion();
    /**
     * Follows declaration order, so reordering the constants changes which link each position of
     * the feedback screen opens.
     */
    public static final List<ShareTarget> entries = Arrays.asList(values());

    public final int iconRes;
    public final int labelRes;

    ShareTarget(int iconRes, int labelRes) {
        this.iconRes = iconRes;
        this.labelRes = labelRes;
    }

    public static final class Companion {
    }
}
