/*
 * Serializable clip made of words, a caption and a caption mode. It is built from a live Clip,
 * from a plain word list, or from a legacy v0.0.2 clip whose words and numeric mode are converted.
 * toString renders it as indented multi-line text.
 */
package com.valnotix.vrew.android.model;

import app.talrano.Word;
import app.talrano.Clip;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

import androidx.annotation.Keep;

import legacy.RawClipV0_0_2;
import legacy.RawWordV0_0_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@Keep
public final class RawClip implements Serializable {
    private final List<RawWord> words;
    private final CaptionMode captionMode;
    private final String caption;

    public RawClip(List<RawWord> words) {
        Intrinsics.checkNotNullParameter(words, "words");
        this.words = words;
        // A clip built from words alone gets SYNC and an empty caption.
        this.captionMode = CaptionMode.SYNC;
        this.caption = "";
    }

    public RawClip(RawClipV0_0_2 rawClipV0_0_2) {
        Intrinsics.checkNotNullParameter(rawClipV0_0_2, "rawClipV0_0_2");
        Iterable<RawWordV0_0_2> iterable = (Iterable<RawWordV0_0_2>) rawClipV0_0_2.getWords();
        // The list is presized to the source size when the source is a Collection, and to 10
        // otherwise.
        Collection<RawWord> destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (RawWordV0_0_2 item : iterable)
            destination.add(new RawWord(item));
        this.words = (List<RawWord>) destination;
        this.caption = rawClipV0_0_2.getCaption();
        CaptionMode captionMode;
        try {
            // Legacy modes are 1-based: 1 gives SYNC and 2 gives UNSYNC. Any other value, such as
            // 0 or 3, is out of range, so it is logged and falls back to UNSYNC.
            captionMode = CaptionMode.list.get(rawClipV0_0_2.getCaptionMode() - 1);
        } catch (Exception e) {
            Log.d("RawClip", "[ERROR] RawClip constructor(rawClipV0_0_2) : convert CaptionMode", e);
            captionMode = CaptionMode.UNSYNC;
        }
        this.captionMode = captionMode;
    }

    public RawClip(Clip clip) {
        Intrinsics.checkNotNullParameter(clip, "clip");
        Iterable<Word> iterable = (Iterable<Word>) clip.words;
        Collection<RawWord> destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (Word word : iterable)
            destination.add(new RawWord(word));
        this.words = (List<RawWord>) destination;
        this.caption = clip.caption;
        // The caption and mode are taken from the Clip directly, without conversion.
        this.captionMode = clip.captionMode;
    }

    public final String getCaption() {
        return this.caption;
    }

    public final CaptionMode getCaptionMode() {
        return this.captionMode;
    }

    /**
     * Builds the text with tab indentation and newline padding, then drops leading line breaks and
     * trims surrounding whitespace. For caption hi and mode SYNC, the result starts with
     * "RawClip([" and ends with a line holding tabs and ")".
     */
    public final String getStringWithoutTrimIndent() {
        String s = "\n\t\t" +
                "RawClip([\n" +
                "\t\t\t\t" + CollectionsKt.joinToString(this.words, ",\n\t\t\t\t", "", "", -1, "...", null)  + "\n" +
                "\t\t\t]," + "\n" +
                "\t\t\t" + "\"" + this.caption + "\"" + "," + "\n" +
                "\t\t\t" + this.captionMode + "\n" +
                "\t\t" +
                ")" + "\n" +
                "\t\t";
        int length = s.length();
        int i = 0;
        // skip leading line breaks
        while (i < length && s.charAt(i) == '\n') {
            i++;
        }
        // A string made only of line breaks becomes empty here.
        CharSequence sequence = i < length ? s.subSequence(i, s.length()) : "";
        return StringsKt.trim((CharSequence) sequence.toString()).toString();
    }

    public final List<RawWord> getWords() {
        return words;
    }

    @Override
    public String toString() {
        // The text from getStringWithoutTrimIndent starts with an unindented line, so trimIndent
        // finds a common indent of zero and the inner tabs stay in place.
        return StringsKt.trimIndent(this.getStringWithoutTrimIndent());
    }
}
