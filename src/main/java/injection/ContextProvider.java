/*
 * Provider that returns the Context given at construction, cast unchecked to T.
 */
package injection;

import android.content.Context;

public final class ContextProvider<T>implements Provider<T> {
	public final T context;

	public ContextProvider(Context context) {
		// Because of type erasure this cast is not checked here; a wrong T fails only where the
		// value is used.
		this.context = (T) context;
	}

	@Override
	public final T get() {
		return context;
	}
}
