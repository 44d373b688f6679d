/*
 * Zero-argument function object, held as one shared instance, that returns a new empty History
 * each time it is invoked.
 */
package app.talrano;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HistoryCreator extends Lambda implements Function0 {
	public static final HistoryCreator INSTANCE = new HistoryCreator(0);

	public HistoryCreator(int arity) { super(arity); }

	@Override
	public final Object invoke() { return new History(); }
}
