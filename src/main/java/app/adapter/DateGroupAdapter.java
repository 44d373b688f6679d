/*
 * Shows dated groups of videos, one row per group, each row a date header above its own nested
 * grid of thumbnails. onBindViewHolder gives every row a new PhotoPickerAdapter, and all nested
 * grids share one RecycledViewPool, so thumbnail views can be reused across rows. A thumbnail
 * click goes through VideoThumbnailClickForwarder. It uses the outer RecyclerView saved by
 * onAttachedToRecyclerView to find which group row was clicked, then passes the group position and
 * the item position to listener.
 */
package app.adapter;

import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import binding.ColorPickerBinding;

import com.valnotix.vrew.android.activity.PhotosPickerActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DateGroupAdapter extends RecyclerView.Adapter {
    /**
     * Row i shows element i. The constructor stores the caller's list reference, and getItemCount
     * reads its size on each call.
     */
    public List<PhotosPickerActivity.VideosWithDate> dateGroups;
    /**
     * May stay null, in which case VideoThumbnailClickForwarder drops the click.
     */
    public OnDateVideoClickListener listener;

    /**
     * Created once in the constructor and handed to every nested grid in onBindViewHolder, so
     * thumbnails can move between grids instead of each grid keeping its own pool.
     */
    public final RecyclerView.RecycledViewPool recycledViewPool;
    /**
     * Set only by onAttachedToRecyclerView. VideoThumbnailClickForwarder throws if a click arrives
     * while this is still null.
     */
    public RecyclerView recyclerView;

    @Override
    public final int getItemCount() {
        return this.dateGroups.size();
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DateGroupViewHolder viewHolder = (DateGroupViewHolder) holder;
        PhotosPickerActivity.VideosWithDate group = this.dateGroups.get(position);
        String date = group.date;
        viewHolder.dateHeader.setText(date);

        RecyclerView recyclerView = viewHolder.recyclerView;
        recyclerView.getContext();
        // Three thumbnails per grid row, so a group of 7 videos lays out as 3 + 3 + 1 across three
        // rows.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 3));

        Context context = recyclerView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        List<PhotosPickerActivity.Video> videos = group.videos;
        PhotoPickerAdapter adapter = new PhotoPickerAdapter(context, videos);
        // The forwarder keeps a reference to this adapter rather than the current position. The
        // group position is worked out at click time, so it stays correct after rows shift.
        adapter.listener = new VideoThumbnailClickForwarder(this);

        recyclerView.setAdapter(adapter);
        // Applied to every bound grid, which makes the pool shared by all rows.
        recyclerView.setRecycledViewPool(this.recycledViewPool);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        View inflate = from.inflate(2131492972, parent, false);
        int missingId = 2131296767;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, 2131296767);
        if (recyclerView != null) {
            missingId = 2131296889;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, 2131296889);
            if (textView != null) {
                // The nested RecyclerView goes in as firstView and the header TextView as
                // secondView. DateGroupViewHolder reads them back in that order.
                return new DateGroupViewHolder(new ColorPickerBinding((ConstraintLayout) inflate, recyclerView, textView));
            }
        }
        // missingId holds the ID of the last lookup attempted, so the message names the first required
        // view that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    /**
     * Caches the header and nested grid views found at creation, so onBindViewHolder does no view
     * lookups.
     */
    public final class DateGroupViewHolder extends RecyclerView.ViewHolder {

        public final TextView dateHeader;

        public final RecyclerView recyclerView;

        public DateGroupViewHolder(ColorPickerBinding binding) {
            super(binding.getRoot());
            TextView textViewDateHeader = (TextView) binding.secondView;
            Intrinsics.checkNotNullExpressionValue(textViewDateHeader, "textViewDateHeader");
            this.dateHeader = textViewDateHeader;
            RecyclerView recyclerViewVideos = (RecyclerView) binding.firstView;
            Intrinsics.checkNotNullExpressionValue(recyclerViewVideos, "recyclerViewVideos");
            this.recyclerView = recyclerViewVideos;
        }
    }

    public interface OnDateVideoClickListener {
        /**
         * groupPosition is the outer date row. position is the thumbnail's index inside that
         * group's grid.
         */
        void onVideoClick(View view, int groupPosition, int position);
    }

    public DateGroupAdapter(ArrayList videosWithDateList) {
        Intrinsics.checkNotNullParameter(videosWithDateList, "videosWithDateList");
        this.dateGroups = videosWithDateList;
        this.recycledViewPool = new RecyclerView.RecycledViewPool();
    }
}
