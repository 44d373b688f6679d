/*
 * Enum of four caption background styles, marked @Keep so the names survive shrinking. It exposes
 * both the Kotlin enum entries and a plain list in declaration order.
 */
package com.valnotix.vrew.android.model;

import kotlin.collections.CollectionsKt;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public enum CaptionBackgroundType {
    NONE,
    EACH_LINE,
    BOX,
    ROUNDED;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    public static final Companion Companion = new Companion();
    /**
     * The list repeats the constants in declaration order, so list.get(i) equals values()[i]. A
     * new constant must be added here as well.
     */
    public static final List<CaptionBackgroundType> list = CollectionsKt.listOf(new CaptionBackgroundType[]{
            NONE,
            EACH_LINE,
            BOX,
            ROUNDED
    });

    public static EnumEntries<CaptionBackgroundType> getEntries() {
        return entries;
    }

    public static final class Companion {
    }
}
