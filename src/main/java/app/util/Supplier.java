package app.util;

/** Supplies a value (Suppliers wraps and memoizes one). */
public interface Supplier<T> {

    T get();
}
