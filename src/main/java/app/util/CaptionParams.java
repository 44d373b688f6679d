package app.util;

/** Supplies a value (Suppliers wraps and memoizes one). */
public interface CaptionParams<T> {

    T get();
}
