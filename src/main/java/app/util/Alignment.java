package app.util;

/** A value that may be absent (Present holds one). */
public abstract class Alignment<T> {

    public abstract T get();

    public abstract boolean isPresent();
}
