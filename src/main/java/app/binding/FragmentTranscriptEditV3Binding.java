/*
 * Inflates fragment_transcript_edit_v3 and looks up the menu bar views, the menu list, the pager
 * and the table editor container once, in the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.valnotix.vrew.android.R;

/** View binding of layout fragment_transcript_edit_v3: the edit menu bar over the table editor. */
public final class FragmentTranscriptEditV3Binding {
    public final ConstraintLayout root;
    public final ConstraintLayout editMenuBarRoot;
    public final ConstraintLayout editMenuBar;
    public final RecyclerView menuRecyclerView;
    public final ViewPager2 viewPager2;
    public final FragmentContainerView tableEditorView;

    private FragmentTranscriptEditV3Binding(ConstraintLayout root) {
        this.root = root;
        editMenuBarRoot = root.findViewById(R.id.editMenuBarRoot);
        // findViewById returns null for an id the layout lacks, and none of these fields is
        // checked.
        editMenuBar = root.findViewById(R.id.v3_edit_controller_slider);
        menuRecyclerView = root.findViewById(R.id.menuRecyclerView);
        viewPager2 = root.findViewById(R.id.viewPager2);
        tableEditorView = root.findViewById(R.id.tableEditorView);
    }

    public static FragmentTranscriptEditV3Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, LayoutInflater returns parent instead of the inflated root, so
        // the cast and every lookup then run on parent, which must then be a ConstraintLayout.
        return new FragmentTranscriptEditV3Binding((ConstraintLayout) inflater.inflate(R.layout.fragment_transcript_edit_v3, parent, attachToParent));
    }
}
