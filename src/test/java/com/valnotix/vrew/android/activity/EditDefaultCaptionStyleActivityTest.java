/*
 * Robolectric tests of EditDefaultCaptionStyleActivity, the caption style editor. One test reaches
 * it from EditActivity's caption style tab, changes size, colour and background, hands the result
 * back, and checks that a single undo reverts all of it. The other tests start it directly with
 * the default style and check how one control changes another. Helpers share the activity field:
 * slider and picker look up fragments in its fragment manager, so it must be assigned before they
 * are called. clickItem and pickPaletteColour idle the main looper after each click, so each
 * assertion sees settled state.
 */
package com.valnotix.vrew.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CaptionType;
import app.captionstyle.CaptionBackgroundFragment;
import app.captionstyle.StyleColorPickerFragment;
import app.captionstyle.ColorPaletteFragment;
import app.captionstyle.SliderFragment;
import app.palette.ColorPalette;
import app.talrano.LocalPreferences;
import app.talrano.ProjectStorage;
import app.edit.CaptionStyleFragment;

import com.valnotix.vrew.android.R;
import com.valnotix.vrew.android.model.CaptionBackgroundType;
import com.valnotix.vrew.android.model.CaptionStyle;
import com.valnotix.vrew.android.model.CaptionVerticalAlignment;
import com.valnotix.vrew.android.model.RawClip;
import com.valnotix.vrew.android.model.RawTranscript;
import com.valnotix.vrew.android.model.RawWord;
import com.valnotix.vrew.android.model.WordType;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class EditDefaultCaptionStyleActivityTest {
    /**
     * Intent extra key under which the CaptionStyle travels to the editor.
     */
    static final String STYLE = "com.valnotix.vrew.android.DEFAULT_CAPTION_STYLE";
    final Context context = RuntimeEnvironment.getApplication();
    EditDefaultCaptionStyleActivity activity;

    /**
     * A file Uri to the test resource, unlike the MediaStore content Uri used for transcription.
     */
    String video() throws Exception {
        return Uri.fromFile(new File(getClass().getResource("/media/tiny.mp4").toURI())).toString();
    }

    /** Opens the style editor directly, as the style tab does after saving the current frame. */
    EditDefaultCaptionStyleActivity startWithDefaultStyle() throws Exception {
        // Writes a 32×18 PNG into ProjectStorage's thumbnail file before starting, so the editor
        // finds a frame in the file the style tab would have saved.
        File thumbnail = (File) ProjectStorage.getInstance(context).thumbnailFile.getValue();
        try (FileOutputStream out = new FileOutputStream(thumbnail)) {
            Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return start(new Intent(context, EditDefaultCaptionStyleActivity.class)
                .putExtra("com.valnotix.vrew.android.VIDEO_URI", video())
                .putExtra(STYLE, CaptionStyle.Companion.getDefault())
                .putExtra("com.valnotix.vrew.android.DEFAULT_CAPTION_TEXT", "Hello"));
    }

    static void idle() {
        // Runs every main-looper task already due without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static EditDefaultCaptionStyleActivity start(Intent intent) {
        EditDefaultCaptionStyleActivity activity =
                Robolectric.buildActivity(EditDefaultCaptionStyleActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    SliderFragment slider(int containerId) {
        return (SliderFragment) activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    static void clickItem(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so only
        // rows already bound on screen can be clicked here.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    StyleColorPickerFragment picker() {
        return (StyleColorPickerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_edit_color);
    }

    /** Picks palette colour index in the open picker and closes it with Back. */
    void pickPaletteColour(int index) {
        // The palette is a child fragment of the picker, so it is found through the picker's child
        // fragment manager rather than the activity's.
        ColorPaletteFragment palette = (ColorPaletteFragment)
                picker().getChildFragmentManager().findFragmentById(R.id.second_color_picker_fragment_container);
        clickItem((RecyclerView) palette.getView(), index);
        // Back closes the picker, which the callers check through picker().isVisible().
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
    }

    /** J19: from caption editing's style tab to the style editor and back; Apply is one undoable step. */
    @Test
    public void theStyleEditorsSizeColourAndBackgroundReachTheTranscriptAsOneUndoableStep() throws Exception {
        // One clip with two words, 0–500 ms and 500–1000 ms; the style button later passes their
        // text joined by a space as the caption text.
        RawTranscript raw = new RawTranscript(List.of(new RawClip(List.of(new RawWord("Hello", 0, 500, WordType.NORMAL),
                new RawWord("world", 500, 1000, WordType.NORMAL)))), "en", 1000, CaptionStyle.Companion.getDefault());
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, new Intent(context, EditActivity.class)
                .putExtra("com.valnotix.vrew.android.RAW_TRANSCRIPT", raw)
                .putExtra("com.valnotix.vrew.android.VIDEO_URI", video())).setup().get();
        idle();
        // the first clip in caption editing, its style tab, the style button
        clickItem((RecyclerView) editor.findViewById(R.id.recyclerViewTable), 0);
        // The row position is the enum ordinal, so this relies on the list showing CaptionType
        // values in declaration order.
        clickItem((RecyclerView) editor.findViewById(R.id.caption_style_list), CaptionType.STYLE.ordinal());
        CaptionStyleFragment tab = (CaptionStyleFragment) editor.getSupportFragmentManager().findFragmentById(R.id.style_fragment);
        ((View) tab.binding.styleButton).performClick();
        idle();
        // Robolectric records the started activity without launching it, so the test starts the
        // style editor itself with that exact intent.
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals("Hello world", started.intent.getStringExtra("com.valnotix.vrew.android.DEFAULT_CAPTION_TEXT"));
        activity = start(started.intent);
        // the frame the style button saved, under the caption
        assertNotNull(((ImageView) activity.findViewById(R.id.captionPreviewImage)).getDrawable());

        SliderFragment size = slider(R.id.frame_font_size);
        // The header click expands the slider; after two plus presses the font size is 26 in both
        // the style and the value label.
        size.getView().findViewById(R.id.slider_header).performClick();
        size.getView().findViewById(R.id.slider_plus).performClick();
        size.getView().findViewById(R.id.slider_plus).performClick();
        assertEquals(26, activity.getCaptionStyle().getFontSize());
        assertEquals("26", size.valueText.getText().toString());

        // one slider open at a time
        SliderFragment stroke = slider(R.id.stroke_slider_fragment_container);
        stroke.getView().findViewById(R.id.slider_header).performClick();
        // Expanding the stroke slider collapses the size slider.
        assertTrue(stroke.expanded);
        assertFalse(size.expanded);

        // The size slider's colour box opens the picker for the text colour.
        size.colorBox.performClick();
        idle();
        assertTrue(picker().isVisible());
        pickPaletteColour(3);
        assertFalse(picker().isVisible());
        int red = Color.parseColor(ColorPalette.COLORS[3]);
        // Masking with 0xFFFFFF drops alpha, and %06X pads to six hex digits, so for example
        // 0xFF123456 becomes "#123456".
        assertEquals(String.format("#%06X", red & 0xFFFFFF), activity.getCaptionStyle().getTextColor());
        // the colour is first among the recent colours kept in the preferences
        assertEquals(red, (int) ((LocalPreferences) LocalPreferences.companion.get(context)).getRecentUsedColors().get(0));

        // Style tab 1 shows the background controls.
        clickItem((RecyclerView) activity.findViewById(R.id.styleTabList), 1);
        CaptionBackgroundFragment background = (CaptionBackgroundFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.background_color_picker_fragment_container);
        // The background control is a RecyclerView whose row positions follow
        // CaptionBackgroundType ordinals.
        clickItem((RecyclerView) background.binding.seekBar, CaptionBackgroundType.BOX.ordinal());
        assertEquals(CaptionBackgroundType.BOX, activity.getCaptionStyle().getBackgroundType());

        activity.findViewById(R.id.applyButton).findViewById(R.id.confirm_button).performClick();
        assertTrue(activity.isFinishing());
        // The result is handed back by hand with the same intent, so the editor treats it as the
        // reply to its own request.
        shadowOf(editor).receiveResult(started.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        idle();
        CaptionStyle applied = editor.transcript.captionStyle;
        assertEquals(26, applied.getFontSize());
        assertEquals(String.format("#%06X", red & 0xFFFFFF), applied.getTextColor());
        assertEquals(CaptionBackgroundType.BOX, applied.getBackgroundType());

        // One undo restores the default in both the transcript and the tab, which shows that size,
        // colour and background were applied as one step.
        editor.findViewById(R.id.undo_button).performClick();
        idle();
        assertEquals(CaptionStyle.Companion.getDefault(), editor.transcript.captionStyle);
        assertEquals(CaptionStyle.Companion.getDefault(), tab.captionStyle);
    }

    @Test
    public void aColourForAZeroWidthStrokeOrAnUnseenShadowGivesItAWidthOrOpacity() throws Exception {
        activity = startWithDefaultStyle();
        // Per the test name, the default stroke has zero width, so choosing a stroke colour also
        // sets its width to 50 and moves the seek bar to match.
        SliderFragment stroke = slider(R.id.stroke_slider_fragment_container);
        stroke.colorBox.performClick();
        idle();
        pickPaletteColour(5);
        assertEquals(50, activity.getCaptionStyle().getTextStrokeWidth());
        assertEquals(50, stroke.seekBar.getProgress());

        SliderFragment shadow = slider(R.id.shadow_slider_fragment_container);
        shadow.colorBox.performClick();
        idle();
        // Per the test name, the default shadow cannot be seen; choosing its colour raises the
        // opacity to 100 and stores the colour in #RRGGBB form.
        pickPaletteColour(6);
        assertEquals(100, activity.getCaptionStyle().getTextShadowOpacity());
        assertEquals(String.format("#%06X", Color.parseColor(ColorPalette.COLORS[6]) & 0xFFFFFF),
                activity.getCaptionStyle().getTextShadowColor());
    }

    @Test
    public void topAlignmentMovesTheVerticalOffsetToTheTop() throws Exception {
        activity = startWithDefaultStyle();
        // Style tab 2 holds the vertical alignment list, whose row 0 is TOP.
        clickItem((RecyclerView) activity.findViewById(R.id.styleTabList), 2);
        clickItem((RecyclerView) activity.findViewById(R.id.captionStyleOverlayVerticalList), 0);
        assertEquals(CaptionVerticalAlignment.TOP, activity.getCaptionStyle().getVerticalAlignment());
        // Choosing TOP sets the vertical offset to 95, and the offset slider's seek bar follows.
        assertEquals(95, activity.getCaptionStyle().getVerticalOffset());
        assertEquals(95, slider(R.id.vertical_offset_slider_fragment_container).seekBar.getProgress());
    }
}
