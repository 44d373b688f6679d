/*
 * Lists the CaptionType entries as text rows with a check mark; the row equal to selected is bold
 * and shows the check. Two typefaces are loaded once in the constructor and fall back to the
 * platform defaults when loading yields null. Binding sets the label every time but changes the
 * typeface and check only when the holder's cached flag flips. Clicks go through ClickDispatcher
 * with selector 4.
 */
package app.adapter;

import android.view.ViewGroup;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.FontStyleBinding;
import app.util.FontLoader;
import kotlin.jvm.internal.Intrinsics;

public final class FontStyleAdapter extends RecyclerView.Adapter {

    public final Context context;
    public CaptionType selected;
    public FontStyleListener clickListener;
    public final Typeface regularTypeface;
    public final Typeface boldTypeface;

    public FontStyleAdapter(FragmentActivity fragmentActivity) {
        context = fragmentActivity;
        // Starts as TEXT, so that row is marked from the first bind.
        selected = CaptionType.TEXT;
        Typeface typefaceLoad = FontLoader.load(2131230722, fragmentActivity);
        // The fallback keeps the field non-null if the font resource cannot be loaded.
        regularTypeface = typefaceLoad == null ? Typeface.DEFAULT : typefaceLoad;
        Typeface typefaceLoad2 = FontLoader.load(2131230723, fragmentActivity);
        boldTypeface = typefaceLoad2 == null ? Typeface.DEFAULT_BOLD : typefaceLoad2;
    }

    @Override
    public final int getItemCount() {
        return CaptionType.list.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        FontStyleViewHolder fontStyleViewHolder = (FontStyleViewHolder)holder;
        CaptionType item = CaptionType.list.get(i);
        Intrinsics.checkNotNullParameter(item, "value");
        fontStyleViewHolder.item = item;
        String string = context.getString(item.text);
        FontStyleBinding fontStyleBinding = fontStyleViewHolder.binding;
        fontStyleBinding.setText(string);
        boolean isSelected = item == selected;
        // A new holder starts with isSelected false, so an unselected first bind skips this block
        // and keeps the layout's own typeface and check alpha.
        if (isSelected != fontStyleViewHolder.isSelected) {
            fontStyleViewHolder.isSelected = isSelected;
            fontStyleViewHolder.textView.setTypeface(isSelected ? boldTypeface : regularTypeface);
            // Alpha 0 hides the check but keeps its space, so labels do not shift when the
            // selection moves.
            fontStyleBinding.check.setAlpha(fontStyleViewHolder.isSelected ? 1.0f : 0.0f);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        FontStyleBinding b = FontStyleBinding.inflate(inflater, parent, false);
        Intrinsics.checkNotNullExpressionValue(b, "inflate(...)");
        return new FontStyleViewHolder(b);
    }

    public interface FontStyleListener {

        void onItemClick(CaptionType captionType);
    }

    public final class FontStyleViewHolder extends RecyclerView.ViewHolder {

        public final FontStyleBinding binding;
        public CaptionType item;
        public final TextView textView;
        public boolean isSelected;

        public FontStyleViewHolder(FontStyleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Placeholder until the first bind.
            item = CaptionType.TEXT;
            TextView textView = binding.textView;
            Intrinsics.checkNotNullExpressionValue(textView, "textView");
            this.textView = textView;
            binding.getRoot().setOnClickListener(new ClickDispatcher(4, FontStyleAdapter.this, this));
        }
    }
}
