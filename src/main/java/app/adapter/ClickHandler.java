/*
 * Forwards a click to the owning TranscriptAdapter's listener, choosing the caption or the play
 * callback by the phase fixed at construction, and passes the holder's current adapter position.
 */
package app.adapter;

import android.view.View;

public final class ClickHandler implements View.OnClickListener {
	final int phase;
	final TranscriptAdapter owner;
	final TranscriptAdapter.ClipViewHolder viewHolder;

	ClickHandler(TranscriptAdapter owner, TranscriptAdapter.ClipViewHolder viewHolder, int phase) {
		this.owner = owner;
		this.viewHolder = viewHolder;
		this.phase = phase;
	}

	@Override public void onClick(View view) {
		switch(phase) {

			case 0: 
				if(owner.listener != null) {
					owner.listener.onCaptionClick(view, viewHolder.getAdapterPosition());
				}
				break;
			// Any phase other than 0 goes to onPlayClick.
			default: 
				if(owner.listener != null) {
					owner.listener.onPlayClick(view, viewHolder.getAdapterPosition());
				}
				break;
			}
	}
}
