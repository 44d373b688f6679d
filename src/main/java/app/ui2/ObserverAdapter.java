package app.ui2;

/**
 * Wraps a function as a LiveData observer. equals and hashCode follow the wrapped function, so two
 * adapters around the same function count as the same observer.
 */
public final class ObserverAdapter implements androidx.lifecycle.s_2, S3.g_2 {

    public final R3.l_2 function;

    public ObserverAdapter(R3.l_2 function) {
        this.function = function;
    }

    @Override
    public final void b(Object value) {
        this.function.k(value);
    }

    @Override
    public final R3.l_2 a() {
        return this.function;
    }

    @Override
    public final boolean equals(Object other) {
        return (other instanceof androidx.lifecycle.s_2) && (other instanceof S3.g_2) && S3.k_2.a(this.function, ((S3.g_2) other).a());
    }

    @Override
    public final int hashCode() {
        return this.function.hashCode();
    }
}
