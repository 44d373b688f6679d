/*
 * Builds and holds a serializable transcript: language code, caption style, total duration in
 * milliseconds and an ordered list of clips of timed words. It can be built from a live
 * Transcript, a server transcript, explicit parts, or the two older stored shapes. The server path
 * does the real work: it rounds the duration, turns gaps between words into silent words, corrects
 * spelling through Localizer, and lets divideWell split each paragraph into clips, with
 * getNextWord and checkValidity finding each word's successor across paragraphs.
 */
package com.valnotix.vrew.android.model;

import app.caption.Localizer;
import app.caption.WordClipsKt;

import app.talrano.Clip;
import app.talrano.EntryList;
import app.talrano.ServerWord;
import app.talrano.Transcript;
import app.talrano.ServerTranscript;
import app.talrano.WordPosition;

import app.server.upload.BuildConfigInfo;

import kotlin.collections.CollectionsKt;

import kotlin.ranges.RangesKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import android.content.Context;

import androidx.annotation.Keep;

import legacy.RawClipV0_0_2;
import legacy.RawTranscriptV0_0_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Keep
public final class RawTranscript implements Serializable {

    private final String language;
    private final CaptionStyle captionStyle;
    private final List<RawClip> clips;
    private final long durationMs;

    public RawTranscript(Transcript transcript) {
        Intrinsics.checkNotNullParameter(transcript, "transcript");

        // Converts the live transcript's clips one by one, keeping their order; the list is
        // presized to the clip count, or 10 if the size is not known.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(transcript.clips, 10));
        Iterator<Clip> it = transcript.clips.iterator();
        while (it.hasNext()) {
            arrayList.add(new RawClip(it.next()));
        }
        this.clips = arrayList;
        this.language = transcript.language.code;
        this.durationMs = transcript.totalDuration;
        this.captionStyle = transcript.captionStyle;
    }

    public RawTranscript(Context context, ServerTranscript transcriptJson, long duration) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(transcriptJson, "transcriptJson");

        this.language = transcriptJson.language;
        // The larger of the given and server durations is kept, then truncated to whole 10 ms,
        // e.g. 12347 becomes 12340; this rounded value also ends the last word below.
        duration = Long.max(duration, transcriptJson.totalDurationMs);
        duration = duration / 10 * 10;
        this.durationMs = duration;
        this.captionStyle = WordClipsKt.loadCaptionStyle(context);

        List<EntryList> paragraphs = transcriptJson.paragraphs;
        // With no paragraphs, a zero duration gives one clip holding a single empty silent word at
        // 0–0; otherwise makeClips fills the whole duration with SOUND clips.
        if (paragraphs.isEmpty()) {
            if (this.durationMs == 0) {
                this.clips = CollectionsKt.listOf(new RawClip(CollectionsKt.listOf(
                    new RawWord("", 0, 0, WordType.SILENT))));
            } else {
                this.clips = WordClipsKt.makeClips(this.durationMs, WordType.SOUND);
            }
            return;
        }

        ArrayList<RawClip> rawClips = new ArrayList<>();
        // Unknown language codes fall back to English for the spelling correction below.
        BuildConfigInfo.LanguageCode current = BuildConfigInfo.LanguageCode.Companion.fromCode(this.language);
        if (current == null) current = BuildConfigInfo.LanguageCode.ENGLISH;

        int paragraphCount = 0;
        // ready stays true only if the first word starts within 100 ms of zero; that first word is
        // then stretched back to start at 0.
        boolean ready = true;
        for (EntryList paragraph : paragraphs) {
            paragraphCount += 1;
            int paragraphIndex = paragraphCount - 1;
            if (paragraphIndex < 0) CollectionsKt.throwIndexOverflow();

            ArrayList<RawWord> rawWords = new ArrayList<>();
            if (paragraphIndex == 0) {
                // Leading gap before the first word: 500 ms or more becomes its own silent clip or
                // clips ahead of the paragraph, while 101 to 499 ms becomes a silent word opening
                // the first clip, e.g. a start of 300 gives silence 0–300. The first paragraph
                // must hold at least one word for get(0).
                long startTime = paragraph.entries.get(0).startTime;
                if (startTime >= 500) {
                    rawClips.addAll(divideWell(WordClipsKt.makeRawWords("", 0, startTime, WordType.SILENT)));
                    ready = false;
                } else if (startTime > 100) {
                    rawWords.addAll(WordClipsKt.makeRawWords("", 0, startTime, WordType.SILENT));
                    ready = false;
                }
            }

            int wordCount = 0;
            for (ServerWord word : paragraph.entries) {
                wordCount += 1;
                int wordIndex = wordCount - 1;
                if (wordIndex < 0) CollectionsKt.throwIndexOverflow();

                String text = word.text;
                long startTime = word.startTime;
                long endTime = word.endTime;

                boolean isFirstWord = (paragraphIndex == 0 && wordIndex == 0);
                // The following word may open the next paragraph; after the last word there is
                // none, and the rounded duration serves as the end.
                ServerWord nextWord = getNextWord(new WordPosition(paragraphIndex, wordIndex), transcriptJson);
                long _endTime = nextWord != null ? nextWord.startTime : duration;
                // a gap of at most 100 ms is absorbed into the word itself
                boolean emptyWord = _endTime - endTime <= 100;
                final Localizer localizer = (Localizer) Localizer.factory.getInstance(context);
                String correctedText = localizer.correctOrthography(text, current);
                // E.g. a word ending at 1200 whose successor starts at 1280 is stretched to 1280;
                // if the successor starts at 1500, the word keeps 1200 and a silent word 1200–1500
                // follows.
                rawWords.addAll(WordClipsKt.makeRawWords(correctedText,
                        isFirstWord && ready ? 0 : startTime,
                        emptyWord ? _endTime : endTime,
                        word.type));

                if (!emptyWord) {
                    rawWords.addAll(WordClipsKt.makeRawWords("", endTime, _endTime, WordType.SILENT));
                }
            }

            // Each paragraph's words, with any short leading silence, are split on their own, so
            // no clip spans two paragraphs.
            rawClips.addAll(divideWell(rawWords));
        }
        this.clips = rawClips;
    }

    public RawTranscript(List<RawClip> clips,
                         String language,
                         long durationMs,
                         CaptionStyle captionStyle) {
        Intrinsics.checkNotNullParameter(clips, "clips");
        Intrinsics.checkNotNullParameter(language, "language");
        Intrinsics.checkNotNullParameter(captionStyle, "captionStyle");
        this.clips = clips;
        this.language = language;
        this.durationMs = durationMs;
        this.captionStyle = captionStyle;
    }

    public RawTranscript(RawTranscriptV0_0_2 rawTranscriptV0_0_2) {
        Intrinsics.checkNotNullParameter(rawTranscriptV0_0_2, "rawTranscriptV0_0_2");
        // Converts each version 0.0.2 clip in order; that shape has no caption style, so the
        // default is used.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(rawTranscriptV0_0_2.getClips(), 10));
        for (RawClipV0_0_2 it : rawTranscriptV0_0_2.getClips()) {
            arrayList.add(new RawClip(it));
        }

        this.clips = arrayList;
        this.language = rawTranscriptV0_0_2.getLanguage();
        this.durationMs = rawTranscriptV0_0_2.getDurationMs();
        this.captionStyle = CaptionStyle.Companion.getDefault();
    }

    public RawTranscript(RawTranscriptV0_0_4 rawTranscriptV0_0_4) {
        Intrinsics.checkNotNullParameter(rawTranscriptV0_0_4, "rawTranscriptV0_0_4");
        // The version 0.0.4 clip list is reused as it is, and the default caption style is filled
        // in.
        this.clips = rawTranscriptV0_0_4.getClips();
        this.language = rawTranscriptV0_0_4.getLanguage();
        this.durationMs = rawTranscriptV0_0_4.getDurationMs();
        this.captionStyle = CaptionStyle.Companion.getDefault();
    }

    /**
     * True when both indices fall inside the paragraph list and that paragraph's words; the line
     * bounds are checked before the lookup, so it never goes out of range.
     */
    private boolean checkValidity(WordPosition position, ServerTranscript transcriptJson) {
        return position.line < transcriptJson.paragraphs.size() && position.line >= 0 &&
                position.column < ((EntryList) transcriptJson.paragraphs.get(position.line)).entries.size()
                && position.column >= 0;
    }

    /**
     * Tries the next word in the same paragraph, then the first word of the next paragraph;
     * returns null after the last word, and also when the next paragraph is empty.
     */
    private ServerWord getNextWord(WordPosition curPosition, ServerTranscript transcriptJson) {
        WordPosition newPos = new WordPosition(curPosition.line, curPosition.column + 1);
        if (checkValidity(newPos, transcriptJson)) {
            return ((EntryList) transcriptJson.paragraphs.get(newPos.line)).entries.get(newPos.column);
        } else {
            newPos = new WordPosition(curPosition.line + 1, 0);
            if (checkValidity(newPos, transcriptJson)) {
                return ((EntryList) transcriptJson.paragraphs.get(newPos.line)).entries.get(newPos.column);
            } else {
                return null;
            }
        }
    }

    /**
     * Splits words into clips by their summed spans; 8000 ms or less stays one clip. Otherwise a
     * new clip starts before the word that would push the running span past 5000 ms, provided the
     * current clip has a word and at least 3 words remain. E.g. five 2000 ms words: the cut comes
     * at the third (6000 > 5000), giving clips of 2 and 3 words; the fifth also passes 5000 but
     * only one word remains.
     */
    private List<RawClip> divideWell(List<RawWord> rawWords) {
        long durationSum = 0;
        for (RawWord word : rawWords) {
            durationSum += word.getEndTimeMs() - word.getStartTimeMs();
        }

        if (durationSum <= 8000) {
            return CollectionsKt.listOf(new RawClip(rawWords));
        }

        List<RawClip> clips = new ArrayList<>();
        int startIdx = 0;
        long duration = 0;
        int count = 0;
        for (RawWord word : rawWords) {
            count += 1;
            int i = count - 1;
            if (i < 0) CollectionsKt.throwIndexOverflow();

            long thisDuration = word.getEndTimeMs() - word.getStartTimeMs();
            boolean longEnough = duration + thisDuration > 5000;
            boolean canDivide = (rawWords.size() - i) >= 3 && (i - startIdx) > 0;
            if (longEnough && canDivide) {
                clips.add(new RawClip(CollectionsKt.slice(rawWords, RangesKt.until(startIdx, i))));
                duration = 0;
                startIdx = i;
            }
            // The word that triggered a cut counts toward the new clip's running span.
            duration += thisDuration;
        }

        // The remaining words always form the last clip; slices are half-open index ranges.
        clips.add(new RawClip(CollectionsKt.slice(rawWords, RangesKt.until(startIdx, rawWords.size()))));

        return clips;
    }

    public List<RawClip> getClips() {
        return clips;
    }

    public String getLanguage() {
        return language;
    }

    public long getDurationMs() {
        return durationMs;
    }

    public CaptionStyle getCaptionStyle() { return captionStyle; }

    @Override
    public String toString() {
        // Lists each clip's text on its own line with no item limit; trimIndent drops the blank
        // first and last lines and the common indentation.
        return StringsKt.trimIndent("\n" +
                "RawTranscript(" + language + ", duration: " + durationMs + "ms,\n" +
                "\tcaptionStyle: " + captionStyle + ",\n" +
                "\t[\n" + CollectionsKt.joinToString(clips, ",\n", "", "", -1, "...", ClipTextMapper.instance)
                + "\n\t]\n)\n\t\t");
    }
}
