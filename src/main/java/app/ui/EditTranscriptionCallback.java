/*
 * Receives transcription events for the edit screen. Progress and state changes are pushed into
 * the editor view model's live data. A finished transcript is opened in the activity and then
 * described by a series of analytics events about the video and the transcript. Those events run
 * only after the transcriber reference is cleared and the project is opened. Finally, a preference
 * flag is set once to record that the user has started a new project.
 */
package app.ui;

import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;
import android.util.Size;

import com.valnotix.vrew.android.activity.EditActivity;
import com.valnotix.vrew.android.model.RawTranscript;
import com.valnotix.vrew.android.model.WordType;

import java.util.ArrayList;
import java.util.Collection;

import analytics.GaTrackingKt;
import analytics.TimingCategory;
import analytics.TranscribingAction;
import analytics.TranscribingCompleteAction;
import analytics.WordTypeFormatter;

import app.caption.MediaUtilsKt;
import app.server.upload.TranscribingListener;
import app.server.upload.TranscribingState;
import app.ui2.EditorViewModel;
import app.talrano.Clip;
import app.talrano.LocalPreferences;
import app.talrano.Settings;
import app.talrano.Transcript;
import app.talrano.Word;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class EditTranscriptionCallback implements TranscribingListener {

    public final EditActivity activity;

    public EditTranscriptionCallback(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgress(int progress) {
        // MutableLiveData.setValue must run on the main thread, so this listener has to be called
        // there; the same holds for onStateChanged.
        Log.d("EditActivity", "ISTTTaskWorkerCallback: setProgress: " + progress);
        ((EditorViewModel) this.activity.playbackViewModel$delegate.getValue()).progress.setValue(progress);
    }

    @Override
    public final void onTranscript(RawTranscript rawTranscript) {
        String range;
        // Elapsed time since transcribeStartTime is logged first, so it does not include the
        // project opening below.
        GaTrackingKt.logTiming(this.activity, TimingCategory.transcribing, System.currentTimeMillis() - this.activity.transcribeStartTime);
        this.activity.transcriber = null;
        this.activity.openProject(rawTranscript);
        GaTrackingKt.logTranscribing(this.activity, TranscribingAction.transcribingCompleted, "new_" + ((Settings) this.activity.projectStore.getValue()).projectId);
        // Microseconds are divided by 1,000,000 to get seconds, e.g. 95,000,000 µs gives 95.0 s.
        double durationSeconds = ((double) MediaUtilsKt.getDurationMicros(this.activity.getVideoUri(), this.activity)) / ((double) 1000000);
        EditActivity activity = this.activity;
        GaTrackingKt.logTranscribingComplete(activity, TranscribingCompleteAction.transcribingCompletedVideoDurationValue, String.valueOf(durationSeconds));
        double sixty = 60;
        // Bucket upper bounds are inclusive: exactly 10 s is "0s~10s", while 10.5 s is "10s~30s".
        if (durationSeconds <= ((double) 10)) {
            range = "0s~10s";
        } else if (durationSeconds <= ((double) 30)) {
            range = "10s~30s";
        } else if (durationSeconds <= sixty) {
            range = "30s~1m";
        } else {
            // Past one minute the buckets are in minutes: 95 s is 1.58 min and gives "1m~2m", and
            // 7,300 s is 121.7 min and gives "2h~".
            double minutes = durationSeconds / sixty;
            range = minutes <= 2.0d ? "1m~2m" : minutes <= 3.0d ? "2m~3m" : minutes <= 4.0d ? "3m~4m" : minutes <= 5.0d ? "4m~5m" : minutes <= 6.0d ? "5m~6m" : minutes <= 7.0d ? "6m~7m" : minutes <= 8.0d ? "7m~8m" : minutes <= 9.0d ? "8m~9m" : minutes <= 10.0d ? "9m~10m" : minutes <= 20.0d ? "10m~20m" : minutes <= 30.0d ? "20m~30m" : minutes <= 40.0d ? "30m~40m" : minutes <= 50.0d ? "40m~50m" : minutes <= sixty ? "50m~1h" : minutes <= 120.0d ? "1h~2h" : "2h~";
        }
        GaTrackingKt.logTranscribingComplete(activity, TranscribingCompleteAction.transcribingCompletedVideoDurationRange, range);
        EditActivity activity2 = this.activity;
        Size size = MediaUtilsKt.getVideoSize(activity2, activity2.getVideoUri());
        EditActivity activity3 = this.activity;
        // Size.toString yields width x height, e.g. "1920x1080".
        GaTrackingKt.logTranscribingComplete(activity3, TranscribingCompleteAction.transcribingCompletedVideoSize, size.toString());
        EditActivity activity4 = this.activity;
        GaTrackingKt.logTranscribingComplete(activity4, TranscribingCompleteAction.transcribingCompletedVideoRatio, MediaUtilsKt.reduceAspectRatio(size).toString());
        if (!MediaUtilsKt.hasAudioTrack(this.activity, this.activity.getVideoUri())) {
            EditActivity activity5 = this.activity;
            GaTrackingKt.logTranscribingComplete(activity5, TranscribingCompleteAction.transcribingCompletedContainNoAudioTrackAsset, null);
        }
        Uri videoUri = this.activity.getVideoUri();
        // A failed metadata read is not reported as a missing video track.
        boolean skipNoVideoLog;
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(this.activity, videoUri);
            String extractMetadata = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
            // Only a metadata value of "yes" suppresses the event; a null or any other value logs
            // the no-video-track event.
            skipNoVideoLog = extractMetadata != null && Intrinsics.areEqual(extractMetadata, "yes");
        } catch (Throwable th2) {
            th2.printStackTrace();
            skipNoVideoLog = true;
        } finally {
            // The finally block releases the retriever after both a successful read and a thrown
            // one.
            MediaUtilsKt.releaseQuietly(mediaMetadataRetriever);
        }
        if (!skipNoVideoLog) {
            EditActivity activity6 = this.activity;
            GaTrackingKt.logTranscribingComplete(activity6, TranscribingCompleteAction.transcribingCompletedContainNoVideoTrackAsset, null);
        }
        Transcript transcript = this.activity.transcript;
        // The clip, word and word-type counts are skipped entirely when the activity holds no
        // transcript.
        if (transcript != null) {
            EditActivity activity7 = this.activity;
            TranscribingCompleteAction transcribingCompleteAction = TranscribingCompleteAction.transcribingCompletedWordAndClipCount;
            // The value is "<clips>_<words>", e.g. 3 clips holding 4, 5 and 2 words give "3_11".
            StringBuilder builder = new StringBuilder();
            builder.append(transcript.clips.size());
            builder.append('_');
            int wordCount = 0;
            for (Clip clip : transcript.clips) {
                wordCount += clip.words.size();
            }
            builder.append(wordCount);
            GaTrackingKt.logTranscribingComplete(activity7, transcribingCompleteAction, builder.toString());
            EditActivity activity8 = this.activity;
            TranscribingCompleteAction transcribingCompleteAction2 = TranscribingCompleteAction.transcribingCompletedWordTypeCount;
            Iterable<Clip> clips = (Iterable) transcript.clips;
            // Each clip's words are concatenated into a new list ahead of those gathered so far;
            // the order does not affect the counts below.
            Object words = CollectionsKt.emptyList();
            for (Clip clip2 : clips) {
                words = CollectionsKt.plus((Iterable) clip2.words, (Collection) words);
            }
            Iterable<WordType> wordTypes = (Iterable) WordType.list;
            // There is one count per entry of WordType.list, in that list's order, and each counts
            // the words whose type is that exact instance.
            ArrayList counts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(wordTypes, 10));
            for (WordType wordType : wordTypes) {
                Iterable<Word> allWords = (Iterable) words;
                ArrayList<Word> matching = new ArrayList<>();
                for (Object obj : allWords) {
                    if (((Word) obj).type == wordType) {
                        matching.add((Word) obj);
                    }
                }
                counts.add(Integer.valueOf(matching.size()));
            }
            // Counts are joined with "_", with no prefix, suffix or truncation (limit -1), and
            // each element is rendered through WordTypeFormatter.
            GaTrackingKt.logTranscribingComplete(activity8, transcribingCompleteAction2, CollectionsKt.joinToString(counts, "_", "", "", -1, "...", WordTypeFormatter.INSTANCE));
        }
        Lazy preferenceStore = this.activity.preferenceStore;
        // The flag is written only when it is not yet set; apply updates the in-memory preferences
        // at once and writes to disk in the background.
        if (!((LocalPreferences) preferenceStore.getValue()).getFlag("USER_HAS_STARTED_NEW_PROJECT")) {
            SharedPreferences.Editor editor = ((LocalPreferences) preferenceStore.getValue()).getPreferences().edit();
            editor.putBoolean("USER_HAS_STARTED_NEW_PROJECT", true);
            editor.apply();
        }
    }

    @Override
    public final void onStateChanged(TranscribingState state) {
        Log.d("EditActivity", "ISTTTaskWorkerCallback: setState: " + state);
        ((EditorViewModel) this.activity.playbackViewModel$delegate.getValue()).transcribingState.setValue(state);
    }
}
