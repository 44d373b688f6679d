package app.adapter;

import android.graphics.Typeface;

public final class BoldTypefaceProvider extends S3.l_2 implements R3.a_2 {

    public final EnumFilterAdapter<?> adapter;

    public BoldTypefaceProvider(EnumFilterAdapter<?> enumFilterAdapter) {
        super(0);
        this.adapter = enumFilterAdapter;
    }

    @Override
    public final Object a() {
        // If the font resource yields null, the platform bold face is used, so this never returns
        // null.
        Typeface typefaceLoad = D.g_2.a(R.font.preferred_2, this.adapter.context);
        if (typefaceLoad == null) {
            typefaceLoad = Typeface.DEFAULT_BOLD;
        }
        return typefaceLoad;
    }
}
