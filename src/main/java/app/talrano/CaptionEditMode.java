package app.talrano;

/** The kind of edit an undo step records; its name is logged. */
public enum CaptionEditMode {
	PASTE,
	DELETE,
	MERGE,
	DIVIDE,
	TRIM_SILENCE,
	EDIT_CAPTION,
	DELETE_ALL_CAPTIONS,
	CHANGE_DEFAULT_CAPTION_STYLE
}
