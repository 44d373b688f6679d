/*
 * Zero-argument function that returns the value held by Selection.DEFAULT; PlayerFragment hands
 * the shared INSTANCE to LazyKt.lazy to get its caption selection.
 */
package app.ui2;

import app.talrano.Selection;

public final class DefaultStateSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final DefaultStateSupplier INSTANCE = new DefaultStateSupplier(0);

    public DefaultStateSupplier(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        return (Selection) Selection.DEFAULT.getValue();
    }
}
