package app.adapter;

import android.graphics.Typeface;

public final class RegularTypefaceProvider extends S3.l_2 implements R3.a_2 {

    public final EnumFilterAdapter<?> adapter;

    public RegularTypefaceProvider(EnumFilterAdapter<?> enumFilterAdapter) {
        super(0);
        this.adapter = enumFilterAdapter;
    }

    @Override
    public final Object a() {
        // Same fallback as the bold provider, here to Typeface.DEFAULT, so this never returns
        // null.
        Typeface typefaceLoad = D.g_2.a(R.font.preferred_3, this.adapter.context);
        if (typefaceLoad == null) {
            typefaceLoad = Typeface.DEFAULT;
        }
        return typefaceLoad;
    }
}
