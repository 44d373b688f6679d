package app.talrano;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.SingletonHolder;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.functions.Function1;

/**
 * Gives access to the app's private preferences file. The SharedPreferences instance is built by
 * PreferencesProvider.
 */
final public class LocalPreferences {
	
	static final public Companion companion = new Companion(PreferencesFactory.INSTANCE);
	
	public LocalPreferences(final Context context) {
		super();
		final var preferencesProvider = new PreferencesProvider(context);
		observers = new ArrayList();
		preferences = LazyKt.lazy(preferencesProvider);
	}
	
	/**
	 * A missing key reads as false.
	 */
	final public boolean getFlag(String key) { return getPreferences().getBoolean(key, false); }
	final public SharedPreferences getPreferences() {
		Object obj = preferences.getValue();
		return (SharedPreferences)obj;
	}
	
	/* state/data members */
	public final ArrayList observers;
	public final Lazy preferences;
	
	static final public class Companion extends SingletonHolder {
		
		public Companion(Function1 arg) { super(arg); }
		
	}
	
}
