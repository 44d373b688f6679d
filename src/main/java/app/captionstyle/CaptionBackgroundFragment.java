/*
 * Shows the caption background type grid, a colour box and a fixed-width checkbox, and writes the
 * user's choices back into the CaptionStyle held by EditDefaultCaptionStyleActivity. onCreateView
 * binds the views and fills a four-column grid through CaptionBackgroundAdapter. It then copies
 * the style's type, colour and fixed-width flag into the views before it attaches their listeners.
 * setBackgroundType and setBackgroundColor cache the last applied value and skip repeats;
 * CaptionLayoutFragment forwards type changes here through setBackgroundType. The setters that
 * touch views need binding, so they work only after onCreateView has run.
 */
package app.captionstyle;

import app.adapter.CaptionBackgroundAdapter;
import app.binding.PlayerControlsBinding2;
import app.caption.ViewUtils;
import androidx.viewbinding.ViewBindings;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valnotix.vrew.android.activity.EditDefaultCaptionStyleActivity;
import com.valnotix.vrew.android.model.CaptionBackgroundType;
import com.valnotix.vrew.android.model.CaptionStyle;

public final class CaptionBackgroundFragment extends Fragment {
    public static final int DEFAULT_INDEX = 0;

    public PlayerControlsBinding2 binding;
    public CaptionBackgroundAdapter adapter;

    public final StyleProperty type = StyleProperty.BACKGROUND_TYPE;
    /**
     * Last colour tinted onto binding.thumbnail. It starts at 0, so a first setBackgroundColor(0)
     * returns early and leaves the thumbnail untinted.
     */
    public int color;
    /**
     * Last type applied to the views. It starts null, so the first non-null type always updates
     * visibility.
     */
    public CaptionBackgroundType backgroundType;

    /**
     * Passes the same layout id to Fragment(int) that onCreateView inflates itself.
     */
    public CaptionBackgroundFragment() {
        super(2131492935);
    }

    /**
     * Looks in the activity's FragmentManager and returns the fragment only if it is a
     * CaptionLayoutFragment, otherwise null, so callers must null-check it.
     */
    public final CaptionLayoutFragment getStyleFragment() {
        Fragment fragment = requireActivity().getSupportFragmentManager().findFragmentById(2131296535);
        CaptionLayoutFragment captionLayoutFragment;
        if (fragment instanceof CaptionLayoutFragment) {
            captionLayoutFragment = (CaptionLayoutFragment) fragment;
        } else {
            captionLayoutFragment = null;
        }

        return captionLayoutFragment;
    }

    /**
     * Uses CaptionStyle.Companion.getDefault() when the host is not
     * EditDefaultCaptionStyleActivity or has no style. Each call looks the style up again instead
     * of caching it, so writes go to whichever style is current.
     */
    public final CaptionStyle getCaptionStyle() {
        EditDefaultCaptionStyleActivity editActivity = getEditActivity();
        CaptionStyle captionStyle;
        if (editActivity != null) {
            captionStyle = editActivity.getCaptionStyle();
            if (captionStyle != null) {
                return captionStyle;
            }
        }

        captionStyle = CaptionStyle.Companion.getDefault();

        return captionStyle;
    }

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached; a host of
     * any other type gives null.
     */
    public final EditDefaultCaptionStyleActivity getEditActivity() {
        FragmentActivity activity = requireActivity();

        EditDefaultCaptionStyleActivity editActivity;
        if (activity instanceof EditDefaultCaptionStyleActivity) {
            editActivity = (EditDefaultCaptionStyleActivity) activity;
        } else {
            editActivity = null;
        }

        return editActivity;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131492935, container, false);

        // id always holds the view being looked up, so when a lookup returns null the
        // NullPointerException at the end names exactly that missing view.
        int id = 2131296407;
        CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(view, 2131296407);
        if (checkBox != null) {
            id = 2131296419;
            View backgroundView = ViewBindings.findChildViewById(view, 2131296419);
            if (backgroundView != null) {
                id = 2131296610;
                ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131296610);
                if (contentLayout != null) {
                    id = 2131296758;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, 2131296758);
                    if (recyclerView != null) {
                        id = 2131296807;
                        View selectedView = ViewBindings.findChildViewById(view, 2131296807);
                        if (selectedView != null) {
                            id = 2131296903;
                            // This text view is only checked for presence; it is not passed to the
                            // binding.
                            if ((TextView) ViewBindings.findChildViewById(view, 2131296903) != null) {
                                binding = new PlayerControlsBinding2((ConstraintLayout) view, checkBox, backgroundView,
                                        contentLayout, recyclerView, selectedView);

                                GridLayoutManager gridLayoutManager = new GridLayoutManager(requireActivity(), 4);

                                CaptionBackgroundAdapter backgroundAdapter = new CaptionBackgroundAdapter();
                                backgroundAdapter.clickListener = new BackgroundTypeListener(this);

                                // The recycler view is reached through binding.seekBar and gets a
                                // grid of four columns.
                                RecyclerView recyclerView2 = (RecyclerView) binding.seekBar;
                                recyclerView2.setLayoutManager(gridLayoutManager);
                                recyclerView2.setAdapter(backgroundAdapter);

                                adapter = backgroundAdapter;

                                CaptionStyle captionStyle = getCaptionStyle();
                                // Applying the stored type sets the visibility of
                                // binding.videoView and binding.thumbnail; the adapter then marks
                                // the same type as selected.
                                setBackgroundType(captionStyle.getBackgroundType());

                                if (this.adapter != null) {
                                    CaptionBackgroundType type = this.getCaptionStyle().getBackgroundType();

                                    backgroundAdapter.setSelected(type);
                                }

                                String color = getCaptionStyle().getBackgroundColor();
                                // Color.parseColor throws IllegalArgumentException for a string it
                                // cannot parse, which aborts view creation.
                                int parsedColor = Color.parseColor(color);

                                binding.thumbnail.setOnClickListener(v -> showColorPicker());

                                this.setBackgroundColor(parsedColor);

                                // The checkbox gets the stored flag before its listener is
                                // attached, so restoring the state does not call
                                // setFixWidthChecked and write back into the style.
                                boolean backgroundFixWidth = getCaptionStyle().getBackgroundFixWidth();
                                ((CheckBox) binding.toggleButton).setChecked(backgroundFixWidth);

                                CompoundButton.OnCheckedChangeListener listener = (button, checked) -> setFixWidthChecked(checked);
                                ((CheckBox) binding.toggleButton).setOnCheckedChangeListener(listener);

                                return binding.root;
                            }
                        }
                    }
                }
            }
        }

        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    /** The colour box opens the colour picker on the background colour. */
    public final void showColorPicker() {
        EditDefaultCaptionStyleActivity edit = getEditActivity();
        if (edit != null) {
            edit.showFragmentForType(StyleProperty.BACKGROUND_COLOR);
        }
    }

    /** Fixed width goes into the style and shows or hides the width slider. */
    public final void setFixWidthChecked(boolean checked) {
        // The flag goes into the style first, then to the layout fragment and the activity, which
        // may each be absent.
        getCaptionStyle().setBackgroundFixWidth(checked);
        CaptionLayoutFragment styleFragment = getStyleFragment();
        if (styleFragment != null) {
            styleFragment.setFixWidth(checked);
        }
        EditDefaultCaptionStyleActivity edit = getEditActivity();
        if (edit != null) {
            edit.invalidateOverlay();
            edit.clearOtherInputs(StyleProperty.BACKGROUND_WIDTH);
        }
    }

    public final void setBackgroundColor(int color) {
        // An equal colour returns early, so picking the same colour twice tints the thumbnail only
        // once.
        if (color == this.color) {
            return;
        }

        this.color = color;

        ViewUtils.tintBackground(binding.thumbnail, this.color);
    }

    public final void setBackgroundType(CaptionBackgroundType backgroundType) {
        if (backgroundType == this.backgroundType) {
            return;
        }

        this.backgroundType = backgroundType;

        // A null type is cached but leaves the views as they were.
        if (backgroundType != null) {
            boolean none;
            // NONE hides binding.videoView and the colour box with View.GONE (8); any other type
            // shows them with View.VISIBLE (0).
            if (backgroundType == CaptionBackgroundType.NONE) {
                none = true;
            } else {
                none = false;
            }

            ((View) binding.videoView).setVisibility(none ? 8 : 0);
            binding.thumbnail.setVisibility(none ? 8 : 0);
        }
    }
}
