/*
 * Lazily supplies the regular typeface for EnumFilterAdapter's unselected rows: it loads font
 * resource preferred_3 through FontLoader with the adapter's context and falls back to
 * Typeface.DEFAULT when that load returns null.
 */
package app.adapter;

import com.valnotix.vrew.android.R;
import app.util.FontLoader;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.graphics.Typeface;

public final class RegularTypefaceProvider extends Lambda implements Function0 {

    public final EnumFilterAdapter<?> adapter;

    public RegularTypefaceProvider(EnumFilterAdapter<?> enumFilterAdapter) {
        super(0);
        this.adapter = enumFilterAdapter;
    }

    @Override
    public final Object invoke() {
        Typeface typefaceLoad = FontLoader.load(R.font.preferred_3, this.adapter.context);
        if (typefaceLoad == null) {
            typefaceLoad = Typeface.DEFAULT;
        }
        return typefaceLoad;
    }
}
