package com.valnotix.vrew.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.captionstyle.CaptionBackgroundFragment;
import app.captionstyle.ColorPickerFragment2;
import app.captionstyle.ColorPickerFragment3;
import app.captionstyle.SliderFragment;
import app.palette.ColorPalette;
import app.talrano.LocalPreferences;
import app.talrano.ProjectStorage;

import com.valnotix.vrew.android.R;
import com.valnotix.vrew.android.model.CaptionBackgroundType;
import com.valnotix.vrew.android.model.CaptionStyle;
import com.valnotix.vrew.android.model.CaptionVerticalAlignment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class EditDefaultCaptionStyleActivityTest {
    static final String STYLE = "com.valnotix.vrew.android.DEFAULT_CAPTION_STYLE";
    final Context context = RuntimeEnvironment.getApplication();
    final Uri video = Uri.parse("file:///sdcard/clip.mp4");
    EditDefaultCaptionStyleActivity activity;

    @Before
    public void frameAndVideoSize() throws Exception {
        DataSource source = DataSource.toDataSource(context, video);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "180");
        // the frame that the style tab saved before opening the editor
        File thumbnail = (File) ProjectStorage.getInstance(context).thumbnailFile.getValue();
        try (FileOutputStream out = new FileOutputStream(thumbnail)) {
            Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent styleIntent(Context context, String videoUri, CaptionStyle style, String text) {
        return new Intent(context, EditDefaultCaptionStyleActivity.class)
                .putExtra("com.valnotix.vrew.android.VIDEO_URI", videoUri)
                .putExtra(STYLE, style)
                .putExtra("com.valnotix.vrew.android.DEFAULT_CAPTION_TEXT", text);
    }

    /** Starts the editor as the editor's launcher would, with a style, and returns that style. */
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
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    ColorPickerFragment2 picker() {
        return (ColorPickerFragment2) activity.getSupportFragmentManager().findFragmentById(R.id.frame_edit_color);
    }

    /** Picks palette colour index in the open picker and closes it with Back. */
    void pickPaletteColour(int index) {
        ColorPickerFragment3 palette = (ColorPickerFragment3)
                picker().getChildFragmentManager().findFragmentById(R.id.second_color_picker_fragment_container);
        clickItem((RecyclerView) palette.getView(), index);
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
    }

    @Test
    public void sizeColourAndBackgroundAreEditedAndApplyReturnsTheStyle() {
        CaptionStyle given = CaptionStyle.Companion.getDefault();
        activity = start(styleIntent(context, video.toString(), given, "Hello"));

        SliderFragment size = slider(R.id.frame_font_size);
        size.getView().findViewById(R.id.slider_header).performClick();
        size.getView().findViewById(R.id.slider_plus).performClick();
        size.getView().findViewById(R.id.slider_plus).performClick();
        assertEquals(26, activity.getCaptionStyle().getFontSize());
        assertEquals("26", size.valueText.getText().toString());

        // one slider open at a time
        SliderFragment stroke = slider(R.id.stroke_slider_fragment_container);
        stroke.getView().findViewById(R.id.slider_header).performClick();
        assertTrue(stroke.expanded);
        assertFalse(size.expanded);

        size.colorBox.performClick();
        idle();
        assertTrue(picker().isVisible());
        pickPaletteColour(3);
        assertFalse(picker().isVisible());
        int red = Color.parseColor(ColorPalette.COLORS[3]);
        assertEquals(String.format("#%06X", red & 0xFFFFFF), activity.getCaptionStyle().getTextColor());
        // the colour is first among the recent colours kept in the preferences
        assertEquals(red, (int) ((LocalPreferences) LocalPreferences.companion.get(context)).getRecentUsedColors().get(0));

        clickItem((RecyclerView) activity.findViewById(R.id.styleTabList), 1);
        CaptionBackgroundFragment background = (CaptionBackgroundFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.background_color_picker_fragment_container);
        clickItem((RecyclerView) background.binding.seekBar, CaptionBackgroundType.BOX.ordinal());
        assertEquals(CaptionBackgroundType.BOX, activity.getCaptionStyle().getBackgroundType());

        activity.findViewById(R.id.applyButton).findViewById(R.id.confirm_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        CaptionStyle returned = (CaptionStyle) shadowOf(activity).getResultIntent().getSerializableExtra(STYLE);
        assertEquals(26, returned.getFontSize());
        assertEquals(CaptionBackgroundType.BOX, returned.getBackgroundType());
        assertEquals(activity.getCaptionStyle().getTextColor(), returned.getTextColor());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aColourForAZeroWidthStrokeOrAnUnseenShadowGivesItAWidthOrOpacity() {
        activity = start(styleIntent(context, video.toString(), CaptionStyle.Companion.getDefault(), "Hello"));
        SliderFragment stroke = slider(R.id.stroke_slider_fragment_container);
        stroke.colorBox.performClick();
        idle();
        pickPaletteColour(5);
        assertEquals(50, activity.getCaptionStyle().getTextStrokeWidth());
        assertEquals(50, stroke.seekBar.getProgress());

        SliderFragment shadow = slider(R.id.shadow_slider_fragment_container);
        shadow.colorBox.performClick();
        idle();
        pickPaletteColour(6);
        assertEquals(100, activity.getCaptionStyle().getTextShadowOpacity());
        assertEquals(String.format("#%06X", Color.parseColor(ColorPalette.COLORS[6]) & 0xFFFFFF),
                activity.getCaptionStyle().getTextShadowColor());
    }

    @Test
    public void topAlignmentMovesTheVerticalOffsetToTheTop() {
        activity = start(styleIntent(context, video.toString(), CaptionStyle.Companion.getDefault(), "Hello"));
        clickItem((RecyclerView) activity.findViewById(R.id.styleTabList), 2);
        clickItem((RecyclerView) activity.findViewById(R.id.captionStyleOverlayVerticalList), 0);
        assertEquals(CaptionVerticalAlignment.TOP, activity.getCaptionStyle().getVerticalAlignment());
        assertEquals(95, activity.getCaptionStyle().getVerticalOffset());
        assertEquals(95, slider(R.id.vertical_offset_slider_fragment_container).seekBar.getProgress());
    }
}
