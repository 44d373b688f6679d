/*
 * Zero-argument function returning the private SharedPreferences file named "shared preferences",
 * since mode 0 is MODE_PRIVATE; LocalPreferences wraps it in a Lazy.
 */
package app.talrano;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final public class PreferencesProvider extends Lambda implements Function0 {
	
	public PreferencesProvider(final Context context) {
		super(0);
		context_ = context;
	}
	
	@Override
	public final Object invoke() {
		return context_.getSharedPreferences("shared preferences", (int)0x0);
	}
	
	/* state/data members */
	public final Context context_;
	
}
