package app.talrano;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument factory that returns a new Selection each call.
 */
public final class SelectionCreator extends Lambda implements Function0 {
	public static final SelectionCreator INSTANCE = new SelectionCreator(0);

	public SelectionCreator(int arity) { super(arity); }

	@Override
	public final Object invoke() { return new Selection(); }
}
