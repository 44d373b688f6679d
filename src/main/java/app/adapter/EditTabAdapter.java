/*
 * Pages a view pager over the edit menu groups, with one ClipListFragment per entry in
 * EditMenuItem.groups. Each page gets its group index in its arguments, along with the tab
 * listener held here.
 */
package app.adapter;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.edit.TranscriptEditFragment;
import app.ui2.ClipListFragment;

public final class EditTabAdapter extends FragmentStateAdapter {

    public EditTabListener clickListener;
    /**
     * Bundle key that the pages use to read their group index.
     */
    public static final String tag = TranscriptEditFragment.class.getSimpleName();

    @Override
    public final int getItemCount() {
        EditMenuItem.Companion.getClass();
        return EditMenuItem.groups.size();
    }

    public EditTabAdapter(TranscriptEditFragment fragment) {
        super(fragment);
    }

    /**
     * One menu page per group; the page reads its group from the argument keyed by tag.
     */
    @Override
    public final Fragment createFragment(int position) {
        // The listener is passed at creation, so clickListener must be set before pages are
        // created. Reassigning it later does not reach existing pages.
        ClipListFragment fragment = new ClipListFragment(clickListener);
        Bundle args = new Bundle();
        args.putInt(tag, position);
        fragment.setArguments(args);
        return fragment;
    }

    public interface EditTabListener {

        void onItemLongClick(EditMenuItem editMenuItem, View view);

        void onItemClick(EditMenuItem editMenuItem, View view);
    }
}
