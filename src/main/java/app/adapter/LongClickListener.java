/*
 * Handles long presses for four adapters in one class, choosing the adapter and holder types by
 * the type code given at construction. Each branch reads the adapter's listener, reports the
 * holder's current binding-adapter position, and returns true so the press counts as consumed.
 * Codes 0, 1 and 2 are EditMenuAdapter, TranscriptAdapter and WordAdapter; any other code is
 * treated as MediaListAdapter.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class LongClickListener implements View.OnLongClickListener {

    public final int type;
    public final RecyclerView.Adapter owner;
    /**
     * The position is read from the holder at press time, so it reflects any moves since the
     * holder was bound.
     */
    public final RecyclerView.ViewHolder holder;

    public LongClickListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder viewHolder, int type) {
        this.type = type;
        owner = adapter;
        holder = viewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        // The casts assume owner and holder match the code; a mismatched pair throws
        // ClassCastException on the first long press.
        switch (type) {
            case 0:
                EditMenuAdapter editMenuAdapter = (EditMenuAdapter)owner;
                EditMenuAdapter.EditMenuViewHolder editMenuViewHolder = (EditMenuAdapter.EditMenuViewHolder)holder;
                Intrinsics.checkNotNullParameter(editMenuAdapter, "this$0");
                Intrinsics.checkNotNullParameter(editMenuViewHolder, "this$1");
                EditTabAdapter.EditTabListener clickListener2 = editMenuAdapter.clickListener;
                // With no listener, the press is still consumed and nothing else happens.
                if (clickListener2 != null) {
                    int position = editMenuViewHolder.getBindingAdapterPosition();

                    // Unlike the other branches, this one passes the menu entry rather than the
                    // position, through the listener's onItemClick.
                    EditMenuItem item = editMenuAdapter.items.get(position);
                    Intrinsics.checkNotNull(view);
                    clickListener2.onItemClick(item, view);
                }
                // Returning true consumes the event, so the view does not also perform a click
                // when the press ends.
                return true;
            case 1:
                TranscriptAdapter transcriptAdapter = (TranscriptAdapter)owner;
                TranscriptAdapter.ClipViewHolder segmentViewHolder = (TranscriptAdapter.ClipViewHolder)holder;
                Intrinsics.checkNotNullParameter(transcriptAdapter, "this$0");
                Intrinsics.checkNotNullParameter(segmentViewHolder, "this$1");
                TranscriptAdapter.Listener listener3 = transcriptAdapter.listener;
                if (listener3 != null) {
                    int position2 = segmentViewHolder.getBindingAdapterPosition();
                    Intrinsics.checkNotNull(view);
                    listener3.onItemLongClick(view, position2);
                }
                return true;
            case 2:
                WordAdapter wordAdapter = (WordAdapter)owner;
                WordAdapter.WordViewHolder wordViewHolder = (WordAdapter.WordViewHolder)holder;
                Intrinsics.checkNotNullParameter(wordAdapter, "this$0");
                Intrinsics.checkNotNullParameter(wordViewHolder, "this$1");
                WordAdapter.WordListener listener4 = wordAdapter.listener;
                if (listener4 != null) {
                    int position3 = wordViewHolder.getBindingAdapterPosition();
                    Intrinsics.checkNotNull(view);
                    listener4.onWordLongClick(view, position3);
                }
                return true;
            // Every code other than 0, 1 and 2 lands here.
            default:
                MediaListAdapter mediaListAdapter = (MediaListAdapter)owner;
                MediaListAdapter.MediaViewHolder mediaViewHolder = (MediaListAdapter.MediaViewHolder)holder;
                Intrinsics.checkNotNullParameter(mediaListAdapter, "this$0");
                Intrinsics.checkNotNullParameter(mediaViewHolder, "this$1");
                MediaListAdapter.OnMediaItemClickListener listener5 = mediaListAdapter.listener;
                if (listener5 != null) {
                    int position4 = mediaViewHolder.getBindingAdapterPosition();

                    Intrinsics.checkNotNull(view);
                    listener5.onItemLongClick(view, position4);
                }
                return true;
        }
    }
}
