package app.util;

/** A value that may be absent (Present holds one). */
public abstract class Optional<T> {

    public abstract T get();

    public abstract boolean isPresent();
}
