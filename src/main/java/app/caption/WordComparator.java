/*
 * Comparator that CaptionWords.alignWords hands to alignSequences. It receives two CaptionWord
 * objects and returns, as a boxed Boolean, the result of equalsIgnorePunctuation on their texts.
 */
package app.caption;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/** Tells whether two caption words match, ignoring case and punctuation. */
public final class WordComparator extends Lambda implements Function2 {
    public final CaptionWords captionWords;

    public WordComparator(CaptionWords captionWords) {
        super(2);
        this.captionWords = captionWords;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        CaptionWords.CaptionWord left = (CaptionWords.CaptionWord) first;
        CaptionWords.CaptionWord right = (CaptionWords.CaptionWord) second;
        Intrinsics.checkNotNullParameter(left, "item1");
        Intrinsics.checkNotNullParameter(right, "item2");
        // getClass() is called only to throw NullPointerException when captionWords is null; its
        // result is not used.
        this.captionWords.getClass();
        return Boolean.valueOf(CaptionWords.equalsIgnorePunctuation(left.text, right.text));
    }
}
