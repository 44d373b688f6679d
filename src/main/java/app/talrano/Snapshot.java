/*
 * Freezes editor state at one moment. The transcript is copied with Transcript.copy, the selection
 * gets new word and clip-index lists, and statistics is copied with its copy method. A null
 * selection or null statistics stays null.
 */
package app.talrano;

import kotlin.collections.CollectionsKt;
import com.valnotix.vrew.android.model.ProjectStatistics;

import java.util.Collection;

public final class Snapshot {
	public Snapshot(Transcript transcript, Selection selection, ProjectStatistics statistics) {
		this.transcript = Transcript.copy(transcript);

		Selection copiedSelection;
		if (selection != null) {
			// The new lists stop later selection edits from changing the snapshot, but the
			// elements in them are shared with the live selection.
			copiedSelection = new Selection(
					selection.type,
					selection.multiSelect,
					CollectionsKt.toMutableList((Collection) selection.words),
					CollectionsKt.toMutableList((Collection) selection.clipIndexes)
			);
		} else {
			copiedSelection = null;
		}
		this.selection = copiedSelection;

		this.statistics = statistics != null ? statistics.copy() : null;
	}

	public final Transcript transcript;
	public final Selection selection;
	public final ProjectStatistics statistics;
}
