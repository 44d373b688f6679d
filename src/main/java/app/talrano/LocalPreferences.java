/*
 * Wraps one SharedPreferences file, with instances obtained through companion.getInstance and
 * built by PreferencesFactory. The SharedPreferences object is opened lazily on the first
 * getPreferences call. Lists are stored as JSON strings with Gson: the lifetime GUID list under
 * LIFETIME_LOCALS, rewritten on every add, and recent colors under RECENT_USED_COLORS.
 */
package app.talrano;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.SingletonHolder;

import com.google.gson.Gson;
import com.valnotix.vrew.android.model.RecentUsedColorsType;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.functions.Function1;

final public class LocalPreferences {
	
	static final public Companion companion = new Companion(PreferencesFactory.INSTANCE);
	
	public LocalPreferences(final Context context) {
		super();
		final var preferencesProvider = new PreferencesProvider(context);
		lifetimeLocals = new GuidList();
		preferences = LazyKt.lazy(preferencesProvider);
		// This needs preferences to be assigned on the line above, because getPreferences forces
		// that lazy; a missing key loads as the empty list "[]".
		lifetimeLocals.addAll(new Gson().fromJson(getPreferences().getString("LIFETIME_LOCALS", "[]"), ArrayList.class));
	}
	
	final public boolean getFlag(String key) { return getPreferences().getBoolean(key, false); }
	final public SharedPreferences getPreferences() {
		Object obj = preferences.getValue();
		return (SharedPreferences)obj;
	}

	public static LocalPreferences getInstance(Context context) {
		return (LocalPreferences) companion.getInstance(context);
	}

	/** The GUIDs of the transcriptions started on this install, kept across runs. */
	final public ArrayList<String> getLifetimeLocals() { return lifetimeLocals; }

	final public List<Integer> getRecentUsedColors() {
		// RecentUsedColorsType supplies the Type that Gson deserializes into; when nothing has
		// been saved, the result is an empty list.
		return new Gson().fromJson(getPreferences().getString("RECENT_USED_COLORS", "[]"), new RecentUsedColorsType().getType());
	}

	final public void setRecentUsedColors(List<Integer> colors) {
		getPreferences().edit().putString("RECENT_USED_COLORS", new Gson().toJson(colors)).apply();
	}
	
	/* state/data members */
	public final ArrayList<String> lifetimeLocals;
	private final Lazy preferences;
	
	/** Saves the list each time a GUID is added. */
	final class GuidList extends ArrayList<String> {
		@Override
		public boolean add(String guid) {
			super.add(guid);
			// The whole list is rewritten as JSON on each add, and apply writes it to disk
			// asynchronously.
			getPreferences().edit().putString("LIFETIME_LOCALS", new Gson().toJson(this)).apply();
			return true;
		}
	}

	static final public class Companion extends SingletonHolder {
		
		public Companion(Function1 arg) { super(arg); }
		
	}
	
}
