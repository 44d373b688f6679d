/*
 * Holds the given list of ServerWord entries as passed, without copying it.
 */
package app.talrano;

import java.util.ArrayList;
import java.util.List;

public final class EntryList {

	public EntryList(ArrayList entries) {
		this.entries = entries;
	}

	public final List<ServerWord> entries;
}
