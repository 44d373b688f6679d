/*
 * Handles taps on video cells in the picker's grouped list. A tap on the guide entry opens a help
 * sheet; any other tap selects, moves or clears the single selection on PhotosPickerActivity.
 * Selection lives both in the activity's selectedIndexPath and in each Video's isSelected flag,
 * and both are updated together before only the affected inner cells are refreshed.
 */
package com.valnotix.vrew.android.activity;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.collections.CollectionsKt;

import app.adapter.DateGroupAdapter;

import app.ui2.HelpBottomSheet;

public final class PhotosPickerItemClickListener implements DateGroupAdapter.OnDateVideoClickListener {
    public final PhotosPickerActivity activity;

    public PhotosPickerItemClickListener(PhotosPickerActivity photosPickerActivity) {
        this.activity = photosPickerActivity;
    }

    @Override
    public final void onVideoClick(View view, int section, int item) {
        Intrinsics.checkNotNullParameter(view, "view");
        ArrayList<PhotosPickerActivity.IndexPath> changedPaths = new ArrayList<>();
        PhotosPickerActivity.IndexPath indexPath = new PhotosPickerActivity.IndexPath(section, item);
        PhotosPickerActivity photosPickerActivity = this.activity;
        // section and item index videosWithDate and its inner list directly, so section 0 is the
        // guide group.
        PhotosPickerActivity.Video video = ((PhotosPickerActivity.VideosWithDate) photosPickerActivity.videosWithDate.get(section)).videos.get(item);
        // Guide taps show help and return without touching the selection.
        if (Intrinsics.areEqual(video.uri.getScheme(), "guide")) {
            FragmentManager fragmentManager = photosPickerActivity.getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fragmentManager, "getSupportFragmentManager(...)");
            HelpBottomSheet helpBottomSheet = new HelpBottomSheet(2131820878);
            helpBottomSheet.show(fragmentManager, helpBottomSheet.getTag());
            return;
        }
        // There are three cases. Tapping the selected video clears the selection; tapping another
        // video moves the selection and unselects the old one; tapping with nothing selected
        // selects the tapped video. changedPaths collects the one or two positions whose cells
        // need redrawing.
        PhotosPickerActivity.IndexPath previousIndexPath = photosPickerActivity.selectedIndexPath;
        if (previousIndexPath != null) {
            if (Intrinsics.areEqual(previousIndexPath, indexPath)) {
                photosPickerActivity.setSelectedIndexPath(null);
                video.isSelected = false;
                changedPaths.add(indexPath);
            } else {
                ((PhotosPickerActivity.Video) ((PhotosPickerActivity.VideosWithDate) photosPickerActivity.videosWithDate.get(previousIndexPath.section)).videos.get(previousIndexPath.item)).isSelected = false;
                photosPickerActivity.setSelectedIndexPath(indexPath);
                video.isSelected = true;
                changedPaths.addAll((Collection) CollectionsKt.listOf(new PhotosPickerActivity.IndexPath[]{previousIndexPath, indexPath}));
            }
        } else {
            photosPickerActivity.setSelectedIndexPath(indexPath);
            video.isSelected = true;
            changedPaths.add(indexPath);
        }
        DateGroupAdapter dateGroupAdapter = photosPickerActivity.recyclerViewAdapter;
        if (dateGroupAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerViewAdapter");
            throw null;
        }
        for (PhotosPickerActivity.IndexPath changedIndexPath : changedPaths) {
            RecyclerView recyclerView = dateGroupAdapter.recyclerView;
            if (recyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                throw null;
            }
            // The outer holder is found by section position. A section with no bound holder, such
            // as one scrolled off screen, yields null and is skipped.
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(changedIndexPath.section);
            DateGroupAdapter.DateGroupViewHolder dateGroupViewHolder = viewHolder instanceof DateGroupAdapter.DateGroupViewHolder ? (DateGroupAdapter.DateGroupViewHolder) viewHolder : null;
            if (dateGroupViewHolder != null) {
                RecyclerView.Adapter adapter = dateGroupViewHolder.recyclerView.getAdapter();
                if (adapter != null) {
                    // Refreshes only the inner cell at item, passing Unit as the payload that
                    // RecyclerView hands to the inner adapter's payload-aware bind.
                    adapter.notifyItemChanged(changedIndexPath.item, Unit.INSTANCE);
                }
            }
        }
    }
}
