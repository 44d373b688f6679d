/*
 * Displays a list of enum values as selectable text rows. Each row shows its item's title string
 * resource; the row at selectedPosition is drawn bold on a highlighted background, and the others
 * use the regular font on a transparent one. Clicks go through ClickDispatcher kind 13, which
 * moves selectedPosition, redraws the old and new rows and passes the chosen value to
 * OnEnumSelectListener.
 */
package app.adapter;

import com.valnotix.vrew.android.R;
import kotlin.Lazy;
import kotlin.LazyKt;

import android.view.ViewGroup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bindings.SelectionItemBinding;

import java.util.List;
import java.util.Objects;

public final class EnumFilterAdapter<T extends Enum<T> & TitleProvider> extends RecyclerView.Adapter {
    public final Context context;

    public OnEnumSelectListener<T> listener;

    public final List<T> items;
    /**
     * Starts at 0 as a Java int field, so the first item is styled as selected until a click moves
     * it; ClickDispatcher writes it directly.
     */
    public int selectedPosition;
    /**
     * Each typeface is loaded at most once, on the first getValue in onBindViewHolder, and then
     * reused for every row; a null load falls back to a platform default typeface.
     */
    public final Lazy regularTypeface;
    public final Lazy boldTypeface;

    public interface OnEnumSelectListener<T> {
        void onItemSelected(T item);
    }

    public final class EnumItemViewHolder extends RecyclerView.ViewHolder {

        public static final int DEFAULT_TYPE = 0;

        /**
         * Holds the last text written to the label; onBindViewHolder compares against it so a
         * recycled holder rebound to the same title skips setText.
         */
        public String boundTitle;

        public final SelectionItemBinding binding;

        public EnumItemViewHolder(SelectionItemBinding binding) {
            super((TextView) binding.label);
            this.binding = binding;
            this.boundTitle = "";
            ((TextView) binding.label).setOnClickListener(new ClickDispatcher(13, EnumFilterAdapter.this, this));
        }
    }

    public EnumFilterAdapter(androidx.fragment.app.FragmentActivity context, List<T> items) {
        this.context = context;
        this.items = items;

        regularTypeface = LazyKt.lazy(new RegularTypefaceProvider(this));
        boldTypeface = LazyKt.lazy(new BoldTypefaceProvider(this));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.selection_item, parent, false);
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        TextView root = (TextView) view;
        SelectionItemBinding binding = new SelectionItemBinding(root, 14);
        return new EnumItemViewHolder(binding);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        EnumItemViewHolder holder = (EnumItemViewHolder) viewHolder;
        int titleRes = this.items.get(position).getTitleRes();
        String string = this.context.getString(titleRes);
        if (!Objects.equals(holder.boundTitle, string)) {
            holder.boundTitle = string;
            ((TextView) holder.binding.label).setText(string);
        }
        // Typeface, background and text color are all set in both branches, so a recycled row that
        // was selected is fully reset when it is rebound as unselected.
        boolean isSelected = position == this.selectedPosition;
        TextView textView = (TextView) holder.binding.label;
        if (isSelected) {
            textView.setTypeface((Typeface) this.boldTypeface.getValue());
            textView.setBackgroundResource(R.drawable.bg_filter_selected);
            textView.setTextColor(textView.getContext().getColor(R.color.inverse_text));
        } else {
            textView.setTypeface((Typeface) this.regularTypeface.getValue());
            textView.setBackgroundColor(Color.TRANSPARENT);
            textView.setTextColor(textView.getContext().getColor(R.color.default_text));
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }
}
