package app.captionstyle;

import B0.u_2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ColorAdapter;

import F3.e_2;

import R3.Function0;

import S3.Intrinsics;

import com.valnotix.vrew.android.R;

import java.util.List;

/**
 * Shows palette colors in a 10-column grid. A pick goes through ColorSelectListener to the parent
 * ColorPickerFragment2.
 */
public final class ColorPickerFragment3 extends Fragment {
    public static final int DEFAULT_INDEX;
    public u_2 binding;
    public final e_2 colorAdapter;
    public final e_2 colors;

    static {
        DEFAULT_INDEX = 0;
    }

    public ColorPickerFragment3() {
        super(R.layout.fragment_color_picker_off);
        this.colorAdapter = new e_2(new Function0() {
            @Override // R3.Function0
            public final Object a() {
                ColorAdapter adapter;
                adapter = ColorPickerFragment3.createColorAdapter(ColorPickerFragment3.this);
                return adapter;
            }
        });
        this.colors = new e_2(ColorListFactory.INSTANCE);
    }

    /**
     * Needs an attached fragment, because requireActivity throws otherwise.
     */
    private static ColorAdapter createColorAdapter(ColorPickerFragment3 fragment) {
        FragmentActivity activity = fragment.requireActivity();
        Intrinsics.d(activity, "requireActivity(...)");
        return new ColorAdapter(activity, (List) fragment.colors.a());
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.e(inflater, "inflater");
        // attachToRoot is false, so the fragment manager adds the returned view. The layout root
        // must be a RecyclerView or the cast throws.
        View viewInflate = inflater.inflate(R.layout.fragment_color_picker_off, container, false);
        if (viewInflate == null) {
            throw new NullPointerException("rootView");
        }
        RecyclerView recyclerView = (RecyclerView) viewInflate;
        this.binding = new u_2(11, (Object) recyclerView, (Object) recyclerView);
        // Ten colors per row; for example, 25 colors take three rows, the last holding five.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireActivity(), 10);
        u_2 binding1 = this.binding;
        if (binding1 == null) {
            Intrinsics.h("binding");
            throw null;
        }
        ((RecyclerView) binding1.h).setLayoutManager(gridLayoutManager);
        u_2 binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.h("binding");
            throw null;
        }
        ((RecyclerView) binding2.h).setItemAnimator(null);
        u_2 binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.h("binding");
            throw null;
        }
        ((RecyclerView) binding3.h).setAdapter((ColorAdapter) this.colorAdapter.a());
        ((ColorAdapter) this.colorAdapter.a()).onColorSelectedListener = new ColorSelectListener(this);
        u_2 binding4 = this.binding;
        if (binding4 == null) {
            Intrinsics.h("binding");
            throw null;
        }
        RecyclerView root = (RecyclerView) binding4.g;
        Intrinsics.d(root, "getRoot(...)");
        return root;
    }
}
