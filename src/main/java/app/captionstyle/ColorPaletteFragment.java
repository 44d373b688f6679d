/*
 * Shows the standard palette as a grid of ten columns. The colour list and its ColorAdapter are
 * each built lazily, once per fragment instance. The adapter is first built in onCreateView, after
 * the fragment is attached, so requireActivity works. The same adapter is reused if the view is
 * created again. StyleColorPickerFragment reads colorAdapter and colors directly to move the
 * selection highlight to its current colour. A tap reaches that parent through the
 * ColorSelectListener set here.
 */
package app.captionstyle;

import app.viewbinding.ColorPaletteBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ColorAdapter;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import com.valnotix.vrew.android.R;

import java.util.List;

/**
 * Shows palette colors in a 10-column grid. A pick goes through ColorSelectListener to the parent
 * StyleColorPickerFragment.
 */
public final class ColorPaletteFragment extends Fragment {
    /**
     * Set to 0 in the static block below.
     */
    public static final int DEFAULT_INDEX;
    public ColorPaletteBinding binding;
    public final Lazy<ColorAdapter> colorAdapter;
    /**
     * Built by ColorListFactory on first access; the adapter and the parent's index lookups share
     * this one list.
     */
    public final Lazy<List<Integer>> colors;

    static {
        DEFAULT_INDEX = 0;
    }

    public ColorPaletteFragment() {
        super(R.layout.fragment_color_picker_off);
        // Deferred so requireActivity runs only on first access, not during construction, when the
        // fragment is not yet attached.
        this.colorAdapter = LazyKt.lazy(new Function0() {
            @Override
            public final Object invoke() {
                ColorAdapter adapter;
                adapter = ColorPaletteFragment.createColorAdapter(ColorPaletteFragment.this);
                return adapter;
            }
        });
        this.colors = LazyKt.lazy(ColorListFactory.INSTANCE);
    }

    /**
     * Needs an attached fragment, because requireActivity throws otherwise.
     */
    private static ColorAdapter createColorAdapter(ColorPaletteFragment fragment) {
        FragmentActivity activity = fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
        // The adapter gets the same list object the lazy holds, so indexOf on colors matches
        // adapter positions.
        return new ColorAdapter(activity, (List) fragment.colors.getValue());
    }

    /**
     * Overriding this replaces the default inflation of the layout passed to the constructor, so
     * this method alone decides the view.
     */
    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false, so the fragment manager adds the returned view. The layout root
        // must be a RecyclerView or the cast throws.
        View viewInflate = inflater.inflate(R.layout.fragment_color_picker_off, container, false);
        // Kept to match the null check a generated view binding makes.
        if (viewInflate == null) {
            throw new NullPointerException("rootView");
        }
        RecyclerView recyclerView = (RecyclerView) viewInflate;
        // Each new view replaces the binding, so the field always points at the latest
        // RecyclerView.
        this.binding = new ColorPaletteBinding(recyclerView);
        // Ten colors per row; for example, 25 colors take three rows, the last holding five.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireActivity(), 10);
        ColorPaletteBinding binding1 = this.binding;
        // The same uninitialized-binding guard repeats before each access; the field was just
        // assigned, so it passes.
        if (binding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((RecyclerView) binding1.recyclerView).setLayoutManager(gridLayoutManager);
        ColorPaletteBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((RecyclerView) binding2.recyclerView).setItemAnimator(null);
        ColorPaletteBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((RecyclerView) binding3.recyclerView).setAdapter((ColorAdapter) this.colorAdapter.getValue());
        ((ColorAdapter) this.colorAdapter.getValue()).listener = new ColorSelectListener(this);
        ColorPaletteBinding binding4 = this.binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        RecyclerView root = (RecyclerView) binding4.root;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }
}
