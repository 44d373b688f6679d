package app.talrano;

import android.content.Context;

import base.SingletonHolder;

import kotlin.jvm.functions.Function1;

/**
 * Holds a Context and a label. label starts null and this class never assigns it.
 */
final public class Settings {
	
	static final public Companion companion = new Companion(SettingsFactory.INSTANCE);
	
	public Settings(final Context context) {
		super();
		this.context = context;
	}
	
	/* state/data members */
	public final Context context;
	public String label;
	
	static final public class Companion extends SingletonHolder {
		
		public Companion(Function1 arg) { super(arg); }
		
	}
	
}
