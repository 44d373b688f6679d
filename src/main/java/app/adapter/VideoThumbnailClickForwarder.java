/*
 * Passes a thumbnail click from one nested grid on to DateGroupAdapter's listener, adding the
 * position of the date-group row that contains it. The adapter's outer RecyclerView must already
 * be attached, or a click throws.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class VideoThumbnailClickForwarder implements PhotoPickerAdapter.OnPhotoClickListener {
    public final DateGroupAdapter adapter;

    public VideoThumbnailClickForwarder(DateGroupAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(View view, int photoClickListener) {
        Intrinsics.checkNotNullParameter(view, "view");
        DateGroupAdapter dateGroupAdapter = this.adapter;
        RecyclerView recyclerView = dateGroupAdapter.recyclerView;
        RecyclerView.ViewHolder groupHolder = null;

        if (recyclerView == null) {
            // Reached when the adapter was never attached to a RecyclerView, since recyclerView is
            // set only by onAttachedToRecyclerView.
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }

        // Resolve the date group row that contains the clicked thumbnail
        View itemView = recyclerView.findContainingItemView(view);
        if (itemView != null) {
            groupHolder = recyclerView.getChildViewHolder(itemView);
        }

        int videoClickListener;
        // If the clicked view is not inside any outer row, the group falls back to 0.
        // getBindingAdapterPosition returns -1 (NO_POSITION) while the row's position is pending a
        // layout update.
        videoClickListener = groupHolder != null ? groupHolder.getBindingAdapterPosition() : 0;

        DateGroupAdapter.OnDateVideoClickListener dateVideoClickListener = dateGroupAdapter.listener;

        // With no listener set, the click is dropped silently.
        if (dateVideoClickListener != null) {
            dateVideoClickListener.onVideoClick(view, videoClickListener, photoClickListener);
        }
    }
}
