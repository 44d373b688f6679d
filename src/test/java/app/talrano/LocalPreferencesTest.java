/*
 * Checks that a second LocalPreferences built on the same context reads back the transcribing
 * guids and recent colours the first one stored, in the order they were added.
 */
package app.talrano;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalPreferencesTest {

    @Test
    public void transcribingGuidsAndRecentColoursAreKeptAcrossRuns() {
        Context context = RuntimeEnvironment.getApplication();
        LocalPreferences preferences = new LocalPreferences(context);
        // The guids are added to the list the getter returns, with no setter call, and the next
        // instance still sees them.
        preferences.getLifetimeLocals().add("guid-1");
        preferences.getLifetimeLocals().add("guid-2");
        preferences.setRecentUsedColors(List.of(0xFF0000, 0x00FF00));

        LocalPreferences nextRun = new LocalPreferences(context);
        assertEquals(List.of("guid-1", "guid-2"), nextRun.lifetimeLocals);
        assertEquals(List.of(0xFF0000, 0x00FF00), nextRun.getRecentUsedColors());
    }
}
