package app.selection;

/** Told when the selection or its multi-select mode changes. */
public interface SelectionListener {

	void onSelectModeChanged();

}
