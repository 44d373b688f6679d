/*
 * An immutable pairing of a LicenseType with the link to its license text. Equality compares the
 * enum by identity and the URL with a null-tolerant check.
 */
package app.adapter;

import kotlin.jvm.internal.Intrinsics;

public final class License {
    public final LicenseType type;
    public final String urlString;

    public License(LicenseType type, String urlString) {
        this.type = type;
        this.urlString = urlString;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof License)) {
            return false;
        }
        License license = (License) obj;
        if (this.type != license.type) {
            return false;
        }
        return Intrinsics.areEqual(this.urlString, license.urlString);
    }

    @Override
    public final int hashCode() {
        // Combined as type hash × 31 + URL hash, consistent with equals. A null type or URL throws
        // NullPointerException here, even though equals tolerates a null URL.
        return this.urlString.hashCode() + (this.type.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "License(type=" + this.type + ", urlString=" + this.urlString + ")";
    }
}
