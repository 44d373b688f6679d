package com.valnotix.vrew.android.model;

import ranges.Ranges;

import kotlin.enums.EnumEntries;

import androidx.annotation.Keep;

@Keep
public enum CaptionVerticalAlignment {
    BOTTOM,
    MIDDLE,
    TOP,
    ;
    private static final EnumEntries entries = Ranges.enumEntries(values());

    public static EnumEntries<CaptionVerticalAlignment> getEntries() {
        return entries;
    }
}
