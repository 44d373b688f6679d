/*
 * Provides cached suppliers. memoize wraps a delegate so that the first successful get result is
 * stored and returned by all later calls. Serializable delegates get a serializable wrapper whose
 * cache is transient, so a deserialized copy computes again. Other delegates get a wrapper that
 * drops the delegate after first use. InstanceSupplier always returns one fixed object.
 */
package app.util;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public final class Suppliers {

    public static <T> Supplier<T> memoize(Supplier<T> delegate) {
        // Already-memoizing suppliers are returned as they are, so memoizing twice adds no second
        // cache layer.
        if ((delegate instanceof MemoizingSupplier) || (delegate instanceof SerializableMemoizingSupplier)) {
            return delegate;
        }
        if (delegate instanceof Serializable) {
            return new SerializableMemoizingSupplier<>(delegate);
        }
        // The delegate is set through the field, not a constructor; it must be non-null before the
        // first get, which checks it.
        MemoizingSupplier<T> supplier = new MemoizingSupplier<>();
        supplier.delegate = delegate;
        return supplier;
    }

    public static final class InstanceSupplier<T> implements Supplier<T>, Serializable {
        public final T instance;

        public InstanceSupplier(T instance) {
            this.instance = instance;
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj instanceof InstanceSupplier) {
                return Objects.equals(this.instance, ((InstanceSupplier) obj).instance);
            }
            return false;
        }

        @Override
        public final T get() {
            return this.instance;
        }

        @Override
        public final int hashCode() {
            // Arrays.hashCode over one element gives 31 plus the instance's hash, or 31 for null,
            // which matches the null handling of Objects.equals in equals.
            return Arrays.hashCode(new Object[]{this.instance});
        }

        @Override
        public final String toString() {
            String text = String.valueOf(this.instance);
            // The capacity adds 22, covering "Suppliers.ofInstance(" and the closing ")".
            return new StringBuilder(text.length() + 22).append("Suppliers.ofInstance(").append(text).append(")").toString();
        }
    }

    public static final class MemoizingSupplier<T> implements Supplier<T> {
        public volatile Supplier<T> delegate;
        /**
         * This is double-checked locking: initialized is volatile and written after value, so a
         * thread that reads true also sees value without taking the lock.
         */
        public volatile boolean initialized;
        public T value;

        @Override
        public final T get() {
            if (!this.initialized) {
                synchronized (this) {
                    // If delegate.get throws, initialized stays false and the next call tries the
                    // delegate again.
                    if (!this.initialized) {
                        Supplier<T> delegate = this.delegate;
                        Objects.requireNonNull(delegate);
                        T result = delegate.get();
                        this.value = result;
                        this.initialized = true;
                        // Dropping the delegate releases what it references; toString relies on
                        // the null delegate to report the cached value instead.
                        this.delegate = null;
                        return result;
                    }
                }
            }
            return this.value;
        }

        @Override
        public final String toString() {
            Object obj = this.delegate;
            if (obj == null) {
                String text = String.valueOf(this.value);
                obj = new StringBuilder(text.length() + 25).append("<supplier that returned ").append(text).append(">").toString();
            }
            String description = String.valueOf(obj);
            return new StringBuilder(description.length() + 19).append("Suppliers.memoize(").append(description).append(")").toString();
        }
    }

    public static final class SerializableMemoizingSupplier<T> implements Supplier<T>, Serializable {

        public final Supplier<T> delegate;
        /**
         * Transient fields are not serialized, so a deserialized copy starts uninitialised and
         * calls its final delegate again.
         */
        public transient volatile boolean initialized;
        public transient T value;

        public SerializableMemoizingSupplier(Supplier<T> delegate) {
            this.delegate = delegate;
        }

        @Override
        public final T get() {
            if (!this.initialized) {
                synchronized (this) {
                    if (!this.initialized) {
                        T result = this.delegate.get();
                        this.value = result;
                        this.initialized = true;
                        return result;
                    }
                }
            }
            return this.value;
        }

        @Override
        public final String toString() {
            Object obj;
            // This checks the flag rather than a null delegate, because this delegate is final and
            // never cleared.
            if (this.initialized) {
                String text = String.valueOf(this.value);
                obj = new StringBuilder(text.length() + 25).append("<supplier that returned ").append(text).append(">").toString();
            } else {
                obj = this.delegate;
            }
            String description = String.valueOf(obj);
            return new StringBuilder(description.length() + 19).append("Suppliers.memoize(").append(description).append(")").toString();
        }
    }
}
