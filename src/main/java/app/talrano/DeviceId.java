/*
 * Returns one identifier per install, cached in a static field and persisted in LocalPreferences
 * under DEVICE_ID. getOrCreateDeviceId checks the field, then rechecks it under the companion's
 * lock, then reads the stored preference, and only when none exists generates, saves and caches a
 * new id. A generated id is 64 hex characters from two dash-free random UUIDs followed by 8 hex
 * digits of their CRC32.
 */
package app.talrano;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;
import java.util.zip.CRC32;

final public class DeviceId {
	
	static final public Companion companion = new Companion();
	
	static final public class Companion {
		
		public final String getOrCreateDeviceId(Context context) {
			String id = DeviceId.deviceId;
			if (id != null) {
				return id;
			} else {
				// The second check inside the lock stops two threads that both saw null from each
				// generating and saving a different id.
				synchronized (this) {
					String id1 = DeviceId.deviceId;
					if (id1 != null) {
						return id1;
					} else {
						LocalPreferences preferences = (LocalPreferences) LocalPreferences.companion.getInstance(context);
						SharedPreferences sharedPreferences = preferences.getPreferences();
						String stored = sharedPreferences.getString(Key, (String)null);
						if (stored != null) {
							Log.d(Key, "deviceId: " + stored);
							DeviceId.deviceId = stored;
							return stored;
						} else {
							// random hex id followed by its CRC32 as a check value
							String chars = (UUID.randomUUID().toString() + UUID.randomUUID()).replace("-", "");
							CRC32 hash = new CRC32();
							byte[] array = chars.getBytes(StandardCharsets.UTF_8);
							hash.update(array);
							// %08X renders the CRC32 value as exactly 8 uppercase hex digits, so a
							// generated id is always 72 characters long.
							String result = chars.concat(String.format("%08X", Arrays.copyOf(new Object[]{hash.getValue()}, 1)));
							LocalPreferences preferences1 = (LocalPreferences) LocalPreferences.companion.getInstance(context);
							String deviceId = result;
							if (deviceId != null) {
								SharedPreferences.Editor editor = preferences1.getPreferences().edit();
								editor.putString(Key, deviceId);
								editor.apply();
							}
							Log.d(Key, "deviceId: " + result + ", set to LocalPreferences");
							DeviceId.deviceId = result;
							return result;
						}
					}
				}
			}
		}
		
	}
	
	static public final String Key = "DEVICE_ID";
	public static String deviceId;
	
}
