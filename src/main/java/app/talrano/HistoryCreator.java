package app.talrano;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument factory that returns a new History each call; backs HISTORY_FACTORY.
 */
public final class StackCreator extends Lambda implements Function0 {
	public static final StackCreator INSTANCE = new StackCreator(0);

	public StackCreator(int arity) { super(arity); }

	@Override
	public final Object invoke() { return new History(); }
}
