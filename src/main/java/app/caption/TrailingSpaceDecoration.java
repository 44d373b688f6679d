/*
 * RecyclerView decoration that adds spacing pixels to the right of every item except the last
 * adapter item, which gets no offset at all.
 */
package app.caption;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class TrailingSpaceDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public TrailingSpaceDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position gets -1 here, so it still receives spacing unless the
        // item count is 0.
        if (position == state.getItemCount() - 1) {
            outRect.setEmpty();
        } else {
            outRect.right = spacing;
        }
    }
}
