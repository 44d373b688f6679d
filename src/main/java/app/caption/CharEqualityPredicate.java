/*
 * A two-argument function object that reports whether two PsaChars hold the same character,
 * ignoring their type and both indices. CaptionAligner.alignWords passes it to alignSequences to
 * score match against mismatch.
 */
package app.caption;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CharEqualityPredicate extends Lambda implements Function2 {
    public static final CharEqualityPredicate INSTANCE = new CharEqualityPredicate(2);

    @Override
    public final Object invoke(Object first, Object second) {
        CaptionAligner.PsaChar item1 = (CaptionAligner.PsaChar) first;
        CaptionAligner.PsaChar item2 = (CaptionAligner.PsaChar) second;
        Intrinsics.checkNotNullParameter(item1, "item1");
        Intrinsics.checkNotNullParameter(item2, "item2");
        return Boolean.valueOf(item1.text == item2.text);
    }

    public CharEqualityPredicate(int arity) {
        super(arity);
    }
}
