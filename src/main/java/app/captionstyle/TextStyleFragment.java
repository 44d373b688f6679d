/*
 * Builds the text tab of the style editor by inflating its layout and, on first creation only,
 * adding one SliderFragment per text property into containers of that layout. All five sliders go
 * in one reordering-allowed transaction on the activity's fragment manager. Each slider gets its
 * property as a serializable "type" argument. strokeSlider and shadowSlider look their sliders up
 * again by container id, so they return null before that transaction has run or when another kind
 * of fragment fills the container.
 */
package app.captionstyle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.valnotix.vrew.android.R;

/**
 * The text tab of the style editor: sliders for font size (with the text colour), stroke, shadow,
 * letter spacing and line spacing, added to the activity's fragment manager like the other tabs.
 */
public final class TextStyleFragment extends Fragment {

    public TextStyleFragment() {
        super(R.layout.fragment_text_style);
    }

    public final SliderFragment strokeSlider() {
        Fragment fragment = requireActivity().getSupportFragmentManager().findFragmentById(R.id.stroke_slider_fragment_container);
        return fragment instanceof SliderFragment ? (SliderFragment) fragment : null;
    }

    public final SliderFragment shadowSlider() {
        Fragment fragment = requireActivity().getSupportFragmentManager().findFragmentById(R.id.shadow_slider_fragment_container);
        return fragment instanceof SliderFragment ? (SliderFragment) fragment : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_style, container, false);
        // With a saved state the fragment manager has already re-created the sliders, so adding
        // them again would put a second slider into each container.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
            transaction.setReorderingAllowed(true);
            addSlider(transaction, R.id.frame_font_size, StyleProperty.TEXT_SIZE);
            addSlider(transaction, R.id.stroke_slider_fragment_container, StyleProperty.TEXT_STROKE);
            addSlider(transaction, R.id.shadow_slider_fragment_container, StyleProperty.TEXT_SHADOW);
            addSlider(transaction, R.id.font_kern_slider_fragment_container, StyleProperty.TEXT_KERN);
            addSlider(transaction, R.id.line_spacing_slider_fragment_container, StyleProperty.TEXT_LINE_SPACING);
            transaction.commit();
        }
        return view;
    }

    /**
     * The property travels as a Serializable under the key "type". add rather than replace is
     * used, so anything already in the container stays there.
     */
    private static void addSlider(FragmentTransaction transaction, int containerId, StyleProperty property) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("type", property);
        SliderFragment slider = new SliderFragment();
        slider.setArguments(arguments);
        transaction.add(containerId, slider);
    }
}
