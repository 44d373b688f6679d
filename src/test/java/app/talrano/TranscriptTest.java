/*
 * Tests Transcript editing on hand-built clips: deleting words and cutting their text from an
 * unsynced caption, shortening listed silences, and inserting and removing clips. Each case is
 * checked through the caption text, clip offsets, the total duration and word positions.
 */
package app.talrano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.caption.WordTrack;
import app.server.upload.BuildConfigInfo.LanguageCode;

import com.valnotix.vrew.android.model.CaptionMode;
import com.valnotix.vrew.android.model.CaptionStyle;
import com.valnotix.vrew.android.model.WordType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TranscriptTest {

    private static Word word(String text, long start, long end) {
        // Empty text makes a silent word; any other text a normal one.
        return new Word(text, start, end, text.isEmpty() ? WordType.SILENT : WordType.NORMAL, true);
    }

    private static Clip clip(LanguageCode language, String caption, Word... words) {
        // Every clip is UNSYNC, so its caption text is kept apart from its words.
        return new Clip(new ArrayList<>(Arrays.asList(words)), caption, CaptionMode.UNSYNC, language);
    }

    private static Transcript transcript(LanguageCode language, Clip... clips) {
        return new Transcript(new ArrayList<>(Arrays.asList(clips)), language, CaptionStyle.Companion.getDefault());
    }

    @Test
    public void deletingAWordCutsItsWordFromAnUnsyncCaption() {
        Transcript transcript = transcript(LanguageCode.ENGLISH, clip(LanguageCode.ENGLISH, "Hello, big world!",
                word("Hello", 0, 500), word("", 500, 700), word("big", 700, 1000), word("world", 1000, 1500)));

        // Deletes "big", the third word, after the silence.
        WordPosition next = transcript.deleteWords(List.of(new WordPosition(0, 2)));

        Clip clip = transcript.clips.get(0);
        // Only "big" and its following space are cut; the comma and exclamation mark stay.
        assertEquals("Hello, world!", clip.caption);
        assertEquals(CaptionMode.UNSYNC, clip.captionMode);
        assertEquals(3, clip.words.size());
        // The returned position (0, 2) now holds "world", the word after the deleted one.
        assertEquals(new WordPosition(0, 2), next);
        // 1500 ms minus the 300 ms of "big" gives 1200.
        assertEquals(1_200, transcript.totalDuration);
    }

    @Test
    public void deletingAWordOfASpaceLessLanguageCutsItsCharacters() {
        Transcript transcript = transcript(LanguageCode.JAPANESE, clip(LanguageCode.JAPANESE, "今日は、晴れ",
                word("今日", 0, 400), word("は", 400, 600), word("晴れ", 600, 1000)));

        transcript.deleteWords(List.of(new WordPosition(0, 1)));

        // With no spaces between words, only the characters of "は" are cut.
        assertEquals("今日、晴れ", transcript.clips.get(0).caption);
    }

    @Test
    public void silenceTrimShortensTheListedWordsAndShiftsTheClipsAfter() {
        Transcript transcript = transcript(LanguageCode.ENGLISH,
                clip(LanguageCode.ENGLISH, "a", word("a", 0, 400), word("", 400, 1000)),
                clip(LanguageCode.ENGLISH, "b", word("", 1000, 1100), word("b", 1100, 1500)));

        ArrayList<WordPosition> silences = new ArrayList<>(List.of(new WordPosition(0, 1), new WordPosition(1, 0)));
        // The two listed silences are trimmed to at most 250 ms.
        transcript.adjustWordTimes(new WordTrack(silences, 250));

        Word trimmed = transcript.clips.get(0).words.get(1);
        // The 600 ms silence from 400 to 1000 shrinks to 250 ms, so it ends at 400 + 250 = 650.
        assertEquals(650, trimmed.endTime);
        assertEquals(250, trimmed.durationMs);
        // A trimmed word is no longer marked confirmed.
        assertFalse(trimmed.confirmed);
        // a word already shorter than the limit keeps its length
        assertEquals(100, transcript.clips.get(1).words.get(0).durationMs);
        // Clip 1 starts where clip 0 now ends: 400 + 250 = 650.
        assertEquals(650, transcript.clips.get(1).cachedOffset);
        // 650 + 100 of silence + 400 of "b" gives 1150.
        assertEquals(1_150, transcript.totalDuration);
        // 760 is 650 + 110, just past the 100 ms silence, so it falls in "b" at (1, 1).
        assertEquals(new WordPosition(1, 1), transcript.findWordPosition(760));
    }

    @Test
    public void clipsInsertedAndRemovedKeepTheOffsets() {
        Clip a = clip(LanguageCode.ENGLISH, "a", word("a", 0, 1000));
        Clip d = clip(LanguageCode.ENGLISH, "d", word("d", 0, 400));
        Transcript transcript = transcript(LanguageCode.ENGLISH, a, d);

        transcript.insertClips(1, List.of(clip(LanguageCode.ENGLISH, "b", word("b", 0, 300)),
                clip(LanguageCode.ENGLISH, "c", word("c", 0, 200))));
        // Offsets are a 0, b 1000, c 1300 and d 1500; adding d's 400 gives a total of 1900.
        assertEquals(1_500, transcript.clips.get(3).cachedOffset);
        assertEquals(1_900, transcript.totalDuration);
        // c's first word starts at its clip offset of 1300.
        assertEquals(1_300, (long) transcript.getStartTimeAt(new WordPosition(2, 0)));

        // the clip after the removed ones takes their place
        assertEquals(1, transcript.removeClips(List.of(1, 2)));
        assertEquals(List.of(a, d), transcript.clips);
        assertEquals(1_000, d.cachedOffset);

        // removing every clip leaves one empty placeholder clip
        assertEquals(0, transcript.removeClips(List.of(0, 1)));
        assertEquals(1, transcript.clips.size());
        // The placeholder holds a single silent word, and the total duration drops to 0.
        assertEquals(WordType.SILENT, transcript.clips.get(0).words.get(0).type);
        assertEquals(0, transcript.totalDuration);
    }
}
