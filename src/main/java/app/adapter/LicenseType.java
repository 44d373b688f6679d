/*
 * The licences the open-source list can name, each with the fixed text printed for it.
 */
package app.adapter;

/**
 * The licences the open-source list names.
 */
public enum LicenseType {
    CC_BY_4_0("CC BY 4.0"),
    APACHE_2_0("Apache License 2.0"),
    SIL_OPEN_SOURCE_LICENSE("SIL Open Font License"),
    INDIVIDUAL_GLIDE("BSD, part MIT and Apache 2.0");

    public final String displayName;

    LicenseType(String displayName) {
        this.displayName = displayName;
    }
}
