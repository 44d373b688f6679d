/*
 * Binds a clip's words into small TextViews, colouring each by word type and drawing a
 * speech-bubble background from its emphasis state. Confirmed words start a short animation on
 * each bind. Click and long-click listeners are attached once per holder; listener is the
 * WordListener that SegmentClickForwarder implements.
 */
package app.adapter;

import com.valnotix.vrew.android.R;
import kotlin.Lazy;
import kotlin.LazyKt;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.animation.UpdateListener;
import app.binding.TextItemBinding;
import app.talrano.HighlightState;
import app.talrano.Selection;
import app.talrano.Word;
import app.talrano.WordPosition;

import java.util.List;

public final class WordAdapter extends RecyclerView.Adapter<WordAdapter.WordViewHolder> {
	private final Context context;
	/**
	 * Public and replaced by TranscriptAdapter when a holder is rebound to the same clip; call
	 * notifyDataSetChanged after replacing it.
	 */
	public List<Word> words;
	private final boolean selectionEnabled;
	private final Lazy lazyState;
	public WordListener listener;

	public WordAdapter(Context context, List<Word> words) {
		this.context = context;
		this.words = words;
		selectionEnabled = false;
		lazyState = LazyKt.lazy(DefaultStateProvider.INSTANCE);
	}

	@Override public int getItemCount() {
		return words.size();
	}

	@Override public void onBindViewHolder(WordViewHolder wordViewHolder, int position) {
		var word = words.get(position);
		wordViewHolder.textView.setText(word.text);
		// Silent words are light blue; laughter, clap and filler are yellow; normal and sound are
		// white. A new word type needs a case here or the exhaustive switch will not compile.
		int colorId = switch(word.type) {
			case SILENT -> R.color.light_blue;
			case LAUGHTER, CLAP, FILLER -> R.color.yellow;
			case NORMAL, SOUND -> R.color.white;
		};
		wordViewHolder.textView.setTextColor(ContextCompat.getColor(context, colorId));
		if(selectionEnabled) {
			var selection = (Selection) lazyState.getValue();
			var wordPosition = new WordPosition(selection.currentPosition().line, position);
			wordViewHolder.setHighlightState(wordPosition.equals(selection.currentPosition()) ?
											 HighlightState.SINGLE :
											 HighlightState.NONE);
		}
		else {
			// The background follows the word's own emphasis state.
			wordViewHolder.setHighlightState(word.emphasis);
		}
		// Confirmed words start the holder's animator on every bind; unconfirmed words do not.
		if(word.confirmed)  wordViewHolder.animator.start();
	}

	@NonNull @Override public WordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		var view = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_item, parent, false);
		var viewHolder = new WordViewHolder(TextItemBinding.bind(view));
		return viewHolder;
	}

	public interface WordListener {
		void onWordClick(View view, int index);
		void onWordLongClick(@NonNull View view, int index);
	}
	
	public class WordViewHolder extends RecyclerView.ViewHolder {
		final TextView textView;
		final ValueAnimator animator;

		public WordViewHolder(TextItemBinding binding) {
			super(binding.getRoot());
			var view = itemView;
			textView = binding.textView;
			// Created once per holder and reused across binds, it drives UpdateListener with
			// values from 0 to 1 over 1000 ms.
			animator = ValueAnimator.ofFloat(0F, 1F).setDuration(1000);
			animator.addUpdateListener(new UpdateListener(binding, 1));
			view.setOnClickListener(new ClickDispatcher(8, WordAdapter.this, this));
			view.setOnLongClickListener(new LongClickListener(WordAdapter.this, this, 2));
		}

		public void setHighlightState(HighlightState value) {
			// NONE maps to no drawable, so the background is cleared instead of keeping one from a
			// previous bind.
			Integer resId = switch(value) {
				case NONE -> null;
				case SINGLE -> R.drawable.speech_bubble;
				case GROUP -> R.drawable.speech_bubble_translucent;
			};
			Drawable drawable = (resId != null) ? ContextCompat.getDrawable(context, resId) : null;
			textView.setBackground(drawable);
		}
	}
}
