package app.adapter;

import app.talrano.Selection;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless singleton passed to WordAdapter's lazyState; each invoke returns
 * Selection.DEFAULT.getValue().
 */
public final class DefaultStateProvider extends Lambda<Object> implements Function0<Object> {
	static final DefaultStateProvider INSTANCE = new DefaultStateProvider();

	private DefaultStateProvider() {
		// 0 is the function's arity, matching Function0.
		super(0);
	}

	@Override public Object invoke() {
		return Selection.DEFAULT.getValue();
	}
}
