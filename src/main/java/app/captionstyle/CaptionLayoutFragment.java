/*
 * Hosts the caption background section: the type picker and six SliderFragments for width,
 * opacity, vertical and horizontal padding, border and shadow, each in its own container.
 * onCreateView binds the containers and, when there is no saved state, adds every child fragment
 * in one transaction. It then reads the background type and fixed-width flag from
 * EditDefaultCaptionStyleActivity's style, falling back to the default style. backgroundType and
 * fixWidth are cached, and together they decide which containers are visible.
 * CaptionBackgroundFragment calls setFixWidth when its checkbox changes, and setBackgroundType
 * passes type changes on to CaptionBackgroundFragment.
 */
package app.captionstyle;

import app.binding.DialogBinding;
import androidx.viewbinding.ViewBindings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentTransaction;

import com.valnotix.vrew.android.activity.EditDefaultCaptionStyleActivity;
import com.valnotix.vrew.android.model.CaptionBackgroundType;
import com.valnotix.vrew.android.model.CaptionStyle;

import java.util.Objects;

public final class CaptionLayoutFragment extends Fragment {
    /**
     * Last applied background type. It is null until onCreateView reads the style, and it keeps a
     * null when setBackgroundType receives one.
     */
    public CaptionBackgroundType backgroundType;
    /**
     * Boxed so it can be null before the first setFixWidth; setBackgroundType treats null like
     * false through Boolean.TRUE.equals.
     */
    public Boolean fixWidth;

    public DialogBinding binding;

    /**
     * Passes the same layout id to Fragment(int) that onCreateView inflates itself.
     */
    public CaptionLayoutFragment() {
        super(2131492937);
    }

    /**
     * Each of the three slider accessors returns the SliderFragment that onCreateView adds to its
     * container. It returns null when the container holds another fragment or nothing yet, for
     * example before the committed transaction has run.
     */
    public final SliderFragment borderSlider() {
        SliderFragment sliderFragment;
        Fragment fragment = requireActivity().getSupportFragmentManager().findFragmentById(2131296536);
        if (fragment instanceof SliderFragment) {
            sliderFragment = (SliderFragment) fragment;
        } else {
            sliderFragment = null;
        }
        return sliderFragment;
    }

    public final SliderFragment horizontalPaddingSlider() {
        SliderFragment sliderFragment;
        Fragment fragment = requireActivity().getSupportFragmentManager().findFragmentById(2131296537);
        if (fragment instanceof SliderFragment) {
            sliderFragment = (SliderFragment) fragment;
        } else {
            sliderFragment = null;
        }
        return sliderFragment;
    }

    public final SliderFragment shadowSlider() {
        SliderFragment sliderFragment;
        Fragment fragment = requireActivity().getSupportFragmentManager().findFragmentById(2131296539);
        if (fragment instanceof SliderFragment) {
            sliderFragment = (SliderFragment) fragment;
        } else {
            sliderFragment = null;
        }
        return sliderFragment;
    }

    /**
     * Objects.equals treats two nulls as equal, so only real changes reach the view. A changed
     * value is unboxed on the next line and must not be null. binding must already be set by
     * onCreateView.
     */
    public final void setFixWidth(Boolean value) {
        if (Objects.equals(value, this.fixWidth)) {
            return;
        }
        this.fixWidth = value;
        boolean fixWidthEnabled = value;

        // binding.image is shown only when the type is not NONE and the flag is true. For example,
        // type NONE with true still hides it, while a null type counts as not NONE here.
        DialogBinding binding = this.binding;
        ((FragmentContainerView) binding.image).setVisibility(
                this.backgroundType != CaptionBackgroundType.NONE && fixWidthEnabled ? 0 : 8);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131492937, container, false);
        // id records the view whose lookup failed for the message at the end. The seven container
        // lookups set it in their else branches; the scroll view and content layout set it before
        // their lookup.
        int id = 2131296536;

        FragmentContainerView borderContainer = (FragmentContainerView) ViewBindings.findChildViewById(view, 2131296536);
        if (borderContainer != null) {
            FragmentContainerView horizontalPaddingContainer = (FragmentContainerView) ViewBindings.findChildViewById(view, 2131296537);
            if (horizontalPaddingContainer != null) {
                FragmentContainerView opacityContainer = (FragmentContainerView) ViewBindings.findChildViewById(view, 2131296538);
                if (opacityContainer != null) {
                    FragmentContainerView shadowContainer = (FragmentContainerView) ViewBindings.findChildViewById(view, 2131296539);
                    if (shadowContainer != null) {
                        FragmentContainerView typeContainer = (FragmentContainerView) ViewBindings.findChildViewById(view, 2131296540);
                        if (typeContainer != null) {
                            FragmentContainerView verticalPaddingContainer = (FragmentContainerView) ViewBindings.findChildViewById(view, 2131296541);
                            if (verticalPaddingContainer != null) {
                                FragmentContainerView widthContainer = (FragmentContainerView) ViewBindings.findChildViewById(view, 2131296542);
                                if (widthContainer != null) {
                                    id = 2131296787;
                                    ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, 2131296787);
                                    if (scrollView != null) {
                                        id = 2131296788;
                                        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131296788);
                                        if (contentLayout != null) {
                                            this.binding = new DialogBinding((ConstraintLayout) view, borderContainer,
                                                    horizontalPaddingContainer, opacityContainer, shadowContainer,
                                                    typeContainer, verticalPaddingContainer, widthContainer, scrollView,
                                                    contentLayout);

                                            // On recreation the FragmentManager restores the child
                                            // fragments itself, so adding them again would stack
                                            // duplicates in the containers. setReorderingAllowed
                                            // lets the manager optimise the operations of this
                                            // single transaction.
                                            if (savedInstanceState == null) {
                                                FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
                                                transaction.setReorderingAllowed(true);
                                                transaction.add(2131296540, new CaptionBackgroundFragment());

                                                Bundle widthArguments = new Bundle();
                                                // Each SliderFragment learns which style property it
                                                // edits from the serialized "type" argument.
                                                widthArguments.putSerializable("type", StyleProperty.BACKGROUND_WIDTH);

                                                Fragment widthFragment = new SliderFragment();
                                                widthFragment.setArguments(widthArguments);
                                                transaction.add(2131296542, widthFragment);

                                                Bundle opacityArguments = new Bundle();
                                                opacityArguments.putSerializable("type", StyleProperty.BACKGROUND_OPACITY);

                                                Fragment opacityFragment = new SliderFragment();
                                                opacityFragment.setArguments(opacityArguments);
                                                transaction.add(2131296538, opacityFragment);

                                                Bundle verticalPaddingArguments = new Bundle();
                                                verticalPaddingArguments.putSerializable("type", StyleProperty.BACKGROUND_VERTICAL_PADDING);

                                                Fragment verticalPaddingFragment = new SliderFragment();
                                                verticalPaddingFragment.setArguments(verticalPaddingArguments);
                                                transaction.add(2131296541, verticalPaddingFragment);

                                                Bundle horizontalPaddingArguments = new Bundle();
                                                horizontalPaddingArguments.putSerializable("type", StyleProperty.BACKGROUND_HORIZONTAL_PADDING);

                                                Fragment horizontalPaddingFragment = new SliderFragment();
                                                horizontalPaddingFragment.setArguments(horizontalPaddingArguments);
                                                transaction.add(2131296537, horizontalPaddingFragment);

                                                Bundle borderArguments = new Bundle();
                                                borderArguments.putSerializable("type", StyleProperty.BACKGROUND_BORDER);

                                                Fragment borderFragment = new SliderFragment();
                                                borderFragment.setArguments(borderArguments);
                                                transaction.add(2131296536, borderFragment);

                                                Bundle shadowArguments = new Bundle();
                                                shadowArguments.putSerializable("type", StyleProperty.BACKGROUND_SHADOW);

                                                Fragment shadowFragment = new SliderFragment();
                                                shadowFragment.setArguments(shadowArguments);
                                                transaction.add(2131296539, shadowFragment);

                                                // commit schedules the transaction instead of
                                                // running it now. findFragmentById in
                                                // setBackgroundType below may therefore not find the
                                                // new CaptionBackgroundFragment yet, but that
                                                // fragment reads the type itself when it creates its
                                                // view.
                                                transaction.commit();
                                            }

                                            // The same lookup as
                                            // CaptionBackgroundFragment.getCaptionStyle: the
                                            // activity's style, or the default when the host is
                                            // not EditDefaultCaptionStyleActivity or has no style.
                                            EditDefaultCaptionStyleActivity editActivity = null;
                                            FragmentActivity activity = requireActivity();
                                            if (activity instanceof EditDefaultCaptionStyleActivity) {
                                                editActivity = (EditDefaultCaptionStyleActivity) activity;
                                            }

                                            CaptionStyle captionStyle;
                                            if (editActivity == null || (captionStyle = editActivity.getCaptionStyle()) == null) {
                                                captionStyle = CaptionStyle.Companion.getDefault();
                                            }

                                            CaptionBackgroundType backgroundType = captionStyle.getBackgroundType();
                                            // The type is applied before the flag. While fixWidth
                                            // is still null, setBackgroundType hides
                                            // binding.image; setFixWidth then shows it only if the
                                            // flag is true and the type is not NONE. A stored
                                            // false still differs from null, so it is cached too.
                                            this.setBackgroundType(backgroundType);

                                            EditDefaultCaptionStyleActivity editActivity2 = null;
                                            FragmentActivity activity2 = requireActivity();
                                            if (activity2 instanceof EditDefaultCaptionStyleActivity) {
                                                editActivity2 = (EditDefaultCaptionStyleActivity) activity2;
                                            }

                                            CaptionStyle captionStyle2;
                                            if (editActivity2 == null || (captionStyle2 = editActivity2.getCaptionStyle()) == null) {
                                                captionStyle2 = CaptionStyle.Companion.getDefault();
                                            }

                                            boolean backgroundFixWidth = captionStyle2.getBackgroundFixWidth();
                                            this.setFixWidth(backgroundFixWidth);

                                            DialogBinding binding = this.binding;
                                            return binding.root;
                                        }
                                    }
                                } else {
                                    id = 2131296542;
                                }
                            } else {
                                id = 2131296541;
                            }
                        } else {
                            id = 2131296540;
                        }
                    } else {
                        id = 2131296539;
                    }
                } else {
                    id = 2131296538;
                }
            } else {
                id = 2131296537;
            }
        }

        // getResourceName turns the id of the failed lookup into its resource name for the
        // message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Repeats are ignored, and a null type is cached but changes no views.
     */
    public final void setBackgroundType(CaptionBackgroundType backgroundType) {

        if (backgroundType != this.backgroundType) {
            this.backgroundType = backgroundType;

            if (backgroundType != null) {
                CaptionBackgroundFragment backgroundFragment = null;
                // The new type goes to the CaptionBackgroundFragment in the type container, when
                // it is attached, so its colour box follows.
                Fragment fragment = requireActivity().getSupportFragmentManager().findFragmentById(2131296540);
                if (fragment instanceof CaptionBackgroundFragment) {
                    backgroundFragment = (CaptionBackgroundFragment) fragment;
                }

                if (backgroundFragment != null) {
                    backgroundFragment.setBackgroundType(backgroundType);
                }

                boolean none;
                if (this.backgroundType != CaptionBackgroundType.NONE) {
                    none = false;
                } else {
                    none = true;
                }

                // Visibility rules: binding.image needs a type other than NONE and a fixWidth of
                // true, while the other five containers need only a type other than NONE. For
                // example, NONE hides all six, and any other type with fixWidth null or false
                // shows five.
                DialogBinding binding = this.binding;
                Boolean fixWidth = this.fixWidth;

                ((FragmentContainerView) binding.image).setVisibility(!none && Boolean.TRUE.equals(fixWidth) ? 0 : 8);

                ((FragmentContainerView) this.binding.checkBox).setVisibility(!none ? 0 : 8);

                ((FragmentContainerView) this.binding.messageText).setVisibility(!none ? 0 : 8);

                ((FragmentContainerView) this.binding.content).setVisibility(!none ? 0 : 8);

                ((FragmentContainerView) this.binding.bodyText).setVisibility(!none ? 0 : 8);

                ((FragmentContainerView) this.binding.cardView).setVisibility(!none ? 0 : 8);
            }
        }
    }
}
