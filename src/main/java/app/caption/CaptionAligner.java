/*
 * Turns recognised words and a caption string into per-character PsaChar lists and aligns them
 * with TextUtilsKt.alignSequences. wordCharacters flattens the NORMAL-type words, tagging each
 * character with its word's position among those words. captionCharacters tags each caption
 * character with its offset in the caption. alignWords takes both lists and returns two lists of
 * equal length, with a shared GAP space filling the holes. A match is decided by the character
 * alone, through CharEqualityPredicate.
 */
package app.caption;

import app.talrano.Word;

import com.valnotix.vrew.android.model.WordType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class CaptionAligner {
    public final List<Word> words;
    public final String caption;

    public CaptionAligner(List<Word> words, String caption) {
        Intrinsics.checkNotNullParameter(words, "words");
        Intrinsics.checkNotNullParameter(caption, "caption");
        this.words = words;
        this.caption = caption;
    }

    /**
     * The score list is read by alignSequences as gap opening, gap extension, match and mismatch,
     * so here a match adds 1 and every gap or mismatch subtracts 1. Both inputs must already be
     * PsaChar lists, since the predicate casts each element.
     */
    public static Pair<List<PsaChar>, List<PsaChar>> alignWords(CaptionAligner aligner, List words, ArrayList caption) {
        return TextUtilsKt.alignSequences(words, caption, CollectionsKt.listOf(new Integer[]{-1, -1, 1, -1}), CharEqualityPredicate.INSTANCE, new PsaChar(' ', MatchType.GAP, -1, null));
    }

    /**
     * Each character becomes a NORMAL PsaChar with wordIndex -1 and its offset in caption, so "ab"
     * yields offsets 0 and 1. An empty caption yields an empty list.
     */
    public final ArrayList captionCharacters() {
        String text = this.caption;
        ArrayList result = new ArrayList(text.length());
        int i = 0;
        int characterIndex = 0;
        while (i < text.length()) {
            char it = text.charAt(i);
            result.add(new PsaChar(it, MatchType.NORMAL, -1, Integer.valueOf(characterIndex)));
            i++;
            characterIndex++;
        }
        return result;
    }

    /**
     * wordIndex counts only the kept NORMAL words, not positions in words. With [NORMAL "hi",
     * other type, NORMAL "yo"], the characters of "yo" get wordIndex 1, and captionCharacterIndex
     * stays null on every entry.
     */
    public final List<PsaChar> wordCharacters() {
        ArrayList normalWords = new ArrayList();
        for (Word word : this.words) {
            if (word.type == WordType.NORMAL) {
                normalWords.add(word);
            }
        }
        List result = CollectionsKt.emptyList();
        int wordIndex = 0;
        for (Object element : normalWords) {
            int next = wordIndex + 1;
            // Guard taken only if the counter wrapped past Integer.MAX_VALUE.
            if (wordIndex < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            Word word = (Word) element;
            Collection collected = (Collection) result;
            String text = word.text;
            ArrayList characters = new ArrayList(text.length());
            for (int i = 0; i < text.length(); i++) {
                char it = text.charAt(i);
                characters.add(new PsaChar(it, MatchType.NORMAL, wordIndex, null));
            }
            // plus returns a new list holding the old entries followed by this word's characters,
            // so result is rebuilt once per word.
            result = CollectionsKt.plus(collected, (Iterable) characters);
            wordIndex = next;
        }
        return result;
    }

    /**
     * One character tagged with its source: wordIndex -1 means it is not from a word, and a null
     * captionCharacterIndex means it is not from the caption.
     */
    public static final class PsaChar {
        public final char text;
        public final MatchType type;
        public final int wordIndex;
        public final Integer captionCharacterIndex;

        public PsaChar(char text, MatchType type, int wordIndex, Integer captionCharacterIndex) {
            this.text = text;
            this.type = type;
            this.wordIndex = wordIndex;
            this.captionCharacterIndex = captionCharacterIndex;
        }

        /**
         * All four fields must match; caption indices are compared by value, and two nulls count
         * as equal.
         */
        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PsaChar)) {
                return false;
            }
            PsaChar that = (PsaChar) other;
            if (this.text != that.text) {
                return false;
            }
            if (this.type != that.type) {
                return false;
            }
            if (this.wordIndex != that.wordIndex) {
                return false;
            }
            if (!Intrinsics.areEqual(this.captionCharacterIndex, that.captionCharacterIndex)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            int characterHash = Character.hashCode(this.text);
            int typeHash = this.type.hashCode();
            int wordHash = Integer.hashCode(this.wordIndex);
            int captionCharacterHash = this.captionCharacterIndex == null ? 0 : this.captionCharacterIndex.hashCode();
            // Folds text, type, wordIndex and caption index in that order with multiplier 31, with
            // a null index counting as 0, so objects that are equal hash alike.
            return captionCharacterHash + ((wordHash + (((characterHash * 31) + typeHash) * 31)) * 31);
        }

        @Override
        public final String toString() {
            String str = "PSAChar(text=" + this.text + ", type=" + this.type + ", wordIndex=" + this.wordIndex + ", captionCharacterIndex=" + this.captionCharacterIndex + ')';
            return str;
        }
    }
}
