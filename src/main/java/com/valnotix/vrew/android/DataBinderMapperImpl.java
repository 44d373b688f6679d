/*
 * Maps an inflated data-binding layout to the binding class that wraps it. A static SparseIntArray
 * turns each R.layout id into a small number from 1 to 21. The single-view getDataBinder switches
 * on that number, checks the root view's tag against the exact "layout/<name>_0" string, and
 * constructs the binding or throws. Most cases call a binding constructor directly; the toast case
 * collects its child views and sets up the binding inline. Layouts not in the map yield null.
 */
package com.valnotix.vrew.android;

import kotlin.jvm.internal.Intrinsics;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.binding.ActionPanelBindingImpl;
import app.binding.AltIconLabelBindingImpl;
import app.binding.ButtonRowBindingImpl;
import app.binding.ButtonStatusBindingImpl;
import app.binding.CaptionModeBindingImpl;
import app.binding.EditPanelBinding;
import app.binding.ExpandableLabelBindingImpl;
import app.binding.FragmentTranscribingProgressBinding;
import app.binding.IconLabelBindingImpl;
import app.binding.IconTextBindingImpl;
import app.binding.ImagePanelBindingImpl;
import app.binding.ItemEditCaptionStyleBackgroundTypeBinding;
import app.binding.ItemEditCaptionStyleTabBarBinding;
import app.binding.ItemEditCaptionTabBarBinding;
import app.binding.PageSwitcherBinding;
import app.binding.PaddedPanelBinding;
import app.binding.PlayerControlsBindingImpl;
import app.binding.ProgressStatusBindingImpl;
import app.binding.StyleSwitchBindingImpl;
import app.binding.TitleBarsBindingImpl;
import app.binding.TitleSubtitleBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The switch uses these constants while the static block puts bare literals, so each value
     * here must stay equal to its literal in LAYOUT_IDS.
     */
    private static final int LAYOUT_CIRCULARPROGRESSBAR = 1;
    private static final int LAYOUT_CONFIRMBUTTONPHOTOSPICKER = 2;
    private static final int LAYOUT_DIALOGALERTTWOCHOICES = 3;
    private static final int LAYOUT_DIALOGPHOTOSPICKERLANGUAGESELECTOR = 4;
    private static final int LAYOUT_EDITDEFAULTCAPTIONSTYLEBODY = 5;
    private static final int LAYOUT_FRAGMENTEDITBODY = 6;
    private static final int LAYOUT_FRAGMENTEDITCAPTION = 7;
    private static final int LAYOUT_FRAGMENTEDITTITLEBAR = 8;
    private static final int LAYOUT_FRAGMENTSHEETPCGUIDE = 9;
    private static final int LAYOUT_FRAGMENTTRANSCRIBINGPROGRESS = 10;
    private static final int LAYOUT_ITEMEDITCAPTIONSTYLEBACKGROUNDTYPE = 11;
    private static final int LAYOUT_ITEMEDITCAPTIONSTYLETABBAR = 12;
    private static final int LAYOUT_ITEMEDITCAPTIONTABBAR = 13;
    private static final int LAYOUT_ITEMEXPORTSHAREBUTTON = 14;
    private static final int LAYOUT_PLAYERCONTROLLERBAR = 15;
    private static final int LAYOUT_PLAYERCONTROLLERTIMEVIEW = 16;
    private static final int LAYOUT_PLAYERNEXTCLIPBUTTON = 17;
    private static final int LAYOUT_PLAYERPREVCLIPBUTTON = 18;
    private static final int LAYOUT_TITLEBAREDITMAIN = 19;
    private static final int LAYOUT_TITLEBARWITHBTNANDTITLE = 20;
    private static final int LAYOUT_TOAST = 21;

    /**
     * Keyed by R.layout id. SparseIntArray.get returns 0 for an absent key, which getDataBinder
     * treats as "not ours".
     */
    public static final SparseIntArray LAYOUT_IDS;

    static {
        // The initial capacity of 21 matches the number of entries put below.
        SparseIntArray sparseIntArray = new SparseIntArray(21);
        LAYOUT_IDS = sparseIntArray;
        sparseIntArray.put(R.layout.circular_progress_bar, 1);
        LAYOUT_IDS.put(R.layout.confirm_button_photos_picker, 2);
        LAYOUT_IDS.put(R.layout.dialog_alert_two_choices, 3);
        LAYOUT_IDS.put(R.layout.dialog_photos_picker_language_selector, 4);
        LAYOUT_IDS.put(R.layout.edit_default_caption_style_body, 5);
        LAYOUT_IDS.put(R.layout.fragment_edit_body, 6);
        LAYOUT_IDS.put(R.layout.fragment_edit_caption, 7);
        LAYOUT_IDS.put(R.layout.fragment_edit_title_bar, 8);
        LAYOUT_IDS.put(R.layout.fragment_sheet_pc_guide, 9);
        LAYOUT_IDS.put(R.layout.fragment_transcribing_progress, 10);
        LAYOUT_IDS.put(R.layout.item_edit_caption_style_background_type, 11);
        LAYOUT_IDS.put(R.layout.item_edit_caption_style_tab_bar, 12);
        LAYOUT_IDS.put(R.layout.item_edit_caption_tab_bar, 13);
        LAYOUT_IDS.put(R.layout.item_export_share_button, 14);
        LAYOUT_IDS.put(R.layout.player_controller_bar, 15);
        LAYOUT_IDS.put(R.layout.player_controller_time_view, 16);
        LAYOUT_IDS.put(R.layout.player_next_clip_button, 17);
        LAYOUT_IDS.put(R.layout.player_prev_clip_button, 18);
        LAYOUT_IDS.put(R.layout.title_bar_edit_main, 19);
        LAYOUT_IDS.put(R.layout.title_bar_with_btn_and_title, 20);
        LAYOUT_IDS.put(R.layout.toast, 21);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Lists the base-adapters mapper as the only dependency this mapper declares.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Example: R.layout.toast looks up 21, which selects the LAYOUT_TOAST case; an
        // unregistered layout looks up 0 and skips straight to the null return.
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A null tag fails here before any case runs, so the tag comparisons below never see
            // null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case follows the same shape: an exact string match on the tag builds the
            // binding, and any other tag throws instead of falling through to null.
            switch (localizedLayoutId) {
                case LAYOUT_CIRCULARPROGRESSBAR: {
                    if ("layout/circular_progress_bar_0".equals(tag)) {
                        return new ProgressStatusBindingImpl(bindingComponent, view);
                    }
                    // stringPlus appends the tag's string form, so the message shows the tag that
                    // was actually found.
                    throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for circular_progress_bar is invalid. Received: ", tag));
                }
                case LAYOUT_CONFIRMBUTTONPHOTOSPICKER: {
                    if ("layout/confirm_button_photos_picker_0".equals(tag)) {
                        return new ButtonStatusBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for confirm_button_photos_picker is invalid. Received: ", tag));
                }
                case LAYOUT_DIALOGALERTTWOCHOICES: {
                    if ("layout/dialog_alert_two_choices_0".equals(tag)) {
                        return new ActionPanelBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for dialog_alert_two_choices is invalid. Received: ", tag));
                }
                case LAYOUT_DIALOGPHOTOSPICKERLANGUAGESELECTOR: {
                    if ("layout/dialog_photos_picker_language_selector_0".equals(tag)) {
                        // The binding class for each layout is fixed in its case. Renaming a
                        // layout means changing its map entry, its constant and this tag string
                        // together.
                        return new EditPanelBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for dialog_photos_picker_language_selector is invalid. Received: ", tag));
                }
                case LAYOUT_EDITDEFAULTCAPTIONSTYLEBODY: {
                    if ("layout/edit_default_caption_style_body_0".equals(tag)) {
                        return new PageSwitcherBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for edit_default_caption_style_body is invalid. Received: ", tag));
                }
                case LAYOUT_FRAGMENTEDITBODY: {
                    if ("layout/fragment_edit_body_0".equals(tag)) {
                        // Example: R.layout.fragment_edit_body maps to 6, equal to
                        // LAYOUT_FRAGMENTEDITBODY, so a root tag of "layout/fragment_edit_body_0"
                        // gets a CaptionModeBindingImpl.
                        return new CaptionModeBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_edit_body is invalid. Received: ", tag));
                }
                case LAYOUT_FRAGMENTEDITCAPTION: {
                    if ("layout/fragment_edit_caption_0".equals(tag)) {
                        return new StyleSwitchBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_edit_caption is invalid. Received: ", tag));
                }
                case LAYOUT_FRAGMENTEDITTITLEBAR: {
                    if ("layout/fragment_edit_title_bar_0".equals(tag)) {
                        return new TitleBarsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_edit_title_bar is invalid. Received: ", tag));
                }
                case LAYOUT_FRAGMENTSHEETPCGUIDE: {
                    if ("layout/fragment_sheet_pc_guide_0".equals(tag)) {
                        return new IconTextBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_sheet_pc_guide is invalid. Received: ", tag));
                }
                case LAYOUT_FRAGMENTTRANSCRIBINGPROGRESS: {
                    if ("layout/fragment_transcribing_progress_0".equals(tag)) {
                        // Like cases 11 to 13, this case constructs a binding whose class name has
                        // no Impl suffix, through the same two-argument constructor.
                        return new FragmentTranscribingProgressBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_transcribing_progress is invalid. Received: ", tag));
                }
                case LAYOUT_ITEMEDITCAPTIONSTYLEBACKGROUNDTYPE: {
                    if ("layout/item_edit_caption_style_background_type_0".equals(tag)) {
                        return new ItemEditCaptionStyleBackgroundTypeBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for item_edit_caption_style_background_type is invalid. Received: ", tag));
                }
                case LAYOUT_ITEMEDITCAPTIONSTYLETABBAR: {
                    if ("layout/item_edit_caption_style_tab_bar_0".equals(tag)) {
                        return new ItemEditCaptionStyleTabBarBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for item_edit_caption_style_tab_bar is invalid. Received: ", tag));
                }
                case LAYOUT_ITEMEDITCAPTIONTABBAR: {
                    if ("layout/item_edit_caption_tab_bar_0".equals(tag)) {
                        return new ItemEditCaptionTabBarBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for item_edit_caption_tab_bar is invalid. Received: ", tag));
                }
                case LAYOUT_ITEMEXPORTSHAREBUTTON: {
                    if ("layout/item_export_share_button_0".equals(tag)) {
                        // The tag must match the "_0" variant exactly; a tag with a different
                        // suffix on the same layout throws.
                        return new ImagePanelBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for item_export_share_button is invalid. Received: ", tag));
                }
                case LAYOUT_PLAYERCONTROLLERBAR: {
                    if ("layout/player_controller_bar_0".equals(tag)) {
                        return new PlayerControlsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for player_controller_bar is invalid. Received: ", tag));
                }
                case LAYOUT_PLAYERCONTROLLERTIMEVIEW: {
                    if ("layout/player_controller_time_view_0".equals(tag)) {
                        // Example: R.layout.player_controller_time_view maps to 16, and a matching
                        // tag yields a TitleSubtitleBindingImpl.
                        return new TitleSubtitleBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for player_controller_time_view is invalid. Received: ", tag));
                }
                case LAYOUT_PLAYERNEXTCLIPBUTTON: {
                    if ("layout/player_next_clip_button_0".equals(tag)) {
                        return new IconLabelBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for player_next_clip_button is invalid. Received: ", tag));
                }
                case LAYOUT_PLAYERPREVCLIPBUTTON: {
                    if ("layout/player_prev_clip_button_0".equals(tag)) {
                        return new AltIconLabelBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for player_prev_clip_button is invalid. Received: ", tag));
                }
                case LAYOUT_TITLEBAREDITMAIN: {
                    if ("layout/title_bar_edit_main_0".equals(tag)) {
                        // A tag check failure in any case reports the layout name written in that
                        // case's message, not the one looked up from the map.
                        return new ButtonRowBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for title_bar_edit_main is invalid. Received: ", tag));
                }
                case LAYOUT_TITLEBARWITHBTNANDTITLE: {
                    if ("layout/title_bar_with_btn_and_title_0".equals(tag)) {
                        return new ExpandableLabelBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for title_bar_with_btn_and_title is invalid. Received: ", tag));
                }
                case LAYOUT_TOAST: {
                    if ("layout/toast_0".equals(tag)) {
                        // Collects 4 views from the root's tree into an array. The indices used
                        // below (0 to 3) must stay within that count, or the casts get nulls or go
                        // out of bounds.
                        Object[] boundViews = ViewDataBinding.mapBindings(bindingComponent, view, 4, null, null);
                        PaddedPanelBinding toastBinding = new PaddedPanelBinding(bindingComponent, view,
                                (ImageView) boundViews[2], (TextView) boundViews[3],
                                (ConstraintLayout) boundViews[1], (ConstraintLayout) boundViews[0]);
                        // -1L sets every dirty bit, so the first bind refreshes every bound
                        // expression.
                        toastBinding.dirtyFlags = -1L;
                        // Clears the tags on the bound child views after their views have been
                        // collected.
                        toastBinding.icon.setTag(null);
                        toastBinding.captionView.setTag(null);
                        toastBinding.leftPanel.setTag(null);
                        toastBinding.rightPanel.setTag(null);
                        // Stores the binding on the root under a keyed tag, so the binding can be
                        // fetched from the view later.
                        view.setTag(2131296444, toastBinding);
                        // Requests a full rebind now that the fields and dirty flags are set.
                        toastBinding.invalidateAll();
                        return toastBinding;
                    }
                    throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for toast is invalid. Received: ", tag));
                }
                // Reached only if LAYOUT_IDS holds a value with no matching case; every value put
                // there now, 1 to 21, has one.
                default:
                    break;
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // An empty array gives null before any lookup.
        if (views.length == 0) {
            return null;
        }
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        // For a registered layout this checks only that the first view has a tag. Every path that
        // doesn't throw returns null.
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
