/*
 * Supplies the value for EditMenuAdapter's lazy state holder by returning the Selection held in
 * Selection.DEFAULT.
 */
package app.adapter;

import app.talrano.Selection;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StateHolderFactory extends Lambda implements Function0 {

    /**
     * One shared instance; arity 0 matches Function0.
     */
    public static final StateHolderFactory INSTANCE = new StateHolderFactory(0);

    @Override
    public final Object invoke() {
        return (Selection) Selection.DEFAULT.getValue();
    }

    public StateHolderFactory(int arity) {
        super(arity);
    }
}
