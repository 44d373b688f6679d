/*
 * Builds placeholder caption data. loadCaptionStyle reads the caption style from stored projects.
 * makeClips cuts a duration into words through makeRawWords and groups them into clips of up to
 * three. makeRawWords keeps NORMAL text as a single word and slices other types into 1000-unit
 * pieces, the last of which ends exactly at end.
 */
package app.caption;

import android.content.Context;


import com.valnotix.vrew.android.db.AppDatabase;
import com.valnotix.vrew.android.model.CaptionStyle;
import com.valnotix.vrew.android.model.RawClip;
import com.valnotix.vrew.android.model.RawProject;
import com.valnotix.vrew.android.model.RawWord;
import com.valnotix.vrew.android.model.WordType;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import app.talrano.ProjectStorage;

import app.util.SingletonHolder;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

import app.project.ProjectSnapshot;


public final class WordClipsKt {
    /** Returns the caption style of the first stored project that can be opened, else the default style. */
    public static final CaptionStyle loadCaptionStyle(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SingletonHolder databaseHolder = AppDatabase.INSTANCE;
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        // Snapshots are tried in the order getAll returns them, each by opening its project file.
        // The loop stops at the first project that openProject does not return null for, so later
        // projects are not opened.
        for (ProjectSnapshot projectSnapshot : (List<ProjectSnapshot>) ((AppDatabase) databaseHolder.getInstance(applicationContext)).getProjectSnapshotDao().getAll()) {
            SingletonHolder storageHolder = ProjectStorage.companion;
            Context storageContext = context.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(storageContext, "getApplicationContext(...)");
            RawProject openProject = FileMisc.openProject(((ProjectStorage) storageHolder.getInstance(storageContext)).projectFile(projectSnapshot.pid), projectSnapshot.version, null);
            if (openProject != null) {
                return openProject.getTranscript().getCaptionStyle();
            }
        }
        return CaptionStyle.Companion.getDefault();
    }

    /** Groups the generated words into clips of at most three words each. */
    public static final ArrayList makeClips(long duration, WordType wordType) {
        Intrinsics.checkNotNullParameter(wordType, "wordType");
        List<RawWord> words = makeRawWords("", 0L, duration, wordType);
        // Example: 7 words give ceil(7/3) = 3 clips holding words 0-2, 3-5 and 6, and the min
        // keeps the last range inside the list. A NORMAL type always gives one word and so one
        // clip.
        int clipCount = (int) Math.ceil(((double) words.size()) / 3.0d);
        ArrayList clips = new ArrayList();
        for (int clip = 0; clip < clipCount; clip++) {
            int start = clip * 3;
            int end = Math.min((clip + 1) * 3, words.size());
            clips.add(new RawClip(CollectionsKt.slice(words, RangesKt.until(start, end))));
        }
        return clips;
    }

    /** Makes one word for normal text; other types are split into pieces of one second. */
    public static final List<RawWord> makeRawWords(String text, long start, long end, WordType wordType) {
        Intrinsics.checkNotNullParameter(wordType, "type");
        if (wordType == WordType.NORMAL) {
            return CollectionsKt.listOf(new RawWord(text, start, end, wordType));
        }
        // Example: start 500 and end 3200 give ceil(2.7) = 3 pieces: 500-1500, 1500-2500 and
        // 2500-3200. When end is not after start the count is 0 or below, and the list is empty.
        int count = (int) Math.ceil(((double) (end - start)) / 1000.0d);
        ArrayList<RawWord> words = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Only the last piece takes end itself, so it may be shorter than 1000.
            long pieceEnd = i == count - 1 ? end : (i + 1) * 1000L + start;
            words.add(new RawWord(text, i * 1000L + start, pieceEnd, wordType));
        }
        return words;
    }
}
