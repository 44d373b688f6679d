/*
 * Builds the navigation drawer rows from DrawerMenu.list. Each row has an icon, a label, an
 * optional separator and, for home items, a MotionLayout toggle. The layout is inflated and its
 * views are looked up one by one; if any is missing, the id of that lookup is reported. Binding
 * decides whether each row is edit-enabled from the entry's ordinal and the adapter's editMode,
 * and home rows then snap their motion to the start or animate to the end. Holders keep the bound
 * entry and cache their views.
 */
package app.adapter;

import android.view.ViewGroup;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ColorPickerBinding;
import app.binding.ToolbarBinding;
import kotlin.jvm.internal.Intrinsics;

public final class DrawerMenuAdapter extends RecyclerView.Adapter {

    public final Context context;
    public DrawerItemListener clickListener;
    /**
     * Read only during bind, so a change affects rows bound afterwards. Rows already on screen
     * keep their state until they are rebound.
     */
    public boolean editMode;

    public DrawerMenuAdapter(FragmentActivity fragmentActivity, boolean z) {
        context = fragmentActivity;
        editMode = z;
    }

    @Override
    public final int getItemCount() {
        // One row per DrawerMenu.list entry; adapter positions are list indices.
        return DrawerMenu.list.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        DrawerViewHolder drawerViewHolder = (DrawerViewHolder)holder;
        DrawerMenu value = DrawerMenu.list.get(i);
        Intrinsics.checkNotNullParameter(value, "value");
        drawerViewHolder.item = value;
        Drawable drawable = ContextCompat.getDrawable(context, value.icon);
        drawerViewHolder.editDrawerIcon.setImageDrawable(drawable);
        // Reads the label id from the holder's item assigned just above, so it matches value.
        String string = context.getString(drawerViewHolder.item.text);
        drawerViewHolder.textView.setText(string);
        // The separator shows only for entries in DrawerMenu.editItems.
        drawerViewHolder.layoutSeparator.setVisibility(DrawerMenu.editItems.contains(drawerViewHolder.item) ? View.VISIBLE : View.GONE);
        // Only home rows show the toggle. Other rows use GONE, so the toggle takes no space.
        drawerViewHolder.motionLayout.setVisibility((DrawerMenu.homeItems.contains(drawerViewHolder.item)) ? View.VISIBLE : View.GONE);
        // Only the entry with ordinal 1 follows the edit mode; every other entry stays enabled.
        drawerViewHolder.editEnabled = value.ordinal() != 1 ? true : editMode;
        // Example: the entry at ordinal 1 with editMode false has editEnabled false, so if it is a
        // home item its toggle animates to the end state. With editMode true it jumps to progress
        // 0 without animation. Every other home entry resets to progress 0.
        if (DrawerMenu.homeItems.contains(drawerViewHolder.item)) {
            if (drawerViewHolder.editEnabled) {
                drawerViewHolder.motionLayout.setProgress(0.0f);
            }
            else {
                drawerViewHolder.motionLayout.transitionToEnd();
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Each id is stored in i before its lookup, so when a view is missing the exception below
        // names that id.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(2131492963, parent, false);
        int i = 2131296487;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, i);
        if (imageView != null) {
            i = 2131296607;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflate, i);
            if (constraintLayout != null) {
                i = 2131296612;
                ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(inflate, i);
                if (constraintLayout2 != null) {
                    i = 2131296885;
                    TextView textView = (TextView) ViewBindings.findChildViewById(inflate, i);
                    if (textView != null) {
                        i = 2131296929;
                        View offIconLayout = ViewBindings.findChildViewById(inflate, i);
                        if (offIconLayout != null) {
                            // These two children live inside the off-icon layout. Their lookups,
                            // and any error, use innerId and that layout's resources instead of i.
                            int innerId = 2131296379;
                            View innerView = ViewBindings.findChildViewById(offIconLayout, innerId);
                            if (innerView != null) {
                                innerId = 2131296380;
                                ImageFilterView imageFilterView = (ImageFilterView) ViewBindings.findChildViewById(offIconLayout, innerId);
                                if (imageFilterView != null) {
                                    // The off-icon layout is itself the MotionLayout root. Its
                                    // inner view and image are wrapped in a ColorPickerBinding for
                                    // the holder.
                                    MotionLayout motionLayout = (MotionLayout) offIconLayout;
                                    ColorPickerBinding colorPickerBinding = new ColorPickerBinding(motionLayout, innerView, imageFilterView, 11);
                                    return new DrawerViewHolder(new ToolbarBinding((ConstraintLayout) inflate, imageView, constraintLayout, constraintLayout2, textView, colorPickerBinding));
                                }
                            }
                            String resourceName = offIconLayout.getResources().getResourceName(innerId);
                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                        }
                    }
                }
            }
        }
        // Reached when any outer lookup returns null; i still holds the id that failed.
        String resourceName2 = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName2));
    }

    public interface DrawerItemListener {

        void onItemClick(DrawerMenu item, View view);
    }

    /**
     * Caches the views it needs from the binding, so bind does no lookups.
     */
    public final class DrawerViewHolder extends RecyclerView.ViewHolder {

        public final ImageView editDrawerIcon;
        public boolean editEnabled;
        public DrawerMenu item;
        public final ConstraintLayout layoutSeparator;
        public final MotionLayout motionLayout;
        public final TextView textView;

        public DrawerViewHolder(ToolbarBinding binding) {
            super(binding.getRoot());
            // Defaults before the first bind: HOME, and enabled.
            item = DrawerMenu.HOME;
            editEnabled = true;
            ImageView imageView = (ImageView) binding.iconView;
            Intrinsics.checkNotNullExpressionValue(imageView, "editDrawerIcon");
            editDrawerIcon = imageView;
            TextView textView = (TextView) binding.actionView;
            Intrinsics.checkNotNullExpressionValue(textView, "textView");
            this.textView = textView;
            ConstraintLayout constraintLayout = (ConstraintLayout) binding.titleView;
            Intrinsics.checkNotNullExpressionValue(constraintLayout, "layoutSeparator");
            this.layoutSeparator = constraintLayout;
            // The motion toggle is the root of the nested binding stored in the label slot.
            MotionLayout motionLayout = ((ColorPickerBinding) binding.label).getRoot();
            Intrinsics.checkNotNullExpressionValue(motionLayout, "getRoot(...)");
            this.motionLayout = motionLayout;
            // Clicks go through a ClickDispatcher with selector 6.
            binding.getRoot().setOnClickListener(new ClickDispatcher(6, DrawerMenuAdapter.this, this));
        }
    }
}
