/*
 * Enum of three vertical caption alignments, marked @Keep so the names survive shrinking.
 * getEntries returns the Kotlin enum entries view.
 */
package com.valnotix.vrew.android.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

import androidx.annotation.Keep;

@Keep
public enum CaptionVerticalAlignment {
    BOTTOM,
    MIDDLE,
    TOP,
    ;
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<CaptionVerticalAlignment> getEntries() {
        return entries;
    }
}
