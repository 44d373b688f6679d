package app.captionstyle;

import I0.J_2;

import S3.Lambda;

import R3.Function0;

import android.graphics.Color;

import app.palette.ColorPalette;

import java.util.ArrayList;
import java.util.Iterator;

public final class ColorListFactory extends Lambda implements Function0 {
    public static final ColorListFactory INSTANCE = new ColorListFactory(0);

    public ColorListFactory(int arity) {
        super(arity);
    }

    /**
     * Each palette string is turned into a color int with Color.parseColor. A malformed entry
     * throws IllegalArgumentException and no list is returned.
     */
    @Override
    public final Object a() {
        ArrayList colors = J_2.O(ColorPalette.COLORS);
        ArrayList result = new ArrayList(G3.g_2.H0(colors));
        Iterator it = colors.iterator();
        while (it.hasNext()) {
            result.add(Integer.valueOf(Color.parseColor((String) it.next())));
        }
        return result;
    }
}
