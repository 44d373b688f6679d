/*
 * Builds the caption alignment panel as two lists, horizontal and vertical, each a three-column
 * grid backed by its own ChoiceAdapter. A tap in the horizontal list goes to
 * HorizontalAlignListener and a tap in the vertical list goes to VerticalAlignListener, and both
 * write back into the caption style that this fragment exposes. That style comes from the hosting
 * EditDefaultCaptionStyleActivity. When the fragment sits in another activity, it comes from
 * CaptionStyle's default instead. Once the lists are wired, each adapter's selection is set from
 * the style's current alignment, so the panel opens showing the saved choice.
 */
package app.captionstyle;

import androidx.viewbinding.ViewBindings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.Alignment;
import app.adapter.ChoiceAdapter;

import kotlin.jvm.internal.Intrinsics;

import com.valnotix.vrew.android.R;
import com.valnotix.vrew.android.activity.EditDefaultCaptionStyleActivity;
import com.valnotix.vrew.android.model.CaptionHorizontalAlignment;
import com.valnotix.vrew.android.model.CaptionStyle;
import com.valnotix.vrew.android.model.CaptionVerticalAlignment;

import util.pool.EngineInUseActivityBinding;

public final class CaptionStyleFragment extends Fragment {
    public static final int DEFAULT_INDEX;
    /**
     * Assigned only in onCreateView, so it is null before the view is created.
     */
    public EngineInUseActivityBinding binding;
    /**
     * Holds the horizontal list's adapter, whose click listener HorizontalAlignListener is
     * attached in onCreateView.
     */
    public ChoiceAdapter horizontalAdapter;
    public ChoiceAdapter verticalAdapter;

    static {
        DEFAULT_INDEX = 0;
    }

    public CaptionStyleFragment() {
        super(R.layout.fragment_caption_style);
    }

    /**
     * requireActivity throws if the fragment is not attached. A host of any other activity type
     * gives null, which callers must check.
     */
    public final EditDefaultCaptionStyleActivity getEditActivity() {
        FragmentActivity act = requireActivity();
        return (act instanceof EditDefaultCaptionStyleActivity) ? (EditDefaultCaptionStyleActivity) act : null;
    }

    /**
     * Never returns null: with no edit activity, or an edit activity whose style is null, the
     * default style is used.
     */
    public final CaptionStyle getCaptionStyle() {
        EditDefaultCaptionStyleActivity edit = getEditActivity();
        CaptionStyle style = (edit != null) ? edit.getCaptionStyle() : null;
        return (style != null) ? style : CaptionStyle.Companion.getDefault();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false, so container only supplies layout params, and the returned root
        // is attached by the fragment machinery.
        View root = inflater.inflate(R.layout.fragment_caption_style, container, false);

        // id always holds the view being looked up, so the exception at the end names the first
        // child that is missing.
        int id = R.id.captionStyleOverlayHorizontalList;
        RecyclerView horizontalList = (RecyclerView) ViewBindings.findChildViewById(root, id);
        if (horizontalList != null) {
            id = R.id.captionStyleOverlayVerticalList;
            RecyclerView verticalList = (RecyclerView) ViewBindings.findChildViewById(root, id);
            if (verticalList != null) {
                id = R.id.optionsTitle;
                TextView optionsTitle = (TextView) ViewBindings.findChildViewById(root, id);
                if (optionsTitle != null) {
                    // firstView holds the horizontal list and secondView the vertical list, which
                    // the casts below depend on.
                    this.binding = new EngineInUseActivityBinding((ConstraintLayout) root, horizontalList, verticalList, optionsTitle, 6);


                    // Three columns per row match the three choices each list maps: LEFT, CENTER
                    // and RIGHT, or TOP, MIDDLE and BOTTOM.
                    GridLayoutManager horizontalManager = new GridLayoutManager(requireActivity(), 3);
                    // The boolean is true for the horizontal adapter and false for the vertical
                    // one below.
                    this.horizontalAdapter = new ChoiceAdapter(requireActivity(), true);
                    // The listener is attached before the adapter is set on the list, so no tap
                    // can arrive without a handler.
                    this.horizontalAdapter.clickListener = new HorizontalAlignListener(this);
                    ((RecyclerView) this.binding.firstView).setLayoutManager(horizontalManager);
                    ((RecyclerView) this.binding.firstView).setAdapter(this.horizontalAdapter);


                    GridLayoutManager verticalManager = new GridLayoutManager(requireActivity(), 3);
                    this.verticalAdapter = new ChoiceAdapter(requireActivity(), false);
                    this.verticalAdapter.clickListener = new VerticalAlignListener(this);
                    ((RecyclerView) this.binding.secondView).setLayoutManager(verticalManager);
                    ((RecyclerView) this.binding.secondView).setAdapter(this.verticalAdapter);


                    ChoiceAdapter horizontalAdapter = this.horizontalAdapter;
                    if (horizontalAdapter != null) {
                        Alignment.Companion companion = Alignment.Companion;
                        CaptionHorizontalAlignment captionHorizontalAlignment = getCaptionStyle().getHorizontalAlignment();
                        companion.getClass();
                        Intrinsics.checkNotNullParameter(captionHorizontalAlignment, "horizontalAlignment");

                        Alignment selectedHorizontalAlignment = null;
                        // Maps the model's alignment onto the adapter's Alignment. For example, a
                        // style with CENTER highlights Alignment.CENTER. A value outside the three
                        // cases throws NoWhenBranchMatchedException.
                        switch (captionHorizontalAlignment) {
                            case LEFT:
                                selectedHorizontalAlignment = Alignment.LEFT;
                                break;
                            case CENTER:
                                selectedHorizontalAlignment = Alignment.CENTER;
                                break;
                            case RIGHT:
                                selectedHorizontalAlignment = Alignment.RIGHT;
                                break;
                            default:
                                throw new kotlin.NoWhenBranchMatchedException();
                        }
                        horizontalAdapter.setSelected(selectedHorizontalAlignment);
                    }

                    ChoiceAdapter verticalAdapter = this.verticalAdapter;
                    if (verticalAdapter != null) {
                        Alignment.Companion companion = Alignment.Companion;
                        CaptionVerticalAlignment captionVerticalAlignment = getCaptionStyle().getVerticalAlignment();
                        companion.getClass();
                        Intrinsics.checkNotNullParameter(captionVerticalAlignment, "verticalAlignment");

                        Alignment selectedVerticalAlignment = null;
                        // Same mapping for vertical alignment: BOTTOM, MIDDLE and TOP each select
                        // the Alignment of the same name.
                        switch (captionVerticalAlignment) {
                            case BOTTOM:
                                selectedVerticalAlignment = Alignment.BOTTOM;
                                break;
                            case MIDDLE:
                                selectedVerticalAlignment = Alignment.MIDDLE;
                                break;
                            case TOP:
                                selectedVerticalAlignment = Alignment.TOP;
                                break;
                            default:
                                throw new kotlin.NoWhenBranchMatchedException();
                        }
                        verticalAdapter.setSelected(selectedVerticalAlignment);
                    }

                    return this.binding.getRoot();
                }
            }
        }
        // Reached only when one of the three child lookups returns null, and the message carries
        // that view's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
