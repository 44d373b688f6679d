package app.edit;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A drag on the table marks a pending update, so the table stops following playback until the
 * player starts again (PlayerFragment clears the mark).
 */
public final class ScrollHandler extends RecyclerView.OnScrollListener {
    public final TableEditorFragment fragment;

    public ScrollHandler(TableEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            fragment.pendingUpdate = true;
        }
    }
}
