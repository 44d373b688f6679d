package app.util;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Holds one process-wide instance, created on first use by the given factory: a Function1 that
 * takes an argument (usually a Context), or a Function0. Creation is double-checked under a lock.
 */
public class SingletonHolder implements Lazy {
	private final Function1 factory;
	private final Function0 supplier;
	private volatile Object instance;

	public SingletonHolder(Function1 factory) {
		this.factory = factory;
		this.supplier = null;
	}

	public SingletonHolder(Function0 supplier) {
		this.factory = null;
		this.supplier = supplier;
	}

	public final Object getInstance(Object arg) {
		Object result = instance;
		if (result == null) {
			synchronized (this) {
				result = instance;
				if (result == null) {
					result = factory != null ? factory.invoke(arg) : supplier.invoke();
					instance = result;
				}
			}
		}
		return result;
	}

	public final Object get(Object arg) {
		return getInstance(arg);
	}

	@Override
	public final Object getValue() {
		return getInstance(null);
	}

	@Override
	public final boolean isInitialized() {
		return instance != null;
	}
}
