/*
 * Renders one group of edit menu entries, chosen by index from EditMenuItem.groups; each entry has
 * an icon, a label and a count badge. A shared Selection, created lazily through
 * StateHolderFactory, decides whether SELECT is shown as DESELECT and supplies the badge count.
 * For group 0 the adapter registers a SelectModeListener on that Selection, so a change of select
 * mode rebinds the SELECT row. Clicks go to ClickDispatcher and long clicks to LongClickListener,
 * each given this adapter and the holder.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import util.pool.EngineInUseActivityBinding;
import app.talrano.Selection;
import kotlin.Lazy;
import kotlin.LazyKt;
import com.valnotix.vrew.android.uiComponents.BadgeTextView;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class EditMenuAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final List<EditMenuItem> items;
    /**
     * While true, bind highlights no row. It starts true and nothing here clears it.
     */
    public boolean firstBind;
    public EditTabAdapter.EditTabListener clickListener;
    /**
     * Resolves to the Selection from StateHolderFactory on the first getValue and returns that
     * same object afterwards.
     */
    public final Lazy stateHolder;

    public EditMenuAdapter(int group, FragmentActivity fragmentActivity) {
        context = fragmentActivity;
        StateHolderFactory stateFactory = StateHolderFactory.INSTANCE;
        stateHolder = LazyKt.lazy(stateFactory);
        EditMenuItem.Companion.getClass();
        items = EditMenuItem.groups.get(group);
        firstBind = true;
        // Only group 0 registers a listener, replacing any listener already set on the shared
        // Selection.
        if (group == 0) {
            ((Selection)stateHolder.getValue()).selectionListener = new SelectModeListener(this);
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        EditMenuViewHolder editMenuViewHolder = (EditMenuViewHolder)holder;
        EditMenuItem item = items.get(i);
        // item keeps the list entry for the highlight lookup below, while item2 is what the row
        // shows.
        EditMenuItem item2 = item;
        if (item2 == EditMenuItem.SELECT) {
            Selection selection = (Selection)stateHolder.getValue();
            if (selection.multiSelect) {
                // With multi-select on, the SELECT slot shows DESELECT's icon and label instead.
                item2 = EditMenuItem.DESELECT;
            }
        }
        Intrinsics.checkNotNullParameter(item2, "value");
        editMenuViewHolder.item = item2;
        Drawable drawable = ContextCompat.getDrawable(context, item2.icon);
        editMenuViewHolder.editMenuIcon.setImageDrawable(drawable);
        String string = context.getString(editMenuViewHolder.item.text);
        editMenuViewHolder.textView.setText(string);
        // The badge is visible only on a DESELECT row.
        editMenuViewHolder.badge.setHidden(editMenuViewHolder.item != EditMenuItem.DESELECT);
        BadgeTextView badgeTextView = editMenuViewHolder.badge;
        Selection selection2 = (Selection)stateHolder.getValue();
        // The count text is written on every row, even where the badge is hidden.
        badgeTextView.setText(String.valueOf(selection2.selectedCount()));
        boolean highlighted = false;
        // Highlight is looked up with the list entry, not the swapped one. A SELECT slot shown as
        // DESELECT is therefore highlighted according to SELECT's membership.
        if (!firstBind) {
            EditMenuItem.Companion.getClass();
            highlighted = EditMenuItem.highlighted.contains(item);
        }
        editMenuViewHolder.isHighlighted = highlighted;
        editMenuViewHolder.textView.setTextColor(context.getColor(highlighted ? 2131034223 : 2131034226));

        // mutate gives this view its own drawable state, so the tint does not spread to other
        // views that share the same icon resource.
        Drawable mutatedDrawable = editMenuViewHolder.editMenuIcon.getDrawable().mutate();

        mutatedDrawable.setTint(context.getColor(editMenuViewHolder.isHighlighted ? 2131034222 : 2131034145));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = LayoutInflater.from(parent.getContext()).inflate(2131492964, parent, false);
        // i holds the id being looked up, so a missing view is named in the exception.
        int i = 2131296350;
        BadgeTextView badgeTextView = (BadgeTextView) ViewBindings.findChildViewById(inflate, i);
        if (badgeTextView != null) {
            i = 2131296491;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, i);
            if (imageView != null) {
                i = 2131296885;
                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, i);
                if (textView != null) {
                    return new EditMenuViewHolder(new EngineInUseActivityBinding((ConstraintLayout) inflate, badgeTextView, imageView, textView, 10));
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final class EditMenuViewHolder extends RecyclerView.ViewHolder {

        public final ImageView editMenuIcon;
        public EditMenuItem item;
        public boolean isHighlighted;
        public final BadgeTextView badge;
        public final TextView textView;

        public EditMenuViewHolder(EngineInUseActivityBinding binding) {
            super(binding.getRoot());
            // Placeholder until the first bind.
            item = EditMenuItem.COPY;
            ImageView imageView = (ImageView) binding.secondView;
            Intrinsics.checkNotNullExpressionValue(imageView, "editMenuIcon");
            editMenuIcon = imageView;
            TextView textView = (TextView) binding.thirdView;
            Intrinsics.checkNotNullExpressionValue(textView, "textView");
            this.textView = textView;
            BadgeTextView badgeTextView = (BadgeTextView) binding.firstView;
            Intrinsics.checkNotNullExpressionValue(badgeTextView, "badge");
            this.badge = badgeTextView;
            binding.getRoot().setOnClickListener(new ClickDispatcher(7, EditMenuAdapter.this, this));
            // Long clicks use LongClickListener with type 0, which reads the entry from items at
            // the holder's bound position.
            binding.getRoot().setOnLongClickListener(new LongClickListener(EditMenuAdapter.this, this, 0));
        }
    }
}
