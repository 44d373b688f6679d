/*
 * Checks how RawTranscript lays out timed words in clips, and that a Transcript built from it
 * keeps the same total length. describe renders each clip as its words with start and end in
 * milliseconds and joins the clips with a bar, so a whole clip layout is compared as one string.
 * The first test reads a server transcript fixture from the test resources; the second builds
 * placeholder clips from a length alone.
 */
package com.valnotix.vrew.android.model;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.caption.WordClipsKt;
import app.talrano.Transcript;
import app.talrano.ServerTranscript;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RawTranscriptTest {

    private static String describe(List<RawClip> clips) {
        List<String> out = new ArrayList<>();
        for (RawClip clip : clips) {
            StringBuilder text = new StringBuilder();
            for (RawWord word : clip.getWords()) {
                // Normal words print their text and other words their type name, so a silence
                // reads SILENT.
                text.append(word.getType() == WordType.NORMAL ? word.getText() : word.getType().name())
                        .append(' ').append(word.getStartTimeMs()).append('-').append(word.getEndTimeMs()).append(' ');
            }
            out.add(text.toString().trim());
        }
        return String.join(" | ", out);
    }

    @Test
    public void serverTranscriptCoversTheVideoWithSilencesAndSplitsLongParagraphs() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String json;
        try (InputStream in = getClass().getResourceAsStream("/model/transcript.json")) {
            json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // 11,004 ms is passed as the video length.
        RawTranscript raw = new RawTranscript(context, new ServerTranscript(new JSONObject(json)), 11_004);

        // The stored duration is 11,000 ms rather than the 11,004 given, and the last clip ends
        // there as well.
        assertEquals(11_000, raw.getDurationMs());
        assertEquals("en", raw.getLanguage());
        assertEquals(CaptionStyle.Companion.getDefault(), raw.getCaptionStyle());
        // a lead-in of 600 ms is its own clip; a 50 ms gap is absorbed by the word before it, a
        // 500 ms gap becomes a SILENT word; the 9 s paragraph is cut at 5 s
        assertEquals("SILENT 0-600"
                + " | Hello 600-1050 world 1050-1500 SILENT 1500-2000"
                + " | a 2000-3000 b 3000-4000 c 4000-5000 d 5000-6000 e 6000-7000"
                + " | f 7000-8000 g 8000-9000 h 9000-10000 i 10000-11000", describe(raw.getClips()));
        // Transcript built from the raw form reports the same total.
        assertEquals(11_000, new Transcript(raw).totalDuration);
    }

    @Test
    public void wordlessTranscriptHasOneSecondWordsInClipsOfThree() {
        // makeClips fills 7,500 ms with one-second SOUND words, three per clip, so the last clip
        // holds a full word and then one cut to 500 ms.
        ArrayList clips = WordClipsKt.makeClips(7_500, WordType.SOUND);
        RawTranscript raw = new RawTranscript(clips, "en", 7_500, CaptionStyle.Companion.getDefault());

        assertEquals("SOUND 0-1000 SOUND 1000-2000 SOUND 2000-3000"
                + " | SOUND 3000-4000 SOUND 4000-5000 SOUND 5000-6000"
                + " | SOUND 6000-7000 SOUND 7000-7500", describe(raw.getClips()));
        Transcript transcript = new Transcript(raw);
        assertEquals(7_500, transcript.totalDuration);
        // In Transcript, the second word of the third clip carries [?] as its text.
        assertEquals("[?]", transcript.clips.get(2).words.get(1).text);
    }
}
