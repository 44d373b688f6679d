package app.ui2;

import app.talrano.Selection;

/**
 * Supplies the initial caption selection from Selection.DEFAULT.
 */
public final class DefaultStateSupplier extends S3.l_2 implements R3.a_2 {
    public static final DefaultStateSupplier INSTANCE = new DefaultStateSupplier(0);

    public DefaultStateSupplier(int arity) {
        super(arity);
    }

    @Override
    public final Object a() {
        return (Selection) Selection.DEFAULT.a();
    }
}
