/*
 * Checks how DataBindingUtil resolves layouts to generated binding classes, under Robolectric. The
 * first test inflates each layout in a table and requires three things: the exact listed class, a
 * root view that maps back to the same binding object, and a non-null value in every final
 * instance field of View or binding type declared between the concrete class and ViewDataBinding.
 * The other two tests bind views inflated without data binding. One passes a layout id that
 * differs from the view's own layout and must get IllegalArgumentException. The other passes no
 * id, so the class is found from the root's tag.
 */
package com.valnotix.vrew.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.binding.*;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void everyMappedLayoutGetsItsBindingWithItsViewsBound() throws Exception {
        // Each row pairs a layout id with the exact binding class that inflating it must produce.
        // assertSame rejects a subclass just as it rejects an unrelated class.
        Object[][] expected = {
                {R.layout.circular_progress_bar, ProgressStatusBindingImpl.class},
                {R.layout.confirm_button_photos_picker, ButtonStatusBindingImpl.class},
                {R.layout.dialog_alert_two_choices, ActionPanelBindingImpl.class},
                {R.layout.dialog_photos_picker_language_selector, EditPanelBinding.class},
                {R.layout.edit_default_caption_style_body, PageSwitcherBinding.class},
                {R.layout.fragment_edit_body, CaptionModeBindingImpl.class},
                {R.layout.fragment_edit_caption, StyleSwitchBindingImpl.class},
                {R.layout.fragment_edit_title_bar, TitleBarsBindingImpl.class},
                {R.layout.fragment_sheet_pc_guide, IconTextBindingImpl.class},
                {R.layout.fragment_transcribing_progress, FragmentTranscribingProgressBinding.class},
                {R.layout.item_edit_caption_style_background_type, ItemEditCaptionStyleBackgroundTypeBinding.class},
                {R.layout.item_edit_caption_style_tab_bar, ItemEditCaptionStyleTabBarBinding.class},
                {R.layout.item_edit_caption_tab_bar, ItemEditCaptionTabBarBinding.class},
                {R.layout.item_export_share_button, ImagePanelBindingImpl.class},
                {R.layout.player_controller_bar, PlayerControlsBindingImpl.class},
                {R.layout.player_controller_time_view, TitleSubtitleBindingImpl.class},
                {R.layout.player_next_clip_button, IconLabelBindingImpl.class},
                {R.layout.player_prev_clip_button, AltIconLabelBindingImpl.class},
                {R.layout.title_bar_edit_main, ButtonRowBindingImpl.class},
                {R.layout.title_bar_with_btn_and_title, ExpandableLabelBindingImpl.class},
                {R.layout.toast, PaddedPanelBinding.class},
        };
        for (Object[] row : expected) {
            int layoutId = (Integer) row[0];
            // The FrameLayout only supplies layout params. Passing false for attachToParent leaves
            // the root unattached, and it is returned as the binding's root.
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, new FrameLayout(context), false);
            // The layout's entry name prefixes each failure message, so a failure says which
            // layout broke.
            String name = context.getResources().getResourceEntryName(layoutId);
            assertSame(name, row[1], binding.getClass());
            // The root must map back to this very instance, not merely to a binding of the same
            // class.
            assertSame(name, binding, DataBindingUtil.getBinding(binding.getRoot()));
            // Walks up from the generated class because Impl classes inherit their view fields
            // from the binding class they extend. The walk stops before ViewDataBinding, so its
            // own fields are never checked.
            for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    boolean bound = View.class.isAssignableFrom(field.getType()) || ViewDataBinding.class.isAssignableFrom(field.getType());
                    // Only final instance fields count, since the language requires those to be
                    // assigned during construction. Static fields and non-final fields are
                    // skipped.
                    if (bound && Modifier.isFinal(field.getModifiers()) && !Modifier.isStatic(field.getModifiers())) {
                        assertNotNull(name + "." + field.getName(), field.get(binding));
                    }
                }
            }
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void aRootTaggedForAnotherLayoutIsRefused() {
        View view = LayoutInflater.from(context).inflate(R.layout.toast, null);
        // The root came from toast, so its tag names that layout, while the call asks for
        // dialog_alert_two_choices. This mismatch must end in IllegalArgumentException.
        DataBindingUtil.bind(null, view, R.layout.dialog_alert_two_choices);
    }

    @Test
    public void bindingAViewInflatedElsewhereFindsItsLayoutFromTheRootTag() {
        View view = LayoutInflater.from(context).inflate(R.layout.title_bar_with_btn_and_title, null);
        // With no layout id given, bind works out the layout from the tag the inflated root
        // carries.
        assertEquals(ExpandableLabelBindingImpl.class, DataBindingUtil.bind(view).getClass());
    }
}
