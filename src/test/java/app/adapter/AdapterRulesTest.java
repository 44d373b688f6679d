/*
 * Drives the list adapters through real RecyclerViews inside a Robolectric activity and checks
 * what each adapter reports when a row is tapped or long-pressed, and how its rows look after they
 * are bound again. show attaches an adapter to a new vertical list and lays it out once, so rows
 * exist as children in adapter order. A click only changes adapter state, so a test calls layout
 * again before it reads the redrawn rows. Every listener appends to events, and each test compares
 * that list with the exact sequence it expects.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valnotix.vrew.android.R;
import com.valnotix.vrew.android.activity.PhotosPickerActivity;
import com.valnotix.vrew.android.model.CaptionStyle;
import com.valnotix.vrew.android.model.WordType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.server.upload.BuildConfigInfo;
import app.talrano.Clip;
import app.talrano.Selection;
import app.talrano.Transcript;
import app.talrano.Word;
import app.talrano.WordPosition;

@RunWith(RobolectricTestRunner.class)
public class AdapterRulesTest {
    /**
     * JUnit builds a new instance for every test method, so each test gets its own activity and an
     * empty events list.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final List<Object> events = new ArrayList<>();

    /**
     * Returns the list after one measure and layout pass, so getChildAt(n) is the row bound at
     * adapter position n. That holds only while every row fits in the 4000 px height, as it does
     * for these short lists.
     */
    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        layout(list);
        return list;
    }

    /**
     * Exact measure specs give the list a fixed 1080 by 4000 size that does not depend on the
     * activity window; measure followed by layout is what makes the adapter bind the visible rows.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    @Test
    public void tappingASwatchReportsItsColourAndMovesTheCheck() {
        ColorAdapter adapter = new ColorAdapter(activity, Arrays.asList(Color.RED, Color.GREEN, Color.WHITE));
        // The listener receives the swatch's colour value, not its position, so tapping the second
        // swatch must record Color.GREEN.
        adapter.listener = color -> events.add(color);
        RecyclerView list = show(adapter);
        list.getChildAt(1).performClick();
        // The check mark is drawn only when rows are bound, so the list is laid out again before
        // imageView visibility is read as the check.
        layout(list);
        assertEquals(List.of(Color.GREEN), events);
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.imageView).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.imageView).getVisibility());
    }

    @Test
    public void tappingALanguageMovesTheSingleCheck() {
        List<TitleAndLanguage> languages = Arrays.asList(new TitleAndLanguage(R.string.app_name, BuildConfigInfo.LanguageCode.KOREAN),
                new TitleAndLanguage(R.string.app_name, BuildConfigInfo.LanguageCode.ENGLISH));
        // The first language starts out checked, so the tap must both check the second language
        // and clear the first.
        languages.get(0).isChecked = true;
        LanguageListAdapter adapter = new LanguageListAdapter(activity, languages);
        show(adapter).getChildAt(1).performClick();
        // selectedIndex follows the tapped position, which is 1 here.
        assertEquals(1, adapter.selectedIndex);
        assertTrue(languages.get(1).isChecked);
        assertFalse(languages.get(0).isChecked);
    }

    @Test
    public void editMenuTapRunsTheCommandAndLongPressSelectsAll() {
        EditMenuAdapter adapter = new EditMenuAdapter(0, activity);
        adapter.clickListener = new EditTabAdapter.EditTabListener() {
            // Each callback records a fixed word with the item, so the assertion shows which of
            // the two callbacks each gesture reached.
            @Override public void onItemLongClick(EditMenuItem item, View view) { events.add("command " + item); }
            @Override public void onItemClick(EditMenuItem item, View view) { events.add("tap " + item); }
        };
        RecyclerView list = show(adapter);
        // The positions are looked up by value, so the test does not depend on where COPY and
        // SELECT sit in the menu.
        int copy = adapter.items.indexOf(EditMenuItem.COPY);
        int select = adapter.items.indexOf(EditMenuItem.SELECT);
        list.getChildAt(copy).performClick();
        list.getChildAt(select).performLongClick();
        assertEquals(List.of("command COPY", "tap SELECT"), events);

        ((Selection) Selection.DEFAULT.getValue()).setMultiSelect(true);
        // Multi-select has just been turned on through Selection.DEFAULT, and the rows are bound
        // again so the SELECT row shows the deselect label. The line after the check turns it back
        // off.
        layout(list);
        TextView label = list.getChildAt(select).findViewById(R.id.textView);
        assertEquals(activity.getString(R.string.menu_deselect), label.getText().toString());
        ((Selection) Selection.DEFAULT.getValue()).setMultiSelect(false);
    }

    @Test
    public void tappingAThumbnailReportsItsSectionAndPosition() {
        // The first group, "yesterday", holds only the first video, and the second group, "today",
        // holds both, so item 1 of section 1 is the second video.
        List<PhotosPickerActivity.Video> videos = Arrays.asList(new PhotosPickerActivity.Video(Uri.parse("guide://a"), "today", 3),
                new PhotosPickerActivity.Video(Uri.parse("guide://b"), "today", 4));
        ArrayList<PhotosPickerActivity.VideosWithDate> groups = new ArrayList<>(List.of(new PhotosPickerActivity.VideosWithDate("yesterday", videos.subList(0, 1)),
                new PhotosPickerActivity.VideosWithDate("today", videos)));
        DateGroupAdapter adapter = new DateGroupAdapter(groups);
        adapter.listener = (view, section, item) -> events.add(section + "/" + item);
        RecyclerView list = show(adapter);
        // Each date row holds its own nested thumbnail list, which has to be laid out on its own
        // before its children exist.
        RecyclerView thumbnails = list.getChildAt(1).findViewById(R.id.recyclerViewVideos);
        layout(thumbnails);
        thumbnails.getChildAt(1).performClick();
        // The listener gets the section index and then the item index within that section, so the
        // second thumbnail of the second group gives "1/1".
        assertEquals(List.of("1/1"), events);
    }

    @Test
    public void transcriptShowsOneRowPerClipAndReportsTheTappedWord() {
        BuildConfigInfo.LanguageCode english = BuildConfigInfo.LanguageCode.ENGLISH;
        // The two clips hold one word and two words, and each caption is its clip's words joined
        // by a space.
        List<Clip> clips = new ArrayList<>(List.of(
                new Clip(List.of(new Word("Hello", 0, 500, WordType.NORMAL, false)), "Hello", english),
                new Clip(List.of(new Word("big", 500, 900, WordType.NORMAL, false), new Word("world", 900, 1500, WordType.NORMAL, false)), "big world", english)));
        TranscriptAdapter adapter = new TranscriptAdapter(activity, new Transcript(clips, english, CaptionStyle.Companion.getDefault()), true);
        adapter.listener = new TranscriptAdapter.Listener() {
            @Override public void onItemClick(WordPosition position, View view) { events.add(position.line + ":" + position.column); }
            @Override public void onItemLongClick(View view, int i) { }
            @Override public void onItemLongClickAt(WordPosition position, View view) { }
            @Override public void onCaptionClick(View view, int i) { }
            @Override public void onPlayClick(View view, int i) { }
        };
        RecyclerView list = show(adapter);
        // One row per clip gives two children.
        assertEquals(2, list.getChildCount());
        assertEquals("big world", ((TextView) list.getChildAt(1).findViewById(R.id.textViewCaption)).getText().toString());
        // A clip's words sit in a nested list inside its row; that list needs its own layout pass
        // before it can be clicked.
        RecyclerView words = list.getChildAt(1).findViewById(R.id.recyclerViewClip);
        layout(words);
        words.getChildAt(1).performClick();
        // line is the clip index and column is the word index within that clip, so tapping "world"
        // in the second clip gives "1:1".
        assertEquals(List.of("1:1"), events);
    }
}
