/*
 * Holds a Context and rewrites known misspellings in Korean text. A shared instance is kept
 * through factory, a SingletonHolder that is given ContextFactory, which builds a Localizer from a
 * Context.
 */
package app.caption;

import android.content.Context;

import java.util.List;

import app.server.upload.BuildConfigInfo;
import app.util.SingletonHolder;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class Localizer {
    public final Context context;
    /**
     * Initialised with ContextFactory.INSTANCE, so each Localizer it yields is made from a
     * Context.
     */
    public static final LazyFactory factory = new LazyFactory(ContextFactory.INSTANCE);
    public static final List<Pair<String, String>> pairs;

    public Localizer(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    static {
        // Each pair holds the wrong form first and the replacement second. The replacement is
        // literal, covers every occurrence, and runs in list order.
        pairs = CollectionsKt.listOf(new Pair<>("거에요", "거예요"));
    }

    /** Corrects the common misspellings in pairs, in Korean text only. */
    public final String correctOrthography(String text, BuildConfigInfo.LanguageCode language) {
        // Text in any other language comes back unchanged.
        if (language == BuildConfigInfo.LanguageCode.KOREAN) {
            for (Pair<String, String> pair : pairs) {
                text = text.replace(pair.getFirst(), pair.getSecond());
            }
        }
        return text;
    }

    public static final class LazyFactory extends SingletonHolder {
        public LazyFactory(Function1 creator) {
            super(creator);
        }
    }
}
