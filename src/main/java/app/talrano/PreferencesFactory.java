/*
 * Function of one argument that casts it to Context and builds a LocalPreferences;
 * LocalPreferences.companion uses INSTANCE as its factory.
 */
package app.talrano;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final public class PreferencesFactory extends Lambda implements Function1 {
	
	static final public PreferencesFactory INSTANCE = new PreferencesFactory(1);
	
	public PreferencesFactory(int arity) {
		super(arity);
	}
	
	@Override
	public final Object invoke(Object p1) {
		Context it = (Context) p1;
		return new LocalPreferences(it);
	}
	
}
