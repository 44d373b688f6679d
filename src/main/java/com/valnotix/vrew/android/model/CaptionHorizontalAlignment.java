package com.valnotix.vrew.android.model;

import ranges.Ranges;

import kotlin.enums.EnumEntries;

import androidx.annotation.Keep;

@Keep
public enum CaptionHorizontalAlignment {
    LEFT,
    CENTER,
    RIGHT,
    ;
    private static final EnumEntries entries = Ranges.enumEntries(values());

    public static EnumEntries<CaptionHorizontalAlignment> getEntries() {
        return entries;
    }
}
