/*
 * A shared zero-argument function that turns ColorPalette.COLORS into a list of color ints. Null
 * entries are dropped, and each remaining string is parsed with Color.parseColor in palette order.
 */
package app.captionstyle;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.graphics.Color;

import app.palette.ColorPalette;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ColorListFactory extends Lambda implements Function0 {
    public static final ColorListFactory INSTANCE = new ColorListFactory(0);

    public ColorListFactory(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        List colors = ArraysKt.filterNotNull(ColorPalette.COLORS);
        // The list is presized to the filtered count.
        ArrayList result = new ArrayList(CollectionsKt.collectionSizeOrDefault(colors, 10));
        Iterator it = colors.iterator();
        while (it.hasNext()) {
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, and
            // that aborts the whole list.
            result.add(Integer.valueOf(Color.parseColor((String) it.next())));
        }
        return result;
    }
}
