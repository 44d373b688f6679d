/*
 * Lists alignment choices as icon rows. It uses either the horizontal or the vertical Alignment
 * set, picked at construction, and gives the row equal to selected a highlight background. Binding
 * sets the icon on every pass but touches the background only when the holder's cached selected
 * flag changes. setSelected notifies the previous and new rows, then records the new value. The
 * row layout is inflated by hand, and creation fails at once if its image view is absent.
 */
package app.adapter;

import android.view.ViewGroup;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;
import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ColorItemBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.util.List;

public final class ChoiceAdapter extends RecyclerView.Adapter {

    public final Context context;
    public Alignment selected;

    /**
     * Fixed for the adapter's lifetime; adapter positions index into this list.
     */
    public final List<Alignment> items;
    public ItemClickListener clickListener;

    public ChoiceAdapter(FragmentActivity fragmentActivity, boolean horizontal) {
        context = fragmentActivity;
        // horizontal true picks Alignment.horizontal; false picks Alignment.vertical.
        items = horizontal ? Alignment.horizontal : Alignment.vertical;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ChoiceViewHolder choiceViewHolder = (ChoiceViewHolder)holder;
        Alignment value = items.get(i);
        Intrinsics.checkNotNullParameter(value, "value");
        choiceViewHolder.item = value;
        ColorItemBinding colorItemBinding = choiceViewHolder.binding;
        // The icon is reset on every bind, because a recycled holder may still show another
        // alignment's icon.
        colorItemBinding.colorView.setImageDrawable(ContextCompat.getDrawable(context, value.icon));
        boolean isSelected = value == selected;
        if (isSelected != choiceViewHolder.isSelected) {
            choiceViewHolder.isSelected = isSelected;
            Drawable drawable = null;
            if (isSelected) {
                drawable = ContextCompat.getDrawable(context, 2131165328);
            }
            // A null drawable clears the background, so deselecting removes the highlight rather
            // than leaving the last one in place.
            colorItemBinding.root.setBackground(drawable);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = LayoutInflater.from(parent.getContext()).inflate(2131492958, parent, false);
        int i = 2131296590;
        // The lookup id is kept in i so the error below can name the exact missing view.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, i);
        if (imageView != null) {
            return new ChoiceViewHolder(new ColorItemBinding((ConstraintLayout) inflate, imageView, 0));
        }
        String resourceName = inflate.getResources().getResourceName(i);
        // A layout without that child fails at creation, with the resource name in the message,
        // rather than later at bind.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Notifies at most two rows, the previous choice and the new one. A value not in items, or a
     * null previous choice, gives index -1 and is skipped. An equal value returns at once.
     */
    public final void setSelected(Alignment value) {
        List<Alignment> listOf;
        Alignment alignment = this.selected;
        if (value == alignment) {
            return;
        }
        listOf = (List<Alignment>) CollectionsKt.listOf(new Alignment[]{alignment, value});
        for (Alignment element : listOf) {
            List<Alignment> items2 = this.items;
            Intrinsics.checkNotNullParameter(items2, "<this>");
            int indexOf = items2.indexOf(element);
            if (indexOf != -1) {
                this.notifyItemChanged(indexOf, Unit.INSTANCE);
            }
        }
        this.selected = value;
    }

    public interface ItemClickListener {

        void onItemClick(Alignment value);
    }

    public final class ChoiceViewHolder extends RecyclerView.ViewHolder {

        public final ColorItemBinding binding;
        public Alignment item;
        public boolean isSelected;

        public ChoiceViewHolder(ColorItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Default until the first bind. Clicks go through a ClickDispatcher with selector 1.
            item = Alignment.CENTER;
            binding.getRoot().setOnClickListener(new ClickDispatcher(1, ChoiceAdapter.this, this));
        }
    }
}
