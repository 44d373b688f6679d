/*
 * Lists language choices, each row showing a name from a string resource and a checkbox that
 * mirrors the item's isChecked flag. Checked rows use a bold typeface and the rest a regular one.
 * Both typefaces are loaded once in the constructor, with platform defaults as fallbacks. Each
 * row's click goes to a ClickDispatcher built from this adapter and the row's holder.
 */
package app.adapter;

import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import binding.ColorPickerBinding;
import app.util.FontLoader;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class LanguageListAdapter extends RecyclerView.Adapter {
    public final Context context;

    /**
     * Never null after construction: falls back to Typeface.DEFAULT.
     */
    public final Typeface regularTypeface;

    /**
     * Never null after construction: falls back to Typeface.DEFAULT_BOLD.
     */
    public final Typeface boldTypeface;

    public final List<TitleAndLanguage> items;

    public int selectedIndex;

    public LanguageListAdapter(FragmentActivity context, List titleAndLanguageList) {
        Intrinsics.checkNotNullParameter(titleAndLanguageList, "titleAndLanguageList");
        this.context = context;
        this.items = titleAndLanguageList;

        // If the loader yields null, the platform default is used, so binding never sets a null
        // typeface.
        Typeface regularTypeface = FontLoader.load(2131230722, context);
        this.regularTypeface = regularTypeface != null ? regularTypeface : Typeface.DEFAULT;

        Typeface boldTypeface = FontLoader.load(2131230723, context);
        this.boldTypeface = boldTypeface != null ? boldTypeface : Typeface.DEFAULT_BOLD;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LanguageViewHolder holder = (LanguageViewHolder) viewHolder;
        TitleAndLanguage titleAndLanguage = this.items.get(position);
        // The name is resolved against the adapter's context at bind time, not cached in the item.
        int stringId = titleAndLanguage.stringId;
        String string = this.context.getString(stringId);

        TextView languageName = holder.languageName;
        languageName.setText(string);
        Typeface typeface = titleAndLanguage.isChecked ? this.boldTypeface : this.regularTypeface;
        languageName.setTypeface(typeface);
        holder.checkBox.setChecked(titleAndLanguage.isChecked);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        View inflate = from.inflate(2131492973, parent, false);
        int missingId = 2131296753;
        // missingId holds the ID of the last lookup attempted, so the message names the first required
        // view that was not found.
        CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(inflate, 2131296753);
        if (checkBox != null) {
            missingId = 2131296897;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, 2131296897);
            if (textView != null) {
                // The cast assumes the inflated layout's root is a ConstraintLayout. A different
                // root type would throw ClassCastException here.
                return new LanguageViewHolder(new ColorPickerBinding((ConstraintLayout) inflate, checkBox, textView, 8));
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    /**
     * Holds the name and checkbox views for one row and wires the row's click handling once, when
     * the holder is created.
     */
    public final class LanguageViewHolder extends RecyclerView.ViewHolder {
        public static final int DEFAULT_VALUE;

        public final TextView languageName;

        public final CheckBox checkBox;

        static {
            DEFAULT_VALUE = 0;
        }

        public LanguageViewHolder(ColorPickerBinding binding) {
            super(binding.getRoot());
            // The text view is read from secondView and the checkbox from firstView, matching the
            // order onCreateViewHolder passes them: checkBox first, textView second.
            TextView textViewLanguage = (TextView) binding.secondView;
            Intrinsics.checkNotNullExpressionValue(textViewLanguage, "textViewLanguage");
            this.languageName = textViewLanguage;
            CheckBox radioButton = (CheckBox) binding.firstView;
            Intrinsics.checkNotNullExpressionValue(radioButton, "radioButton");
            this.checkBox = radioButton;
            // The listener is attached once per holder, not per bind. ClickDispatcher receives the
            // enclosing adapter and this holder, so it can read the holder's current position when
            // clicked.
            binding.getRoot().setOnClickListener(new ClickDispatcher(11, LanguageListAdapter.this, this));
        }
    }

}
