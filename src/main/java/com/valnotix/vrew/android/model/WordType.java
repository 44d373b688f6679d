/*
 * Kinds of timed word: NORMAL carries text, and RawWord blanks the text of every other kind. Both
 * entries and list hold all six constants in declaration order; Companion has no members.
 */
package com.valnotix.vrew.android.model;

import kotlin.collections.CollectionsKt;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public enum WordType {
    NORMAL,
    SILENT,
    SOUND,
    LAUGHTER,
    CLAP,
    FILLER,
    ;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    public static final Companion Companion = new Companion();
    public static final List<WordType> list =
        CollectionsKt.listOf(new WordType[]{NORMAL, SILENT, SOUND, LAUGHTER, CLAP, FILLER});

    public static EnumEntries<WordType> getEntries() {
        return entries;
    }

    public static final class Companion {}
}
