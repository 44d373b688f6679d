/*
 * Wraps a Function1 as a LiveData Observer, passing each emitted value to it. Equality and
 * hashCode delegate to the wrapped function, so two wrappers around the same function compare
 * equal.
 */
package app.edit;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class HandlerObserver implements Observer, FunctionAdapter {
    /**
     * Function invoked for every change; set once from the handler given to the constructor.
     */
    public final Function1 function;

    public HandlerObserver(ProjectSettingsHandler projectSettingsHandler) {
        this.function = projectSettingsHandler;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }

    public final boolean equals(Object obj) {
        // Equal only when the other object is both an Observer and a FunctionAdapter, and its
        // delegate equals this one.
        boolean areEqual = (!(obj instanceof Observer) || !(obj instanceof FunctionAdapter)) ? false : Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
        return areEqual;
    }

    @Override // kotlin.jvm.internal.FunctionAdapter
    public final Function1 getFunctionDelegate() {
        return this.function;
    }

    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
