/*
 * Lists the AboutItemType entries from AboutItemType.ITEMS, one row per entry, with the item count
 * taken from that same static list. The VERSION entry shows a version text and hides the icon,
 * while every other entry shows the icon and hides the version text. Row clicks go through
 * ClickDispatcher kind 0, which looks up the same ITEMS list by the row's position and hands the
 * entry to OnVersionClickListener.
 */
package app.adapter;

import com.valnotix.vrew.android.R;

import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import util.pool.EngineInUseActivityBinding;

public final class VersionAdapter extends RecyclerView.Adapter {
    public final Context context;

    public OnVersionClickListener listener;

    public interface OnVersionClickListener {
        void onItemClick(AboutItemType item, View view);
    }

    public final class VersionViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set to VERSION at construction and overwritten on each bind; onBindViewHolder reads it
         * back for the visibility choice and the title.
         */
        public AboutItemType selectedItem;

        public final TextView titleText;

        public final ImageView iconView;

        public final TextView versionText;

        public VersionViewHolder(EngineInUseActivityBinding binding) {
            super(binding.getRoot());

            selectedItem = AboutItemType.VERSION;
            TextView textViewTitle = (TextView) binding.secondView;
            this.titleText = textViewTitle;
            ImageView icon = (ImageView) binding.firstView;
            this.iconView = icon;
            TextView textViewVersion = (TextView) binding.thirdView;
            this.versionText = textViewVersion;
            View root = binding.getRoot();
            root.setOnClickListener(new ClickDispatcher(0, VersionAdapter.this, this));
        }
    }

    public VersionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        int layoutId = R.layout.item_check_version;
        View view = layoutInflater.inflate(layoutId, parent, false);
        // Tracks the ID being looked up, so the exception after a failed lookup names the first
        // view missing from item_check_version.
        int missingId = R.id.icon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(view, R.id.icon);
        if (icon != null) {
            missingId = R.id.textViewTitle;
            TextView textViewTitle = (TextView) ViewBindings.findChildViewById(view, R.id.textViewTitle);
            if (textViewTitle != null) {
                missingId = R.id.textViewVersion;
                TextView textViewVersion = (TextView) ViewBindings.findChildViewById(view, R.id.textViewVersion);
                if (textViewVersion != null) {
                    // The inflated root is cast to ConstraintLayout; a layout with a different
                    // root type throws ClassCastException here.
                    ConstraintLayout root = (ConstraintLayout) view;
                    EngineInUseActivityBinding binding = new EngineInUseActivityBinding(root, icon, textViewTitle, textViewVersion, 9);
                    return new VersionViewHolder(binding);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        VersionViewHolder holder = (VersionViewHolder) viewHolder;
        AboutItemType itemType = AboutItemType.ITEMS.get(position);
        holder.selectedItem = itemType;

        boolean isVersion = holder.selectedItem == AboutItemType.VERSION;
        // Both visibilities are set on every bind, so a recycled holder that moves between VERSION
        // and other entries is fully reset.
        holder.iconView.setVisibility(isVersion ? View.GONE : View.VISIBLE);
        holder.versionText.setVisibility(isVersion ? View.VISIBLE : View.GONE);
        String string = this.context.getString(holder.selectedItem.titleRes);
        holder.titleText.setText(string);
        // The same fixed text is written to every row, including rows where versionText is GONE.
        holder.versionText.setText("0.2.3");
    }

    @Override
    public final int getItemCount() {
        return AboutItemType.ITEMS.size();
    }
}
