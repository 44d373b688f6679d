/*
 * Formats a positive long with a comma between groups of three digits, so 1234567 gives
 * "1,234,567". For 0 or a negative number the loop never runs and the result is "", so
 * MediaUtilsKt.formatDuration supplies "0" and the sign itself.
 */
package app.caption;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class GroupedNumberFormatter extends Lambda implements Function1 {
    public static final GroupedNumberFormatter INSTANCE = new GroupedNumberFormatter(1);

    @Override
    public final Object invoke(Object value) {
        long number = ((Number) value).longValue();
        List digits = new ArrayList();

        // groups of three digits, most significant first
        for (long n = number; n > 0L; n /= 1000L) {
            // Each remainder is inserted at the front, so 1234567 gives [1, 234, 567].
            digits.add(0, Long.valueOf(n % 1000L));
        }

        List segments = new ArrayList(CollectionsKt.collectionSizeOrDefault(digits, 10));
        int i = 0;
        Iterator iterator = digits.iterator();

        while (iterator.hasNext()) {
            long digit = ((Number) iterator.next()).longValue();
            int next = i + 1;
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }

            String segment = String.valueOf(digit);
            if (i != 0) {
                // Only the leading group stays unpadded; the others get zeros up to three digits,
                // so 1005 gives [1, 5] and then "1,005".
                segment = StringsKt.padStart(segment, 3, '0');
            }

            segments.add(segment);
            i = next;
        }

        // A limit of -1 means nothing is cut off, so the "..." marker never appears.
        return CollectionsKt.joinToString(segments, ",", "", "", -1, "...", null);
    }

    public GroupedNumberFormatter(int arity) {
        super(arity);
    }
}
