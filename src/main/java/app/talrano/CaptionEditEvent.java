package app.talrano;

/** One undoable step: the state before and after an edit, and the kind of edit. */
public final class CaptionEditEvent {
	public final Snapshot before;
	public final Snapshot after;
	public final CaptionEditMode action;

	public CaptionEditEvent(Snapshot before, Snapshot after, CaptionEditMode action) {
		this.before = before;
		this.after = after;
		this.action = action;
	}
}
