/*
 * Zero-argument function that returns the Context's top-level external files directory when
 * invoked; ProjectStorage wraps it in a Lazy as rootDir.
 */
package app.talrano;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final public class ExternalFilesDir extends Lambda implements Function0 {
	
	public ExternalFilesDir(final Context context) {
		super(0);
		context_ = context;
	}
	
	@Override
	public final Object invoke() {
		return context_.getExternalFilesDir(null);
	}
	
	public final Context context_;
	
}
