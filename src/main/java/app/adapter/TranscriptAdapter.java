/*
 * Adapter for an outer list of transcript clips. Each row shows a duration, a caption and a nested
 * Flexbox list of words backed by a WordAdapter. All rows share one view pool. A GestureDetector
 * on each nested list turns taps and long presses on empty space into clip-level events. Word
 * clicks travel back through SegmentClickForwarder to the same Listener.
 */
package app.adapter;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.SegmentItemBinding;
import com.valnotix.vrew.android.R;
import app.talrano.HighlightState;
import app.talrano.Transcript;
import app.talrano.WordPosition;

import com.google.android.flexbox.FlexboxLayoutManager;

public final class TranscriptAdapter extends RecyclerView.Adapter<TranscriptAdapter.ClipViewHolder> {
	/**
	 * Most callbacks get the holder's adapter position; word-level clicks get a WordPosition.
	 */
	public interface Listener {
		void onItemClick(WordPosition wordPosition, View view);
		void onItemLongClick(View view, int i);
		void onItemLongClickAt(WordPosition wordPosition, View view);
		void onCaptionClick(View view, int i);
		void onPlayClick(View view, int i);
	}

	private final Context context;
	private final Transcript transcript;
	/**
	 * Set only in onAttachedToRecyclerView; SegmentClickForwarder reads it to map word views back
	 * to clip positions, so word clicks need the adapter attached first.
	 */
	public RecyclerView recyclerView;
	/**
	 * Shared by every clip's nested word list, so word views recycled in one clip can be reused by
	 * another.
	 */
	private final RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
	/**
	 * Read during binding, so a change shows for a clip only when it is next bound.
	 */
	public boolean captionsVisible;
	public Listener listener;
	
	public TranscriptAdapter(FragmentActivity context, Transcript transcript, boolean captionsVisible) {
		this.context = context;
		this.transcript = transcript;
		this.captionsVisible = captionsVisible;
	}
	
	@Override public int getItemCount() {
		return transcript.clips.size();
	}
	
	@Override public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		this.recyclerView = recyclerView;
	}

	@Override public void onBindViewHolder(ClipViewHolder holder, int position) {
		var clip = transcript.clips.get(position);
		var durationMs = clip.totalDuration;
		// any non-empty clip is shown as lasting at least one second
		if (durationMs != 0)  durationMs = Math.max(durationMs, 1000);
		// Integer division truncates: 2500 ms gives 2, 400 ms becomes 1000 then 1, and 0 stays 0.
		var durationSeconds = (int) (durationMs / 1000);
		holder.durationView.setText(context.getString(R.string.duration, durationSeconds));
		holder.captionView.setText(clip.caption);
		// Both background switches below read the state back from the holder.
		holder.setState(clip.status);
		int backgroundId = switch(holder.getState()) {
			case NONE -> R.drawable.box_background_normal;
			case SINGLE -> R.drawable.box_background_selected;
			case GROUP -> R.drawable.box_background_grouped;
		};
		holder.binding.getRoot().setBackground(ContextCompat.getDrawable(context, backgroundId));
		int resId = switch(holder.getState()) {
			case NONE, SINGLE -> R.drawable.caption_background;
			case GROUP -> R.drawable.caption_background_selected;
		};
		holder.captionView.setBackground(ContextCompat.getDrawable(context, resId));
		holder.captionView.setVisibility(captionsVisible ? View.VISIBLE : View.GONE);
		var words = clip.words;
		// boundPosition starts at -1, so a fresh holder always builds its nested list. A holder
		// rebound to a different clip also gets a new FlexboxLayoutManager and a WordAdapter wired
		// to a SegmentClickForwarder.
		if(holder.boundPosition != position) {
			holder.recyclerView.setLayoutManager(new FlexboxLayoutManager(holder.recyclerView.getContext()));
			var adapter = new WordAdapter(holder.recyclerView.getContext(), words);
			adapter.listener = new SegmentClickForwarder(this);
			holder.recyclerView.setAdapter(adapter);
			holder.recyclerView.setRecycledViewPool(recycledViewPool);
			holder.boundPosition = position;
		}
		else {
			// Same clip again: keep the existing WordAdapter, swap in the word list and redraw it
			// all.
			var adapter = holder.recyclerView.getAdapter();
			WordAdapter wordAdapter = adapter instanceof WordAdapter ? (WordAdapter) adapter : null;
			if(wordAdapter != null) {
				wordAdapter.words = words;
				wordAdapter.notifyDataSetChanged();
			}
		}
	}

	@NonNull @Override public ClipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		var binding = SegmentItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
		return new ClipViewHolder(binding);
	}

	public class ClipViewHolder extends RecyclerView.ViewHolder {
		public final RecyclerView recyclerView;
		final SegmentItemBinding binding;
		final TextView durationView;
		final TextView captionView;
		private HighlightState state;
		int boundPosition;

		public ClipViewHolder(SegmentItemBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
			recyclerView = binding.recyclerViewClip;
			durationView = binding.textViewDuration;
			captionView = binding.textViewCaption;
			state = HighlightState.NONE;
			boundPosition = -1;
			// Watches touches inside the nested word list; presses that land on no word child
			// count as hits on the clip itself.
			var gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
				@Override public void onLongPress(@NonNull MotionEvent e) {
					super.onLongPress(e);
					//lets check if the long click in the recycler view
					var child = recyclerView.findChildViewUnder(e.getX(), e.getY());
					//then it means, the long click was not on the words
					//so treat this as long click on the full item
					if(child == null) {
						if(listener != null) {
							listener.onItemLongClick(recyclerView, getAdapterPosition());
						}
					}
				}

				@Override public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
					var child = recyclerView.findChildViewUnder(e.getX(), e.getY());
					// A tap between or beside words reports onCaptionClick for this clip; taps on
					// a word are left to that word's own click listener.
					if(child == null) {
						if(listener != null) {
							listener.onCaptionClick(recyclerView, getAdapterPosition());
						}
						return true;
					}
					return super.onSingleTapConfirmed(e);
				}
			});
			recyclerView.addOnItemTouchListener(new GestureTouchListener(gestureDetector));
			// The root click uses phase 0 (onCaptionClick) and the caption text click uses phase 1
			// (onPlayClick) in ClickHandler.
			binding.getRoot().setOnClickListener(new ClickHandler(TranscriptAdapter.this, this, 0));
			binding.getRoot().setOnLongClickListener(new LongClickListener(TranscriptAdapter.this, this, 1));
			binding.textViewCaption.setOnClickListener(new ClickHandler(TranscriptAdapter.this, this, 1));
		}

		public HighlightState getState() {
			return state;
		}

		public void setState(HighlightState value) {
			state = value;
		}
	}
}
