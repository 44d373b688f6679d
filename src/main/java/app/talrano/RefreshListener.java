/*
 * Callback that Selection invokes through onRefresh after each update of the word or clip list.
 */
package app.talrano;

public interface RefreshListener {
	
	void onRefresh();
	
}
