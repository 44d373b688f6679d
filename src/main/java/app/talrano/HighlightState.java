package app.talrano;

/** How a word or clip is marked by the selection: not selected, selected alone, or one of many. */
public enum HighlightState {
	NONE,
	SINGLE,
	GROUP
}
