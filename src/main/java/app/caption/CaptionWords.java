/*
 * Pairs a list of Word objects with a caption string and turns each side into CaptionWord lists.
 * splitWords cuts the caption at whitespace and records where each word sits, while normalWords
 * keeps only the NORMAL-type words and numbers them in order. alignWords hands two such lists to
 * TextUtilsKt.alignSequences, using WordComparator for matching. Matching goes through
 * equalsIgnorePunctuation, which removes the marks .,?!~ and lower-cases both texts before
 * comparing them.
 */
package app.caption;


import com.valnotix.vrew.android.model.WordType;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;

import app.talrano.Word;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.text.CharsKt;

public final class CaptionWords {
    /**
     * Source words; only those of type NORMAL reach normalWords.
     */
    public final List<Word> words;
    /**
     * Raw caption text that splitWords scans; its character offsets become the start and end
     * positions of the resulting words.
     */
    public final String caption;

    /**
     * Both arguments are required: a null list or caption fails here with NullPointerException, so
     * the other methods never see null.
     */
    public CaptionWords(List<Word> words, String caption) {
        Intrinsics.checkNotNullParameter(words, "words");
        Intrinsics.checkNotNullParameter(caption, "caption");
        this.words = words;
        this.caption = caption;
    }

    /** Compares two texts ignoring case and the punctuation marks ".,?!~". */
    public static boolean equalsIgnorePunctuation(String first, String second) {
        String stripped = stripPunctuation(first);
        Locale locale = Locale.ROOT;
        String firstLower = stripped.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(firstLower, "this as java.lang.String).toLowerCase(Locale.ROOT)");
        String secondLower = stripPunctuation(second).toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(secondLower, "this as java.lang.String).toLowerCase(Locale.ROOT)");
        // Example: "Hello," and "hello!" both become "hello" and compare equal, while "can't"
        // stays "can't" because the apostrophe is not one of the marks.
        return Intrinsics.areEqual(firstLower, secondLower);
    }

    /**
     * The captionWords argument is used only to build the comparator. The list of four integers
     * and a GAP word with empty text and index -1 go unchanged to alignSequences, and its pair of
     * lists is returned as is.
     */
    public static Pair<List<CaptionWord>, List<CaptionWord>> alignWords(CaptionWords captionWords, ArrayList first, ArrayList second) {
        WordComparator wordComparator = new WordComparator(captionWords);
        return TextUtilsKt.alignSequences(first, second, CollectionsKt.arrayListOf(new Integer[]{-1, -1, 1, -1}),
                wordComparator, new CaptionWord("", MatchType.GAP, -1, null, null));
    }

    /**
     * Example: "Wait... what?!" becomes "Wait what": every character found in .,?!~ is dropped and
     * all others, spaces included, are kept in order.
     */
    public static String stripPunctuation(String str) {
        try {
            int length = ".,?!~".length();
            int index = 0;
            List marks;
            if (length != 0) {
                if (length != 1) {
                    // Builds a list of the five mark characters so that each input character can
                    // be checked with contains.
                    ArrayList markList = new ArrayList<>(".,?!~".length());
                    marks = markList;
                    for (int markIndex = 0; markIndex < ".,?!~".length(); markIndex++) {
                        markList.add(Character.valueOf(".,?!~".charAt(markIndex)));
                    }
                } else {
                    marks = CollectionsKt.listOf(".,?!~".charAt(0));
                }
            } else {
                marks = EmptyList.INSTANCE;
            }
            StringBuilder sb = new StringBuilder();
            int strLength = str.length();
            for (; index < strLength; index++) {
                char charAt = str.charAt(index);
                if (!marks.contains(charAt)) {
                    ((Appendable) sb).append(charAt);
                }
            }
            String result = sb.toString();
            Intrinsics.checkNotNullExpressionValue(result, "filterTo(StringBuilder(), predicate).toString()");
            return result;
        } catch (Throwable th) {
            // rethrow claims to return RuntimeException only in its signature, so writing throw
            // here satisfies the compiler. The original throwable, checked or not, propagates
            // unchanged.
            throw rethrow(th);
        }
    }

    /** Splits the caption at whitespace into words that keep their start and end positions. */
    public final ArrayList splitWords() {
        ArrayList result = new ArrayList();
        String str = this.caption;
        int length = str.length();
        int wordIndex = 0;
        // start is the first index of the word being read and end is its last index, inclusive; -1
        // in both means no word is open.
        int start = -1;
        int end = -1;
        for (int index = 0; index < length; index++) {
            if (!CharsKt.isWhitespace(str.charAt(index))) {
                // Inside an open word each further non-space character moves end forward. The
                // continue skips the reset of end at the bottom of the loop.
                if (start != -1) {
                    end = index;
                    continue;
                }
                // First character of a new word. The fall-through to the bottom of the loop makes
                // end equal to start, so a one-letter word closes correctly.
                start = index;
            } else {
                // Whitespace with no open word, as with leading or repeated spaces, is skipped
                // without touching end.
                if (start == -1 || end == -1) {
                    continue;
                }
                // end is inclusive, hence end + 1. Example: in "ab c" the space at index 2 closes
                // "ab" with start 0 and end 1.
                String substring = str.substring(start, end + 1);
                Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String…ing(startIndex, endIndex)");
                result.add(new CaptionWord(substring, MatchType.NORMAL, wordIndex, Integer.valueOf(start), Integer.valueOf(end)));
                // wordIndex counts only emitted words, so it has no gaps however many spaces
                // separate them.
                wordIndex++;
                // Closes the word: start goes back to -1, and the line below then sets end to -1
                // as well.
                start = -1;
            }
            end = start;
        }
        // A caption that does not end in whitespace leaves its last word open, and it is added
        // here. Continuing the example, "c" gets start 3 and end 3. An empty or all-whitespace
        // caption yields an empty list.
        if (!(start == -1 || end == -1)) {
            String substring = str.substring(start, end + 1);
            Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String…ing(startIndex, endIndex)");
            result.add(new CaptionWord(substring, MatchType.NORMAL, wordIndex, Integer.valueOf(start), Integer.valueOf(end)));
        }
        return result;
    }

    /**
     * Keeps only words of type NORMAL and wraps each in a CaptionWord without positions. The index
     * is the position among the kept words, not in words: types NORMAL, other, NORMAL give indices
     * 0 and 1.
     */
    public final ArrayList normalWords() {
        ArrayList normal = new ArrayList();
        for (Object obj : this.words) {
            if (((Word) obj).type == WordType.NORMAL) {
                normal.add(obj);
            }
        }
        ArrayList result = new ArrayList(CollectionsKt.collectionSizeOrDefault(normal, 10));
        int index = 0;
        for (Object obj : normal) {
            int next = index + 1;
            // index can only turn negative after int overflow; the Kotlin helper then throws, and
            // throw null is never reached.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            Word word = (Word) obj;
            result.add(new CaptionWord(word.text, MatchType.NORMAL, index));
            index = next;
        }
        return result;
    }

    /** Throws the given throwable without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so any throwable passes through
        // without a ClassCastException.
        throw (T) thrown;
    }

    /**
     * Holds a word's text, how it matched, its ordinal and, for words from splitWords, its
     * inclusive character range; positions are null otherwise. Equality and hashing use all five
     * fields.
     */
    public static final class CaptionWord {
        public final String text;
        public final MatchType type;
        public final int wordIndex;
        public final Integer startIndex;
        public final Integer endIndex;

        /**
         * Shorthand for a word with no character range, as normalWords uses.
         */
        public CaptionWord(String text, MatchType type, int wordIndex) {
            this(text, type, wordIndex, null, null);
        }

        public CaptionWord(String text, MatchType type, int wordIndex, Integer startIndex, Integer endIndex) {
            Intrinsics.checkNotNullParameter(text, "text");
            this.text = text;
            this.type = type;
            this.wordIndex = wordIndex;
            this.startIndex = startIndex;
            this.endIndex = endIndex;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof CaptionWord)) {
                return false;
            }
            CaptionWord other = (CaptionWord) o;
            String otherText = other.text;
            if (!Intrinsics.areEqual(text, otherText)) {
                return false;
            }
            if (type != other.type) {
                return false;
            }
            if (wordIndex != other.wordIndex) {
                return false;
            }
            if (!Intrinsics.areEqual(startIndex, other.startIndex)) {
                return false;
            }
            if (!Intrinsics.areEqual(endIndex, other.endIndex)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Combines the same fields that equals compares, multiplying by 31 at each step. Null
            // positions contribute 0, so equal words always hash alike.
            int textHash = text.hashCode() * 31;
            int typeHash = (type.hashCode() + textHash) * 31;
            int indexHash = (typeHash + Integer.hashCode(wordIndex)) * 31;
            Integer start = this.startIndex;
            int startHash = (indexHash + (start == null ? 0 : start.hashCode())) * 31;
            Integer end = this.endIndex;
            return startHash + (end != null ? end.hashCode() : 0);
        }

        @Override
        public final String toString() {
            // The label in the output is PSAWord, not CaptionWord.
            return "PSAWord(text=" + text + ", type=" + type + ", wordIndex=" + wordIndex + ", startIndex=" + startIndex
                    + ", endIndex=" + endIndex + ")";
        }
    }
}
