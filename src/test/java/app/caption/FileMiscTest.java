/*
 * Checks FileMisc project files end to end: saving and then opening gives back an equal project,
 * files in older stored formats open as current RawProjects, and input that cannot be read returns
 * null and reports the error through the callback. Every file lives in a TemporaryFolder rule, so
 * each test starts with fresh files. openProject takes the file, a version string and an error
 * callback, which is null where no error is expected.
 */
package app.caption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.talrano.Transcript;

import com.valnotix.vrew.android.model.CaptionMode;
import com.valnotix.vrew.android.model.CaptionStyle;
import com.valnotix.vrew.android.model.CaptionVerticalAlignment;
import com.valnotix.vrew.android.model.ProjectSettings;
import com.valnotix.vrew.android.model.ProjectStatistics;
import com.valnotix.vrew.android.model.RawClip;
import com.valnotix.vrew.android.model.RawProject;
import com.valnotix.vrew.android.model.RawTranscript;
import com.valnotix.vrew.android.model.RawWord;
import com.valnotix.vrew.android.model.WordType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import legacy.LegacyProject;
import legacy.RawClipV0_0_2;
import legacy.RawTranscriptV0_0_2;
import legacy.RawWordV0_0_2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileMiscTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * openProject needs a File, so the named classpath resource under /model/ is copied into a new
     * temporary file. REPLACE_EXISTING is required because newFile has already created the empty
     * target, and a plain copy onto an existing file fails.
     */
    private File resource(String name) throws Exception {
        File file = folder.newFile();
        try (InputStream in = getClass().getResourceAsStream("/model/" + name)) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    @Test
    public void aSavedProjectOpensAsTheSameProject() throws Exception {
        CaptionStyle style = CaptionStyle.Companion.getDefault();
        // A font size other than the default shows that the style is saved rather than filled in
        // again with defaults.
        style.setFontSize(40);
        List<RawClip> clips = new ArrayList<>(WordClipsKt.makeClips(2_000, WordType.SILENT));
        // The "Bye" word runs from 2000 to 2600 ms, which matches the 2600 ms duration given to
        // RawTranscript.
        clips.add(new RawClip(List.of(new RawWord("Bye", 2_000, 2_600, WordType.NORMAL))));
        Transcript transcript = new Transcript(new RawTranscript(clips, "en", 2_600, style));
        transcript.clips.get(1).caption = "Bye!";
        // A caption edited away from the clip's words, followed by updateCaptionMode, gives that
        // clip CaptionMode.UNSYNC, and the last assertion reads it back after reopening.
        transcript.clips.get(1).updateCaptionMode();
        RawProject project = new RawProject("content://media/video/9", new RawTranscript(transcript),
                new ProjectSettings(false), new ProjectStatistics(true));
        File file = folder.newFile();

        FileMisc.saveProjectJson(file, project);
        RawProject opened = FileMisc.openProject(file, "0.2.3", null);

        assertEquals("content://media/video/9", opened.getSrc());
        // In this case the opened project carries "0.2.3", the same version that was passed in.
        assertEquals("0.2.3", opened.getVersion());
        assertEquals(false, opened.getProjectSettings().getUseCaption());
        assertEquals(true, opened.getProjectStatistics().getUsedTrimSilence());
        // The transcripts are compared as Transcript objects, so the check relies on Transcript's
        // equality.
        assertEquals(transcript, new Transcript(opened.getTranscript()));
        assertEquals(CaptionMode.UNSYNC, opened.getTranscript().getClips().get(1).getCaptionMode());
    }

    @Test
    public void filesOfOlderFormatsOpenAsCurrentProjects() throws Exception {
        // The 0.1.0 file opens with its own version, its caption style, caption text and both
        // flags read as the assertions below show.
        RawProject v010 = FileMisc.openProject(resource("project_v0_1_0.json"), "0.1.0", null);
        assertEquals("0.1.0", v010.getVersion());
        assertEquals(30, v010.getTranscript().getCaptionStyle().getFontSize());
        assertEquals(CaptionVerticalAlignment.TOP, v010.getTranscript().getCaptionStyle().getVerticalAlignment());
        assertEquals("Hi!", v010.getTranscript().getClips().get(0).getCaption());
        assertEquals(true, v010.getProjectSettings().getUseCaption());
        assertEquals(false, v010.getProjectStatistics().getUsedTrimSilence());

        RawProject v004 = FileMisc.openProject(resource("project_v0_0_4.json"), "0.0.4", null);
        assertEquals("content://media/video/2", v004.getSrc());
        // The 0.0.4 file opens with the default caption style.
        assertEquals(CaptionStyle.Companion.getDefault(), v004.getTranscript().getCaptionStyle());
        assertEquals("안녕", new Transcript(v004.getTranscript()).clips.get(0).caption);

        // The 0.0.2 format is a Java-serialized LegacyProject rather than JSON, so the test writes
        // one itself with ObjectOutputStream.
        File v002File = folder.newFile();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(v002File))) {
            out.writeObject(new LegacyProject("content://media/video/3", new RawTranscriptV0_0_2(List.of(
                    new RawClipV0_0_2(List.of(new RawWordV0_0_2("Old", 0, 800, WordType.NORMAL),
                            new RawWordV0_0_2("", 800, 1000, WordType.SILENT)), "Old one", 2)), "en", 1_000)));
        }
        RawProject v002 = FileMisc.openProject(v002File, "0.0.2", null);
        // Although "0.0.2" is passed in, this project opens as version "0.2.3". Its clip comes
        // back UNSYNC with its caption and its SILENT word kept, and the total duration stays 1000
        // ms.
        assertEquals("0.2.3", v002.getVersion());
        RawClip clip = v002.getTranscript().getClips().get(0);
        assertEquals(CaptionMode.UNSYNC, clip.getCaptionMode());
        assertEquals("Old one", clip.getCaption());
        assertEquals(WordType.SILENT, clip.getWords().get(1).getType());
        assertEquals(1_000, new Transcript(v002.getTranscript()).totalDuration);
    }

    @Test
    public void anUnreadableFileGivesNoProjectAndReportsTheError() throws Exception {
        File file = folder.newFile();
        // The text is not JSON at all, so reading it has to fail.
        Files.writeString(file.toPath(), "not a project");
        List<String> errors = new ArrayList<>();

        // The callback is a Kotlin function type, so it returns Unit.INSTANCE; the assertions
        // expect it to be called exactly once, with a message that names JsonSyntaxException.
        assertNull(FileMisc.openProject(file, "0.2.3", message -> {
            errors.add(message);
            return kotlin.Unit.INSTANCE;
        }));
        assertEquals(1, errors.size());
        assertTrue(errors.get(0), errors.get(0).contains("JsonSyntaxException"));
    }
}
