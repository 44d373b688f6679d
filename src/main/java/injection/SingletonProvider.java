/*
 * Wraps a provider so that the first value its delegate returns is cached and returned by every
 * later get. Both fields are volatile, and get uses double-checked locking, so only the first call
 * takes the lock. of returns an existing SingletonProvider unchanged instead of wrapping it again.
 * After caching, the delegate reference is released.
 */
package injection;

import javax.inject.Provider;

public final class SingletonProvider<T> implements Provider<T> {
	/**
	 * A sentinel object is used instead of null, so a delegate that returns null still has its
	 * result cached.
	 */
	public static final Object UNINITIALIZED = new Object();

	public volatile Provider<T> delegate;

	// Holds UNINITIALIZED until the delegate has produced the instance.
	public volatile Object instance;

	public static Provider of(injection.Provider delegate) {
		if ((Object) delegate instanceof SingletonProvider) {
			return delegate;
		} else {
			SingletonProvider provider = new SingletonProvider<>();
			provider.instance = UNINITIALIZED;
			provider.delegate = delegate;
			return provider;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public final T get() {
		Object result = instance;

		if (result == UNINITIALIZED) {
			synchronized (this) {
				result = instance;
				if (result == UNINITIALIZED) {
					// If the delegate throws, instance stays UNINITIALIZED and a later get calls
					// the delegate again.
					result = delegate.get();

					/*
					 * Abort any mutations to internal state if detected recursive initialization.
					 */
					Object currentInstance = instance;
					// A recursive get through the same delegate on this thread may already have
					// stored a value. The same object is accepted, while a different one is
					// rejected.
					if (currentInstance != UNINITIALIZED && currentInstance != result) {
						throw new IllegalStateException("Scoped provider was invoked recursively returning"
								+ " different results: " + currentInstance + " & " + result + ". This is"
								+ " likely due to a circular dependency.");
					}

					instance = result;
					// The delegate is never read again once instance is set, so dropping it lets
					// it be garbage-collected.
					delegate = null;
				}
			}
		}

		return (T) result;
	}
}
