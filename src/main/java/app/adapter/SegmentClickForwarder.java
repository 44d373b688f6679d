/*
 * Turns a word click from a nested WordAdapter into a clip-level event. It finds which clip row of
 * the owner's outer list contains the clicked view and reports a WordPosition of clip index and
 * word index to the owner's listener.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.talrano.WordPosition;

public final class SegmentClickForwarder implements WordAdapter.WordListener {
	final TranscriptAdapter owner;
	
	SegmentClickForwarder(TranscriptAdapter owner) {
		this.owner = owner;
	}
	
	@Override public void onWordClick(View v, int index) {
		var itemView = owner.recyclerView.findContainingItemView(v);
		RecyclerView.ViewHolder viewHolder = null;
		if(itemView != null) {
			viewHolder = owner.recyclerView.findContainingViewHolder(itemView);
		}
		// Falls back to clip 0 when no containing item view or holder is found in the outer list.
		int clipIndex = (viewHolder != null) ? viewHolder.getBindingAdapterPosition() : 0;
		if(owner.listener != null) {
			owner.listener.onItemClick(new WordPosition(clipIndex, index), v);
		}
	}
	@Override public void onWordLongClick(View v, int index) {
		var itemView = owner.recyclerView.findContainingItemView(v);
		RecyclerView.ViewHolder viewHolder = null;
		if(itemView != null) {
			viewHolder = owner.recyclerView.findContainingViewHolder(itemView);
		}
		int clipIndex = (viewHolder != null) ? viewHolder.getBindingAdapterPosition() : 0;
		if(owner.listener != null) {
			owner.listener.onItemLongClickAt(new WordPosition(clipIndex, index), v);
		}
	}
}
