/*
 * Lazily supplies the bold typeface for EnumFilterAdapter's selected row: it loads font resource
 * preferred_2 through FontLoader with the adapter's context and falls back to
 * Typeface.DEFAULT_BOLD when that load returns null.
 */
package app.adapter;

import com.valnotix.vrew.android.R;
import app.util.FontLoader;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.graphics.Typeface;

public final class BoldTypefaceProvider extends Lambda implements Function0 {

    public final EnumFilterAdapter<?> adapter;

    public BoldTypefaceProvider(EnumFilterAdapter<?> enumFilterAdapter) {
        super(0);
        this.adapter = enumFilterAdapter;
    }

    @Override
    public final Object invoke() {
        Typeface typefaceLoad = FontLoader.load(R.font.preferred_2, this.adapter.context);
        if (typefaceLoad == null) {
            typefaceLoad = Typeface.DEFAULT_BOLD;
        }
        return typefaceLoad;
    }
}
