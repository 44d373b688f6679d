/*
 * A fixed lookup table from LicenseType to its license-text link. OpenSourceLicenseAdapter
 * searches it in order and takes the first entry whose type matches.
 */
package app.adapter;

import kotlin.collections.CollectionsKt;


import java.util.List;

public final class LicenseList {
    /**
     * Holds one entry per listed type. A type absent from this list yields an empty license link
     * in OpenSourceLicenseAdapter.
     */
    public static final List<License> LICENSES = CollectionsKt.listOf(new License[]{new License(LicenseType.CC_BY_4_0, "https://creativecommons.org/licenses/by/4.0"), new License(LicenseType.APACHE_2_0, "https://www.apache.org/licenses/LICENSE-2.0"), new License(LicenseType.SIL_OPEN_SOURCE_LICENSE, "https://scripts.sil.org/cms/scripts/page.php?site_id=nrsi&id=OFL"), new License(LicenseType.INDIVIDUAL_GLIDE, "https://github.com/bumptech/glide/blob/master/LICENSE")});
}
