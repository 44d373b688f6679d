/*
 * Bridges a RecyclerView's touch stream into a GestureDetector so taps and long presses over the
 * list can be recognised.
 */
package app.adapter;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

// Feeds touches to the gesture detector without ever intercepting them.
public final class GestureTouchListener extends RecyclerView.SimpleOnItemTouchListener {
	private final GestureDetector detector;
	  
	public GestureTouchListener(@NonNull GestureDetector detector) {
		this.detector = detector;
	}

	  @Override public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
		detector.onTouchEvent(e);
		// Returning false leaves each event to the RecyclerView and its children, so scrolling and
		// item clicks keep working while the detector only watches.
		return false;
	  }
}
