/*
 * Zero-argument function object, held as one shared instance, that returns a new empty Draft each
 * time it is invoked.
 */
package app.talrano;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DraftCreator extends Lambda implements Function0 {
	public static final DraftCreator INSTANCE = new DraftCreator(0);

	public DraftCreator(int arity) { super(arity); }

	@Override
	public final Object invoke() { return new Draft(); }
}
