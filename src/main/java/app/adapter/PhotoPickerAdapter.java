package app.adapter;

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

/**
 * Grid of picker videos. Each entry binds either as a placeholder card or as a thumbnail with a
 * selection overlay and a duration, chosen by the URI scheme.
 */
public final class PhotoPickerAdapter extends RecyclerView.e_2 {
    public final Context context;

    /**
     * Kept as passed in, not copied. Item count and binding both index this list directly, so
     * positions must stay in step with it.
     */
    public final List<PhotosPickerActivity.Video> videos;

    /**
     * May be null; ClickDispatcher case 12 then drops the click.
     */
    public OnPhotoClickListener listener;

    public final class PhotoViewHolder extends RecyclerView.D_2 {

        public static final int DEFAULT_TYPE = 0;

        public final ImageView image;

        public final ImageView overlayView;

        public final TextView durationView;

        public final ConstraintLayout aiGenerateLayout;

        public final TextView aiGenerateDescriptionView;

        /**
         * The click listener is attached once per holder, not on each bind. The position is read
         * from the holder when the click happens, so rebinding never has to replace the listener.
         */
        public PhotoViewHolder(ToolbarBinding binding) {
            super((CardView) binding.container);
            ToolbarBinding toolbarBinding = binding;
            ImageView image = (ImageView) toolbarBinding.iconView;
            this.image = image;
            ImageView overlaySelected = (ImageView) toolbarBinding.actionView;
            this.overlayView = overlaySelected;
            TextView textViewDuration = (TextView) toolbarBinding.label;
            this.durationView = textViewDuration;
            ConstraintLayout aiGenerate = toolbarBinding.root;
            this.aiGenerateLayout = aiGenerate;
            TextView aiGenerateDescription = (TextView) toolbarBinding.titleView;
            this.aiGenerateDescriptionView = aiGenerateDescription;
            ((CardView) toolbarBinding.container).setOnClickListener(new ClickDispatcher(12, PhotoPickerAdapter.this, this));
        }
    }

    /**
     * missingId is set before each lookup. If a lookup returns null, the exception names the first
     * absent view, so keep the set-then-check order.
     */
    @Override
    public final RecyclerView.D_2 j(RecyclerView parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false);
        int missingId = R.id.aiGenerate;
        ConstraintLayout aiGenerate = (ConstraintLayout) I0.J_2.N(view, R.id.aiGenerate);
        if (aiGenerate != null) {
            missingId = R.id.aiGenerateDescription;
            TextView aiGenerateDescription = (TextView) I0.J_2.N(view, R.id.aiGenerateDescription);
            if (aiGenerateDescription != null) {
                missingId = R.id.image;
                ImageView image = (ImageView) I0.J_2.N(view, R.id.image);
                if (image != null) {
                    missingId = R.id.overlaySelected;
                    ImageView overlaySelected = (ImageView) I0.J_2.N(view, R.id.overlaySelected);
                    if (overlaySelected != null) {
                        missingId = R.id.textViewDuration;
                        TextView textViewDuration = (TextView) I0.J_2.N(view, R.id.textViewDuration);
                        if (textViewDuration != null) {
                            ToolbarBinding binding = new ToolbarBinding((CardView) view, aiGenerate, aiGenerateDescription, image, overlaySelected, textViewDuration);
                            return new PhotoViewHolder(binding);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; with all five views present the method has
        // already returned.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void i(RecyclerView.D_2 viewHolder, int position) {
        PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
        PhotosPickerActivity.Video video = this.videos.get(position);
        // "guide" selects the placeholder card. A URI with no scheme compares unequal here and
        // binds as a video without throwing.
        boolean isGuide = "guide".equals(video.uri.getScheme());
        if (isGuide) {
            holder.aiGenerateLayout.setVisibility(View.VISIBLE);
            String string = this.context.getString(R.string.create_a_video_created_by_ai_is_coming_soon);
            holder.aiGenerateDescriptionView.setText(string);
        } else {
            I0.J_2.w(this.context,
                    "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            // Load the thumbnail as an 800x800 RGB_565 bitmap
            com.bumptech.glide.m_2 requestManager = com.bumptech.glide.b_2.b(this.context).k.b(this.context);
            com.bumptech.glide.l_2 request = new com.bumptech.glide.l_2<>(requestManager.f, requestManager, Bitmap.class, requestManager.g)
                    .a(com.bumptech.glide.m_2.p).x(video.uri);
            q1.a_2 options = (q1.g_2) new q1.g_2().o(i1.k_2.c, new i1.h_2());
            Z0.b_2 format = Z0.b_2.PREFER_RGB_565;
            ((com.bumptech.glide.l_2) request.a(((q1.g_2) options.k(i1.l_2.f, format).k(l1.f_2.a, format)).g(800, 800)).h()).v(holder.image);
            // The overlay follows video.isSelected on every video bind, so a reused holder never
            // keeps another row's selection mark.
            holder.overlayView.setVisibility(video.isSelected ? View.VISIBLE : View.GONE);
            // duration is scaled by 1000 before formatting, e.g. 90 becomes 90000 ms.
            String string2 = TextUtilsKt.formatDurationMs(video.duration * 1000);
            holder.durationView.setText(string2);
            // INVISIBLE rather than GONE hides the placeholder but keeps its space in the layout.
            holder.aiGenerateLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final int c() {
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
