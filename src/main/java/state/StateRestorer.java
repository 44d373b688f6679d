/*
 * Callback that restores state from a Bundle for the given controller id.
 */
package state;

import android.os.Bundle;

public interface StateRestorer {
	void restore(Bundle bundle, String controllerId);
}
