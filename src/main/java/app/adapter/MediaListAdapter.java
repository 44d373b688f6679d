/*
 * Displays project snapshots as cards showing a thumbnail, title and duration. It is built on
 * ListAdapter, so replacing the list is diffed through MediaDiffCallback rather than redrawing
 * every row. The constructor submits the initial items, and each bind loads the thumbnail through
 * Glide into the card's image. Taps and long presses on a card's root view go to ClickDispatcher
 * and LongClickListener, both given this adapter and the holder. OnMediaItemClickListener declares
 * the click and long-click callbacks.
 */
package app.adapter;

import com.bumptech.glide.util.Preconditions;

import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import app.caption.TextUtilsKt;
import app.binding.SegmentItemBinding;
import app.project.ProjectSnapshot;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Row count and binding read the list tracked through the diff callback; the constructor's items
 * seed it, and later lists arrive through submitList.
 */
public final class MediaListAdapter extends ListAdapter {
    /**
     * A single static instance passed to ListAdapter. It holds no state, so all adapters can share
     * it.
     */
    public static final MediaDiffCallback DIFF_CALLBACK = new MediaDiffCallback();
    public final Context context;
    /**
     * Keeps the constructor's list reference. Row count and binding read getCurrentList instead,
     * which follows every later submitList.
     */
    public List<ProjectSnapshot> items;
    public OnMediaItemClickListener listener;

    public static final class MediaDiffCallback extends DiffUtil.ItemCallback {
        @Override
        public final boolean areItemsTheSame(Object obj, Object obj2) {
            ProjectSnapshot oldItem = (ProjectSnapshot) obj;
            ProjectSnapshot newItem = (ProjectSnapshot) obj2;
            return Intrinsics.areEqual(oldItem.pid, newItem.pid);
        }

        @Override
        public final boolean areContentsTheSame(Object obj, Object obj2) {
            return Intrinsics.areEqual((ProjectSnapshot) obj, (ProjectSnapshot) obj2);
        }
    }

    public interface OnMediaItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public MediaListAdapter(FragmentActivity context, List items) {
        super(DIFF_CALLBACK);
        this.context = context;
        this.items = items;
        // No list has been submitted before this call, so ListAdapter adopts this one at once,
        // with no diff against an earlier list.
        submitList(items);
    }

    @Override
    public final int getItemCount() {
        // Counts the list last submitted to ListAdapter, so the count always matches what getItem
        // can return.
        return getCurrentList().size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MediaViewHolder holder = (MediaViewHolder) viewHolder;
        ProjectSnapshot projectSnapshot = (ProjectSnapshot) getItem(position);
        Context context = this.context;
        // Glide needs a non-null context. A null one fails here with this message before any load
        // is started.
        Preconditions.checkNotNull(context,
                "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        RequestManager requestManager = Glide.with(context);
        requestManager.getClass();
        // Load the thumbnail as a bitmap, scaled down and decoded as RGB_565
        RequestBuilder requestBuilderTransform = requestManager.asBitmap().load(projectSnapshot.src);
        // centerCrop scales the image to fill the target and trims the overflow, rather than
        // letterboxing it.
        BaseRequestOptions options = new RequestOptions().centerCrop();
        options.getClass();
        // RGB_565 uses 2 bytes per pixel instead of 4, so an 800 × 800 bitmap takes about 1.28 MB
        // rather than 2.56 MB.
        DecodeFormat format = DecodeFormat.PREFER_RGB_565;
        ((RequestBuilder) requestBuilderTransform.apply(((RequestOptions) options.set(Downsampler.DECODE_FORMAT, format).set(GifOptions.DECODE_FORMAT, format)).override(800, 800))).into(holder.image);
        holder.title.setText(projectSnapshot.title);
        // The stored duration is multiplied by 1000 before formatting, so a value of 95 is passed
        // as 95000.
        holder.duration.setText(TextUtilsKt.formatDurationHms(projectSnapshot.duration * 1000));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        View inflate = from.inflate(2131492970, parent, false);
        int missingId = 2131296396;
        CardView cardView = (CardView) ViewBindings.findChildViewById(inflate, 2131296396);
        if (cardView != null) {
            missingId = 2131296585;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, 2131296585);
            if (imageView != null) {
                missingId = 2131296892;
                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, 2131296892);
                if (textView != null) {
                    missingId = 2131296903;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, 2131296903);
                    if (textView2 != null) {
                        // The binding receives the views in lookup order. MediaViewHolder reads
                        // image, title and duration back from its named fields.
                        return new MediaViewHolder(new SegmentItemBinding((ConstraintLayout) inflate, cardView, imageView, textView, textView2, 3));
                    }
                }
            }
        }
        // missingId holds the ID of the last lookup attempted, so the message names the first required
        // view that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    public final class MediaViewHolder extends RecyclerView.ViewHolder {
        public static final int DEFAULT_VALUE;

        public final ImageView image;

        public final TextView title;

        public final TextView duration;

        static {
            DEFAULT_VALUE = 0;
        }

        /**
         * Takes its three views from the binding and attaches the click and long-click listeners
         * once, at creation. Because of that, the listeners must read the position when the event
         * fires rather than capture it.
         */
        public MediaViewHolder(SegmentItemBinding binding) {
            super(binding.root);
            ImageView image = (ImageView) binding.image;
            Intrinsics.checkNotNullExpressionValue(image, "image");
            this.image = image;
            TextView textViewTitle = (TextView) binding.textViewTitle;
            Intrinsics.checkNotNullExpressionValue(textViewTitle, "textViewTitle");
            this.title = textViewTitle;
            TextView textViewDuration = (TextView) binding.textViewDuration;
            Intrinsics.checkNotNullExpressionValue(textViewDuration, "textViewDuration");
            this.duration = textViewDuration;
            binding.root.setOnClickListener(new ClickDispatcher(10, MediaListAdapter.this, this));
            binding.root.setOnLongClickListener(new LongClickListener(MediaListAdapter.this, this, 3));
        }
    }

}
