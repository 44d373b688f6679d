/*
 * Shows every entry of CaptionBackgroundType.list as a selectable row and keeps at most one row
 * marked as chosen. onBindViewHolder compares each row's value with selected. setSelected asks
 * RecyclerView to rebind only the old and new rows, then stores the new choice. Each holder caches
 * its own selected flag, so the binding is written only when that flag flips.
 */
package app.adapter;

import android.view.ViewGroup;
import kotlin.collections.CollectionsKt;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.CaptionBackgroundBinding;
import com.valnotix.vrew.android.model.CaptionBackgroundType;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.util.List;

public final class CaptionBackgroundAdapter extends RecyclerView.Adapter {

    /**
     * Current choice. While it is null, no row is marked.
     */
    public CaptionBackgroundType selected;

    public CaptionBackgroundListener clickListener;

    @Override
    public final int getItemCount() {
        return CaptionBackgroundType.list.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        CaptionBackgroundViewHolder captionBackgroundViewHolder = (CaptionBackgroundViewHolder)holder;
        // Rows are bound straight from the shared static list, so adapter positions are indices
        // into CaptionBackgroundType.list.
        CaptionBackgroundType value = (CaptionBackgroundType)CaptionBackgroundType.list.get(i);
        Intrinsics.checkNotNullParameter(value, "value");
        captionBackgroundViewHolder.type = value;
        CaptionBackgroundBinding binding = captionBackgroundViewHolder.binding;
        binding.setType(value);
        boolean isSelected = value == selected;
        // A holder starts with isSelected false, so a new unselected row skips this write and
        // keeps the layout's default look. A recycled row that was selected is reset here.
        if (isSelected != captionBackgroundViewHolder.isSelected) {
            captionBackgroundViewHolder.isSelected = isSelected;
            binding.setSelected(isSelected);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        CaptionBackgroundBinding binding = CaptionBackgroundBinding.inflate(inflater, parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new CaptionBackgroundViewHolder(binding);
    }

    /**
     * Example: with the old choice at index 2 and value at index 5, both rows are notified and
     * then selected is set. Rebinding runs on a later layout pass, so both rows already see the
     * new value. A null old choice gives indexOf -1 and is skipped.
     */
    public final void setSelected(CaptionBackgroundType value) {
        List<CaptionBackgroundType> listOf;
        CaptionBackgroundType type = this.selected;
        if (value == type) {
            // Same value: nothing changes, so no rows are notified.
            return;
        }
        listOf = (List<CaptionBackgroundType>) CollectionsKt.listOf(new CaptionBackgroundType[]{type, value});
        for (CaptionBackgroundType element : listOf) {
            List<CaptionBackgroundType> list = CaptionBackgroundType.list;
            Intrinsics.checkNotNullParameter(list, "<this>");
            int indexOf = list.indexOf(element);
            if (indexOf != -1) {
                // The payload marks this as a partial change. Only the two-argument bind is
                // overridden, so the whole row is still rebound.
                this.notifyItemChanged(indexOf, Unit.INSTANCE);
            }
        }
        this.selected = value;
    }

    public interface CaptionBackgroundListener {

        void onItemClick(CaptionBackgroundType value);
    }

    public final class CaptionBackgroundViewHolder extends RecyclerView.ViewHolder {

        public final CaptionBackgroundBinding binding;
        public CaptionBackgroundType type;
        public boolean isSelected;

        public CaptionBackgroundViewHolder(CaptionBackgroundBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Placeholder until the first bind assigns the real value.
            type = CaptionBackgroundType.NONE;
            // Clicks are handled by a ClickDispatcher built with selector 2, this adapter and this
            // holder.
            binding.getRoot().setOnClickListener(new ClickDispatcher(2, CaptionBackgroundAdapter.this, this));
        }
    }
}
