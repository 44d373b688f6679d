/*
 * Single-method callback; Selection calls onChanged first whenever its word or clip list is set.
 */
package app.talrano;

public interface ChangeListener {
	
	void onChanged();
	
}
