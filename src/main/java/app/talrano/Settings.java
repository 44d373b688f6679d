package app.talrano;

import android.content.Context;

import app.util.SingletonHolder;

import kotlin.jvm.functions.Function1;

/**
 * Holds a Context and the id of the project being edited (null for a new project).
 */
final public class Settings {
	
	static final public Companion companion = new Companion(SettingsFactory.INSTANCE);
	
	public Settings(final Context context) {
		super();
		this.context = context;
	}
	
	/* state/data members */
	public final Context context;
	public String projectId;
	
	static final public class Companion extends SingletonHolder {
		
		public Companion(Function1 arg) { super(arg); }
		
	}
	
}
