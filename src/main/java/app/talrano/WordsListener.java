/*
 * Callback that Selection invokes through onWordsChanged once the highlight marks are updated.
 */
package app.talrano;

public interface WordsListener {
	
	void onWordsChanged();
	
}
