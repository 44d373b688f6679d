/*
 * A one-argument function object that wraps a non-null Context in a new Localizer. Localizer
 * passes its INSTANCE to LazyFactory as the creator.
 */
package app.caption;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ContextFactory extends Lambda implements Function1 {
    public static final ContextFactory INSTANCE = new ContextFactory(1);

    @Override
    public final Object invoke(Object value) {
        Context it = (Context) value;
        Intrinsics.checkNotNullParameter(it, "it");
        return new Localizer(it);
    }

    public ContextFactory(int arity) {
        super(arity);
    }
}
