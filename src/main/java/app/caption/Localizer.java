package app.caption;

import I0.J_2;

import android.content.Context;

import java.util.List;

import app.util.SingletonHolder;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class Localizer {
    public final Context context;
    /**
     * Localizer instances are obtained through this SingletonHolder, which calls ContextFactory to
     * create them.
     */
    public static final LazyFactory factory = new LazyFactory(ContextFactory.INSTANCE);
    public static final List<Pair<String, String>> pairs;

    public Localizer(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    static {
        // Filled once when the class loads.
        pairs = J_2.c0(new Pair<>("거에요", "거예요"));
    }

    public static final class LazyFactory extends SingletonHolder {
        public LazyFactory(Function1 creator) {
            super(creator);
        }
    }
}
