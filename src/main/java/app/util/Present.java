/*
 * Holds a value known to exist: get returns it, isPresent is always true, and equality, hashing
 * and text all derive from the wrapped value.
 */
package app.util;

public final class Present<T> extends Optional<T> {
    public final T value;

    public Present(T value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof Present) {
            return this.value.equals(((Present) object).value);
        }
        return false;
    }

    @Override
    public final T get() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode() + 1502476572;
    }

    @Override
    public final boolean isPresent() {
        return true;
    }

    @Override
    public final String toString() {
        String text = String.valueOf(this.value);
        // The capacity is the text length plus 13, covering "Optional.of(" and the closing ")".
        return new StringBuilder(text.length() + 13).append("Optional.of(").append(text).append(")").toString();
    }
}
