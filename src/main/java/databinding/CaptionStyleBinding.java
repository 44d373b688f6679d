/*
 * Binds the caption style colour screen. inflate builds layout caption_style, and the private
 * constructor finds the colour preview, the mode and recent-colour lists, the two picker fragment
 * containers and the back button under the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.valnotix.vrew.android.R;

/** View binding of layout caption_style: the colour picker with its preview, modes and recent colours. */
public final class CaptionStyleBinding {
    public final ConstraintLayout root;
    public final View colorPreview;
    public final RecyclerView colorModeList;
    public final RecyclerView recentColors;
    public final FragmentContainerView secondColorPickerFragmentContainer;
    public final FragmentContainerView colorPickerFragmentContainer;
    public final View backButton;

    private CaptionStyleBinding(ConstraintLayout root) {
        this.root = root;
        colorPreview = root.findViewById(R.id.colorPreview);
        colorModeList = root.findViewById(R.id.colorModeList);
        recentColors = root.findViewById(R.id.recentColors);
        secondColorPickerFragmentContainer = root.findViewById(R.id.second_color_picker_fragment_container);
        colorPickerFragmentContainer = root.findViewById(R.id.color_picker_fragment_container);
        backButton = root.findViewById(R.id.backButton);
    }

    /**
     * attachToParent goes straight to LayoutInflater. When it is true, the inflater returns parent
     * itself rather than the layout's root, so parent must also be a ConstraintLayout for the
     * cast, and the fields are then looked up under parent.
     */
    public static CaptionStyleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new CaptionStyleBinding((ConstraintLayout) inflater.inflate(R.layout.caption_style, parent, attachToParent));
    }
}
