/*
 * Adapts a Kotlin one-argument function to a LiveData Observer: each onChanged value is passed
 * straight to the wrapped function, and the function's result is dropped.
 */
package app.ui2;

public final class ObserverAdapter implements androidx.lifecycle.Observer, kotlin.jvm.internal.FunctionAdapter {

    public final kotlin.jvm.functions.Function1 function;

    public ObserverAdapter(kotlin.jvm.functions.Function1 function) {
        this.function = function;
    }

    @Override
    public final void onChanged(Object value) {
        this.function.invoke(value);
    }

    @Override
    public final kotlin.jvm.functions.Function1 getFunctionDelegate() {
        return this.function;
    }

    /**
     * Two adapters are equal when both are Observers and FunctionAdapters wrapping equal
     * functions, and hashCode follows the function, so separate wrappers of one function match.
     */
    @Override
    public final boolean equals(Object other) {
        return (other instanceof androidx.lifecycle.Observer) && (other instanceof kotlin.jvm.internal.FunctionAdapter) && kotlin.jvm.internal.Intrinsics.areEqual(this.function, ((kotlin.jvm.internal.FunctionAdapter) other).getFunctionDelegate());
    }

    @Override
    public final int hashCode() {
        return this.function.hashCode();
    }
}
