/*
 * Builds the caption offset screen. It binds a style container, horizontal and vertical offset
 * containers, a scroll view and a content layout. On first creation it fills them with a
 * CaptionStyleFragment and two SliderFragments that each receive their StyleProperty through the
 * serialized "type" argument. verticalOffsetSlider finds the vertical slider again through the
 * activity's FragmentManager.
 */
package app.captionstyle;

import app.binding.ToolbarBinding;
import androidx.viewbinding.ViewBindings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentTransaction;

public final class OffsetSettingsFragment extends Fragment {
    public ToolbarBinding binding;

    public OffsetSettingsFragment() {
        // Passes the same layout id to Fragment(int) that onCreateView inflates itself.
        super(2131492938);
    }

    /**
     * Returns the SliderFragment in the vertical offset container, or null when that container
     * holds another fragment or none yet, for example before the transaction from onCreateView has
     * run.
     */
    public final SliderFragment verticalOffsetSlider() {
        SliderFragment sliderFragment;
        Fragment fragment = requireActivity().getSupportFragmentManager().findFragmentById(2131296551);
        if (fragment instanceof SliderFragment) {
            sliderFragment = (SliderFragment) fragment;
        } else {
            sliderFragment = null;
        }
        return sliderFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(2131492938, container, false);
        // id is updated before each lookup, so the exception at the end names the first view that
        // was missing.
        int id = 2131296534;
        FragmentContainerView styleContainer = (FragmentContainerView) ViewBindings.findChildViewById(inflate, 2131296534);
        if (styleContainer != null) {
            id = 2131296543;
            FragmentContainerView horizontalOffsetContainer = (FragmentContainerView) ViewBindings.findChildViewById(inflate, 2131296543);
            if (horizontalOffsetContainer != null) {
                id = 2131296551;
                FragmentContainerView verticalOffsetContainer = (FragmentContainerView) ViewBindings.findChildViewById(inflate, 2131296551);
                if (verticalOffsetContainer != null) {
                    id = 2131296787;
                    ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(inflate, 2131296787);
                    if (scrollView != null) {
                        id = 2131296788;
                        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflate, 2131296788);
                        if (contentLayout != null) {
                            this.binding = new ToolbarBinding((ConstraintLayout) inflate, styleContainer,
                                    horizontalOffsetContainer, verticalOffsetContainer, scrollView, contentLayout, 1);
                            // Children are added only without saved state, because on recreation
                            // the FragmentManager restores them and a second add would duplicate
                            // them. All three adds run as one transaction with reordering allowed.
                            if (savedInstanceState == null) {
                                FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
                                transaction.setReorderingAllowed(true);
                                transaction.add(2131296534, new CaptionStyleFragment());
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("type", StyleProperty.VERTICAL_OFFSET);
                                SliderFragment sliderFragment = new SliderFragment();
                                sliderFragment.setArguments(bundle);
                                transaction.add(2131296551, sliderFragment);
                                Bundle bundle2 = new Bundle();
                                bundle2.putSerializable("type", StyleProperty.HORIZONTAL_OFFSET);
                                SliderFragment sliderFragment2 = new SliderFragment();
                                sliderFragment2.setArguments(bundle2);
                                transaction.add(2131296543, sliderFragment2);
                                // commit schedules the transaction, so verticalOffsetSlider may
                                // still return null right after this method returns.
                                transaction.commit();
                            }
                            ToolbarBinding binding = this.binding;
                            return binding.getRoot();
                        }
                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
