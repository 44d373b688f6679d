/*
 * Adapts ProgressFragment's progress callback into a LiveData observer, passing each posted value
 * straight to the wrapped function.
 */
package app.ui2;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class ProgressFragment$FunctionObserver implements Observer, FunctionAdapter {
    public final Function1 function;

    public ProgressFragment$FunctionObserver(ProgressObserver observer) {
        this.function = observer;
    }

    @Override
    public final Function1 getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final void onChanged(Object value) {
        this.function.invoke(value);
    }

    /**
     * Equality and hashCode follow the wrapped function, so LiveData treats two wrappers around
     * the same function as one observer rather than adding it twice.
     */
    @Override
    public final boolean equals(Object other) {
        boolean result;
        if (other instanceof Observer && other instanceof FunctionAdapter) {
            result = Intrinsics.areEqual(this.function, ((FunctionAdapter) other).getFunctionDelegate());
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public final int hashCode() {
        return this.function.hashCode();
    }
}
