/*
 * Single-method callback whose onHistoryChanged takes no arguments and returns nothing.
 */
package app.talrano;

public interface ResetListener {
	
	void onHistoryChanged();
	
}
