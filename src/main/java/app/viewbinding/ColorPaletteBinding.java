package app.viewbinding;

import androidx.recyclerview.widget.RecyclerView;

/** View binding of layout fragment_color_picker_off, whose root is the palette's RecyclerView. */
public final class ColorPaletteBinding {
    public final RecyclerView root;
    public final RecyclerView recyclerView;

    public ColorPaletteBinding(RecyclerView root) {
        this.root = root;
        this.recyclerView = root;
    }
}
