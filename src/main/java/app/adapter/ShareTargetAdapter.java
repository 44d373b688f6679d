/*
 * Lists every ShareTarget entry in declaration order, each row showing that target's icon and
 * label resources. getItemCount and onBindViewHolder both read ShareTarget.entries, so a new entry
 * appears as a new row with no change here. Each holder records the target it last showed in item.
 * Its root click goes to a ClickDispatcher built from this adapter and the holder.
 * OnShareTargetClickListener receives the target and the clicked view.
 */
package app.adapter;

import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import binding.ColorPickerBinding;
import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public final class ShareTargetAdapter extends RecyclerView.Adapter {
    /**
     * May stay null. The shown code only stores it for callers.
     */
    public OnShareTargetClickListener listener;
    public final Context context;

    public ShareTargetAdapter(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        ShareTarget.Companion.getClass();
        // One row per ShareTarget entry.
        return ShareTarget.entries.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ShareTargetViewHolder holder = (ShareTargetViewHolder) viewHolder;
        ShareTarget.Companion.getClass();
        ShareTarget shareTarget = ShareTarget.entries.get(position);
        Intrinsics.checkNotNullParameter(shareTarget, "value");
        // Updated on every bind so a recycled holder reports the target it now shows, not the one
        // it first displayed.
        holder.item = shareTarget;
        ShareTargetAdapter _this = ShareTargetAdapter.this;
        // The icon and the label are both resolved against the adapter's context from the target's
        // resource IDs.
        Drawable drawable = ContextCompat.getDrawable(_this.context, shareTarget.iconRes);
        holder.icon.setImageDrawable(drawable);
        int labelRes = holder.item.labelRes;
        String string = _this.context.getString(labelRes);
        holder.text.setText(string);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        View inflate = from.inflate(2131492969, parent, false);
        int missingId = 2131296578;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, 2131296578);
        if (imageView != null) {
            missingId = 2131296885;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, 2131296885);
            if (textView != null) {
                return new ShareTargetViewHolder(new ColorPickerBinding((ConstraintLayout) inflate, imageView, textView, 6));
            }
        }
        // missingId holds the ID of the last lookup attempted, so the message names the first required
        // view that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    public final class ShareTargetViewHolder extends RecyclerView.ViewHolder {
        public static final int DEFAULT_VALUE;

        /**
         * A placeholder value until the first onBindViewHolder call replaces it.
         */
        public ShareTarget item = ShareTarget.FACEBOOK;

        public final ImageView icon;

        public final TextView text;

        static {
            DEFAULT_VALUE = 0;
        }

        public ShareTargetViewHolder(ColorPickerBinding binding) {
            super(binding.getRoot());
            ImageView icon = (ImageView) binding.firstView;
            Intrinsics.checkNotNullExpressionValue(icon, "icon");
            this.icon = icon;
            TextView textView = (TextView) binding.secondView;
            Intrinsics.checkNotNullExpressionValue(textView, "textView");
            this.text = textView;
            // Attached once at creation. The handler can read item at click time to learn which
            // target the row currently shows.
            binding.getRoot().setOnClickListener(new ClickDispatcher(9, ShareTargetAdapter.this, this));
        }
    }

    public interface OnShareTargetClickListener {
        /**
         * Receives the ShareTarget taken from the clicked row along with the view that was
         * clicked.
         */
        void onShareTargetClick(ShareTarget shareTarget, View view);
    }

}
