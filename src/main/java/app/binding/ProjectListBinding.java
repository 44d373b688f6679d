package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valnotix.vrew.android.R;

/**
 * Views of the project list screen (segment_item): the top bar, the add button, the list and its
 * empty placeholder.
 */
public final class ProjectListBinding {
    public final ConstraintLayout root;
    public final TopBar v3Panel;
    public final Button buttonAdd;
    public final RecyclerView areas;
    public final View segmentArea;

    /** The top bar with its close button. */
    public static final class TopBar {
        public final View close;

        TopBar(View root) {
            close = root.findViewById(R.id.close);
        }
    }

    private ProjectListBinding(ConstraintLayout root) {
        this.root = root;
        v3Panel = new TopBar(root);
        buttonAdd = root.findViewById(R.id.buttonAdd);
        areas = root.findViewById(R.id.areas);
        segmentArea = root.findViewById(R.id.segmentArea);
    }

    public static ProjectListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ProjectListBinding((ConstraintLayout) inflater.inflate(R.layout.segment_item, parent, attachToParent));
    }
}
