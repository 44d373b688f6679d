/*
 * Lists the TextKind entries as text rows and marks the one equal to selected through the binding
 * and a bold typeface. Fonts are loaded once, with platform fallbacks. Binding updates the marked
 * state only when the holder's cached flag flips, and clicks go through ClickDispatcher with
 * selector 5.
 */
package app.adapter;

import android.view.ViewGroup;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.TextTypeBinding;
import app.util.FontLoader;
import kotlin.jvm.internal.Intrinsics;

public final class TextTypeAdapter extends RecyclerView.Adapter {

    public final Context context;
    public TextKind selected;
    public TextTypeListener clickListener;
    public final Typeface regularTypeface;
    public final Typeface boldTypeface;

    public TextTypeAdapter(Context context) {
        // Throws at once on a null context, before any font loading.
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        // Starts as TEXT, so that row is marked on the first bind.
        selected = TextKind.TEXT;
        Typeface typefaceLoad = FontLoader.load(2131230722, context);
        this.regularTypeface = typefaceLoad == null ? Typeface.DEFAULT : typefaceLoad;
        Typeface typefaceLoad2 = FontLoader.load(2131230723, context);
        // Falls back to the platform bold face if the resource fails to load.
        this.boldTypeface = typefaceLoad2 == null ? Typeface.DEFAULT_BOLD : typefaceLoad2;
    }

    @Override
    public final int getItemCount() {
        return TextKind.list.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        TextTypeViewHolder textTypeViewHolder = (TextTypeViewHolder)holder;
        TextKind value = TextKind.list.get(i);
        Intrinsics.checkNotNullParameter(value, "value");
        textTypeViewHolder.item = value;
        String string = this.context.getString(value.text);
        TextTypeBinding textTypeBinding = textTypeViewHolder.binding;
        textTypeBinding.setText(string);
        boolean isSelected = value == this.selected;
        // Holders start unselected, so only a row that must become selected, or a recycled row
        // that must lose it, writes to the binding here.
        if (isSelected != textTypeViewHolder.isSelected) {
            textTypeViewHolder.isSelected = isSelected;
            textTypeBinding.setSelected(isSelected);
            textTypeBinding.textView.setTypeface(textTypeViewHolder.isSelected ? this.boldTypeface : this.regularTypeface);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        TextTypeBinding b = TextTypeBinding.inflate(inflater, parent, false);
        Intrinsics.checkNotNullExpressionValue(b, "inflate(...)");
        return new TextTypeViewHolder(b);
    }

    public interface TextTypeListener {

        void onItemClick(TextKind textKind);
    }

    public final class TextTypeViewHolder extends RecyclerView.ViewHolder {

        public final TextTypeBinding binding;
        public TextKind item;
        public boolean isSelected;

        public TextTypeViewHolder(TextTypeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Placeholder until the first bind.
            item = TextKind.TEXT;
            binding.getRoot().setOnClickListener(new ClickDispatcher(5, TextTypeAdapter.this, this));
        }
    }
}
