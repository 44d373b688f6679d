/*
 * Callback that writes its state into the given Bundle.
 */
package state;

import android.os.Bundle;

public interface StateSaver {
	void save(Bundle bundle);
}
