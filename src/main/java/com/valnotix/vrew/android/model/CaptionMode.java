/*
 * Enum of the two caption modes. RawClip maps the numeric mode of legacy clips onto it through
 * list.
 */
package com.valnotix.vrew.android.model;

import kotlin.collections.CollectionsKt;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public enum CaptionMode {
    SYNC,
    UNSYNC,
    ;
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    public static final Companion Companion = new Companion();
    /**
     * RawClip indexes this list with the legacy mode minus one, so 1 maps to SYNC and 2 to UNSYNC.
     * The order must therefore stay as it is.
     */
    static final List<CaptionMode> list = CollectionsKt.listOf(new CaptionMode[]{
            SYNC,
            UNSYNC
    });

    public static EnumEntries<CaptionMode> getEntries() {
        return entries;
    }

    public static final class Companion {
    }
}
