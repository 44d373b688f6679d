package app.talrano;

import functions.Function0;
import runtime.Lambda;

/**
 * Zero-argument factory that returns a new Selection each call.
 */
public final class DraftCreator extends Lambda implements Function0 {
	public static final DraftCreator INSTANCE = new DraftCreator(0);

	public DraftCreator(int arity) { super(arity); }

	@Override
	public final Object invoke() { return new Selection(); }
}
