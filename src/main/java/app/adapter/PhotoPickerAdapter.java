/*
 * Shows a grid of video entries as cards. Rows whose URI scheme is "guide" show a placeholder
 * panel with a coming-soon text. Other rows load a thumbnail with Glide, show a selection overlay
 * when the video is marked selected, and show a formatted duration. Each card click goes through
 * ClickDispatcher kind 12 to OnPhotoClickListener with the view and the current adapter position;
 * this adapter only reads isSelected and never changes it.
 */
package app.adapter;

import com.valnotix.vrew.android.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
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
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ToolbarBinding;
import app.caption.TextUtilsKt;
import com.valnotix.vrew.android.activity.PhotosPickerActivity;

import java.util.List;

public final class PhotoPickerAdapter extends RecyclerView.Adapter {
    public final Context context;

    /**
     * Indexed directly by adapter position here and by the click listener; after any change to
     * this list, matching notify calls are needed for the grid to update.
     */
    public final List<PhotosPickerActivity.Video> videos;

    public OnPhotoClickListener listener;

    public final class PhotoViewHolder extends RecyclerView.ViewHolder {

        public static final int DEFAULT_TYPE = 0;

        public final ImageView image;

        public final ImageView overlayView;

        public final TextView durationView;

        public final ConstraintLayout aiGenerateLayout;

        public final TextView aiGenerateDescriptionView;

        /**
         * Maps the generic ToolbarBinding slots onto this row's views: container is the card,
         * titleView the thumbnail, actionView the selection overlay, label the duration text, root
         * the placeholder panel and iconView its description.
         */
        public PhotoViewHolder(ToolbarBinding binding) {
            super((CardView) binding.container);
            ToolbarBinding toolbarBinding = binding;
            ImageView image = (ImageView) toolbarBinding.titleView;
            this.image = image;
            ImageView overlaySelected = (ImageView) toolbarBinding.actionView;
            this.overlayView = overlaySelected;
            TextView textViewDuration = (TextView) toolbarBinding.label;
            this.durationView = textViewDuration;
            ConstraintLayout aiGenerate = toolbarBinding.root;
            this.aiGenerateLayout = aiGenerate;
            TextView aiGenerateDescription = (TextView) toolbarBinding.iconView;
            this.aiGenerateDescriptionView = aiGenerateDescription;
            ((CardView) toolbarBinding.container).setOnClickListener(new ClickDispatcher(12, PhotoPickerAdapter.this, this));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false);
        // missingId is advanced before each lookup, so when a lookup fails, the exception names
        // the first view ID absent from item_photo.
        int missingId = R.id.aiGenerate;
        ConstraintLayout aiGenerate = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.aiGenerate);
        if (aiGenerate != null) {
            missingId = R.id.aiGenerateDescription;
            TextView aiGenerateDescription = (TextView) ViewBindings.findChildViewById(view, R.id.aiGenerateDescription);
            if (aiGenerateDescription != null) {
                missingId = R.id.image;
                ImageView image = (ImageView) ViewBindings.findChildViewById(view, R.id.image);
                if (image != null) {
                    missingId = R.id.overlaySelected;
                    ImageView overlaySelected = (ImageView) ViewBindings.findChildViewById(view, R.id.overlaySelected);
                    if (overlaySelected != null) {
                        missingId = R.id.textViewDuration;
                        TextView textViewDuration = (TextView) ViewBindings.findChildViewById(view, R.id.textViewDuration);
                        if (textViewDuration != null) {
                            ToolbarBinding binding = new ToolbarBinding((CardView) view, aiGenerate, aiGenerateDescription, image, overlaySelected, textViewDuration);
                            return new PhotoViewHolder(binding);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
        PhotosPickerActivity.Video video = this.videos.get(position);
        // getScheme returns null for a relative URI; equals on the literal then gives false, so
        // such rows take the thumbnail path.
        boolean isGuide = "guide".equals(video.uri.getScheme());
        if (isGuide) {
            holder.aiGenerateLayout.setVisibility(View.VISIBLE);
            String string = this.context.getString(R.string.create_a_video_created_by_ai_is_coming_soon);
            holder.aiGenerateDescriptionView.setText(string);
        } else {
            // Throws NullPointerException with this message when context is null, before
            // Glide.with is reached.
            Preconditions.checkNotNull(this.context,
                    "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            // Load the thumbnail as an 800x800 RGB_565 bitmap
            RequestManager requestManager = Glide.with(this.context);
            RequestBuilder<Bitmap> request = requestManager.asBitmap().load(video.uri);
            RequestOptions options = new RequestOptions().centerCrop();
            // PREFER_RGB_565 uses two bytes per pixel, but Glide may still decode to ARGB_8888
            // where the image needs alpha. centerCrop fills the square target by trimming the
            // longer side.
            DecodeFormat format = DecodeFormat.PREFER_RGB_565;
            request.apply(options.format(format).override(800, 800)).into(holder.image);
            // Overlay visibility is set from the model flag on every thumbnail bind, so a recycled
            // holder never keeps the previous row's overlay state.
            holder.overlayView.setVisibility(video.isSelected ? View.VISIBLE : View.GONE);
            // duration is scaled by 1000 before formatting; for example, a duration of 75 is
            // passed as 75000.
            String string2 = TextUtilsKt.formatDurationHms(video.duration * 1000);
            holder.durationView.setText(string2);
            // INVISIBLE rather than GONE hides the panel while keeping its layout space.
            holder.aiGenerateLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final int getItemCount() {
        return this.videos.size();
    }

    public interface OnPhotoClickListener {
        void onItemClick(View view, int position);
    }

    public PhotoPickerAdapter(Context context, List<PhotosPickerActivity.Video> videos) {
        this.context = context;
        this.videos = videos;
    }
}
