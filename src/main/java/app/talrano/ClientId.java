/*
 * Returns one client id per app install, kept in preferences under CLIENT_ID and cached in a
 * static field after the first lookup. The first call reads the stored id. If there is none, it
 * creates a random UUID and saves it together with the current time as the first-open date. If an
 * id exists but no first-open date does, the date is written as 0. Later calls return the cached
 * value without touching preferences.
 */
package app.talrano;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;
import java.util.UUID;

public final class ClientId {
	public static final Holder Holder = new Holder();
	public static String cachedClientId;

	public static String clientIdFor(Context context) {
		return Holder.getClientId(context);
	}

	public static final class Holder {
		public final String getClientId(Context context) {
			Intrinsics.checkNotNullParameter(context, "context");

			String result = ClientId.cachedClientId;
			// Calls after the first return the cached id without locking. The second check inside
			// the lock stops two threads that both saw null from each creating and saving a
			// different id.
			if (result == null) {
				synchronized (this) {
					result = ClientId.cachedClientId;
					if (result == null) {
						result = ((LocalPreferences) LocalPreferences.companion.get(context)).getPreferences().getString("CLIENT_ID", (String) null);
						if (result != null) {
							long firstOpenMillis = ((LocalPreferences) LocalPreferences.companion.get(context)).getPreferences().getLong("FIRST_OPEN_DATE", -1L);
							Date firstOpenDate = (firstOpenMillis != -1L) ? new Date(firstOpenMillis) : (Date) null;
							Log.d("CLIENT_ID", "clientId: " + result + ", firstOpenDate: " + firstOpenDate);
							// No stored first-open date: record the epoch instead
							if (firstOpenDate == null) {
								LocalPreferences localPreferences = (LocalPreferences) LocalPreferences.companion.get(context);
								// new Date(0L).getTime() is 0, so an id with no recorded date gets
								// 0 rather than the -1 value that the read above treats as absent.
								long time = new Date(0L).getTime();
								SharedPreferences.Editor editor = localPreferences.getPreferences().edit();
								editor.putLong("FIRST_OPEN_DATE", time);
								editor.apply();
							}
						} else {
							// Both writes use apply(), which saves asynchronously, so the new id
							// is cached and returned before it is on disk.
							String newClientId = UUID.randomUUID().toString();
							Intrinsics.checkNotNullExpressionValue(newClientId, "toString(...)");
							LocalPreferences localPreferences = (LocalPreferences) LocalPreferences.companion.get(context);
							SharedPreferences.Editor editor = localPreferences.getPreferences().edit();
							editor.putString("CLIENT_ID", newClientId);
							editor.apply();
							Log.d("CLIENT_ID", "clientId: " + newClientId + ", set to LocalPreferences");

							LocalPreferences localPreferences2 = (LocalPreferences) LocalPreferences.companion.get(context);
							long time = new Date().getTime();
							SharedPreferences.Editor editor2 = localPreferences2.getPreferences().edit();
							editor2.putLong("FIRST_OPEN_DATE", time);
							editor2.apply();

							result = newClientId;
						}
						ClientId.cachedClientId = result;
					}
				}
			}
			return result;
		}
	}
}
