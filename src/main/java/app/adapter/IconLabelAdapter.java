/*
 * Lists the export share targets from IconLabelModel.items. The row count is that list's size.
 * Each row is inflated from item_export_share_button through data binding and given the model at
 * its position. A tap reports the adapter position to whichever listener is set at that moment.
 * Because positions index items directly, the declaration order of IconLabelModel is both the
 * on-screen order and the order a listener must use to decode a position.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.valnotix.vrew.android.R;

import java.util.Arrays;
import java.util.List;

import analytics.ExportDoneAction;
import app.binding.PanelBinding;

/**
 * The share targets under an exported video: an icon and a label each; a tap hands its position
 * to the listener.
 */
public final class IconLabelAdapter extends RecyclerView.Adapter<IconLabelAdapter.IconLabelViewHolder> {

    /**
     * May stay null, and taps are then ignored; since it is read at click time, it can be set or
     * replaced after rows exist.
     */
    public ShareTargetListener listener;

    @Override
    public int getItemCount() {
        return IconLabelModel.items.size();
    }

    @Override
    public IconLabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PanelBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_export_share_button, parent, false);
        return new IconLabelViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(IconLabelViewHolder holder, int position) {
        holder.binding.setModel(IconLabelModel.items.get(position));
        // Applies the new model now rather than on the next frame, so a recycled row never briefly
        // shows its previous target.
        holder.binding.executePendingBindings();
    }

    public interface ShareTargetListener {
        void onTargetSelected(int position);
    }

    /**
     * Inner rather than static, so the click lambda can reach the adapter's listener field.
     */
    public final class IconLabelViewHolder extends RecyclerView.ViewHolder {
        public final PanelBinding binding;

        public IconLabelViewHolder(PanelBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(v -> {
                // The position is taken at click time, not bind time, so a row moved since binding
                // reports where it is now.
                if (listener != null) listener.onTargetSelected(getBindingAdapterPosition());
            });
        }
    }

    /**
     * A share target: the app it sends to (none for the system chooser) and the page opened when
     * that app is missing.
     */
    public enum IconLabelModel {
        INSTAGRAM(R.drawable.ic_share_instagram, R.string.share_instagram, "com.instagram.android", "https://www.instagram.com", ExportDoneAction.shareInstagram),
        YOUTUBE(R.drawable.ic_share_youtube, R.string.share_youtube, "com.google.android.youtube", "https://www.youtube.com", ExportDoneAction.shareYoutube),
        TIKTOK(R.drawable.ic_share_tiktok, R.string.share_tiktok, "com.zhiliaoapp.musically", "https://www.tiktok.com", ExportDoneAction.shareTiktok),
        /**
         * The system-chooser entry: packageName and fallbackUrl are null here, so any code reading
         * them must handle null.
         */
        OTHERS(R.drawable.ic_share_others, R.string.share_others, null, null, ExportDoneAction.shareOthers);

        public static final List<IconLabelModel> items = Arrays.asList(values());

        public final int iconRes;
        public final int labelRes;
        public final String packageName;
        public final String fallbackUrl;
        public final ExportDoneAction event;

        IconLabelModel(int iconRes, int labelRes, String packageName, String fallbackUrl, ExportDoneAction event) {
            this.iconRes = iconRes;
            this.labelRes = labelRes;
            this.packageName = packageName;
            this.fallbackUrl = fallbackUrl;
            this.event = event;
        }
    }
}
