/*
 * Robolectric tests, with native graphics, of ExportActivity: exporting the edited video into
 * MediaStore, showing progress and then the result, cancelling with Back, and failing without
 * encoders. startExport installs MediaStoreProvider and ShadowDeviceCodec encoders before building
 * the activity from exportIntent. Each test presses the extract button and then uses waitFor,
 * which lets the exporter's own threads and the main looper both move forward. The tests read the
 * screen in export_container, the MediaStore rows, the view model's LiveData observers and the
 * result code.
 */
package com.valnotix.vrew.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import app.binding.ProgressStatusBinding;
import app.dialog.ConfirmDialogFragment;
import app.server.upload.BuildConfigInfo;
import app.talrano.Clip;
import app.talrano.Transcript;
import app.talrano.Word;
import app.ui2.ClipDetailFragment;
import app.ui2.ExportFragment;
import app.ui2.ProgressFragment;
import com.valnotix.vrew.android.R;
import com.valnotix.vrew.android.model.CaptionStyle;
import com.valnotix.vrew.android.model.ProjectSettings;
import com.valnotix.vrew.android.model.RawTranscript;
import com.valnotix.vrew.android.model.WordType;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import standin.MediaStoreProvider;
import standin.ShadowDeviceCodec;

/** J20: the export screen exports the edited video into MediaStore and shows the result; back asks before cancelling. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExportActivityTest {

  static ExportActivity startExport() throws Exception {
    MediaStoreProvider.install();
    // Without this call no encoder is registered, which is the case
    // exportWithoutAnEncoderShowsAnError sets up.
    ShadowDeviceCodec.addEncoders();
    return Robolectric.buildActivity(ExportActivity.class, exportIntent()).setup().get();
  }

  /** The extras EditActivity.openExport puts: the tests' video cut to 0-1 s and 1.5-2 s, captions on. */
  public static Intent exportIntent() throws Exception {
    // Word a covers 0–1000 ms and word b 1500–2000 ms, so the 1000–1500 ms gap is cut and the
    // export lasts 1000 + 500 = 1500 ms.
    List<Word> words = new ArrayList<>(Arrays.asList(
        new Word("a", 0, 1000, WordType.NORMAL, false), new Word("b", 1500, 2000, WordType.NORMAL, false)));
    List<Clip> clips = new ArrayList<>();
    clips.add(new Clip(words, BuildConfigInfo.LanguageCode.ENGLISH));
    Transcript transcript = new Transcript(clips, BuildConfigInfo.LanguageCode.ENGLISH, CaptionStyle.Companion.getDefault());
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExportActivity.class);
    intent.putExtra("com.valnotix.vrew.android.RAW_TRANSCRIPT", new RawTranscript(transcript));
    intent.putExtra("com.valnotix.vrew.android.VIDEO_URI",
        Uri.fromFile(new File(ExportActivityTest.class.getResource("/media/tiny.mp4").toURI())).toString());
    intent.putExtra("com.valnotix.vrew.android.PROJECT_SETTINGS", new ProjectSettings());
    return intent;
  }

  static void waitFor(BooleanSupplier condition) throws InterruptedException {
    // At most 1000 rounds of 10 ms looper time plus a 10 ms real sleep, roughly 10 s, before the
    // final assertion fails.
    for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
      Thread.sleep(10);
    }
    // A last idle runs work that became due just as the condition turned true.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(condition.getAsBoolean());
  }

  static Fragment shown(ExportActivity activity) {
    return activity.getSupportFragmentManager().findFragmentById(R.id.export_container);
  }

  static int rows(Uri uri) {
    // A null projection and selection count every row under the Uri; try-with-resources closes the
    // cursor.
    try (Cursor videos = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
      return videos.getCount();
    }
  }

  @Test
  public void exportShowsProgressThenTheVideoInMediaStoreAndClosesTheEditor() throws Exception {
    ExportActivity activity = startExport();
    activity.findViewById(R.id.extract).performClick();
    // Runs the fragment switch at once, so the ProgressFragment can be captured before the export
    // finishes.
    activity.getSupportFragmentManager().executePendingTransactions();
    ProgressFragment progress = (ProgressFragment) shown(activity);
    waitFor(() -> shown(activity) instanceof ClipDetailFragment && activity.getViewModel().outputUri.getValue() != null);

    // the progress screen was given the exporter's progress
    assertTrue(((ProgressStatusBinding) progress.binding.content).message.matches("\\d+%"));
    Uri exported = activity.getViewModel().outputUri.getValue();
    try (Cursor videos = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
        new String[] {"_id", "duration"}, null, null, null)) {
      videos.moveToFirst();
      assertEquals(1, videos.getCount());
      // The single MediaStore row is the one whose id ends the exported Uri.
      assertEquals(ContentUris.parseId(exported), videos.getLong(0));
      assertEquals(1500, videos.getLong(1), 100);
    }
    ClipDetailFragment detail = (ClipDetailFragment) shown(activity);
    assertEquals(1500, detail.durationSec, 100);
    // 1.5 s is shown as "00:01", not "00:02".
    assertEquals("00:01", ((TextView) detail.binding.titleText).getText().toString());
    // a screen's observer goes with its view
    assertFalse(activity.getViewModel().progress.hasObservers());
    // Detaching the detail fragment destroys its view, which removes its outputUri observer.
    activity.getSupportFragmentManager().beginTransaction().detach(detail).commitNow();
    assertFalse(activity.getViewModel().outputUri.hasObservers());
    // leaving the result screen returns 101, which closes the editor
    activity.getOnBackPressedDispatcher().onBackPressed();
    assertTrue(activity.isFinishing());
    assertEquals(101, shadowOf(activity).getResultCode());
  }

  @Test
  public void backDuringExportAsksThenCancelsWithoutAVideo() throws Exception {
    ExportActivity activity = startExport();
    activity.findViewById(R.id.extract).performClick();
    // back at once: the export waits for its encoders, whose callbacks need the main looper
    activity.getOnBackPressedDispatcher().onBackPressed();
    activity.getSupportFragmentManager().executePendingTransactions();
    assertFalse(activity.isFinishing());
    ConfirmDialogFragment ask = null;
    for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
      if (fragment instanceof ConfirmDialogFragment) ask = (ConfirmDialogFragment) fragment;
    }
    assertNotNull(ask);

    // the dialog's frame binds its buttons ("stop" is the second)
    ask.binding.executePendingBindings();
    ask.binding.secondaryButton.performClick();
    assertTrue(activity.isFinishing());
    // Waits until the exporter has a gallery Uri and that row has been removed, which shows the
    // cancelled output was deleted.
    waitFor(() -> activity.exporter.outputFile.uriInGallery != null && rows(activity.exporter.outputFile.uriInGallery) == 0);

    assertNull(activity.getViewModel().outputUri.getValue());
    assertEquals(0, rows(MediaStore.Video.Media.EXTERNAL_CONTENT_URI));
  }

  @Test
  public void anExportThatFinishesWhileBackAsksTakesTheQuestionAway() throws Exception {
    ExportActivity activity = startExport();
    activity.findViewById(R.id.extract).performClick();
    activity.getOnBackPressedDispatcher().onBackPressed();
    // The export finishes while the question is open; the question is then gone and the activity
    // stays open.
    waitFor(() -> shown(activity) instanceof ClipDetailFragment);
    activity.getSupportFragmentManager().executePendingTransactions();
    for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
      assertFalse(fragment instanceof ConfirmDialogFragment);
    }
    assertFalse(activity.isFinishing());
  }

  @Test
  public void exportWithoutAnEncoderShowsAnError() throws Exception {
    MediaStoreProvider.install();
    ExportActivity activity = Robolectric.buildActivity(ExportActivity.class, exportIntent()).setup().get();
    activity.findViewById(R.id.extract).performClick();
    // With no encoders the export fails, and the state returns to READY on the ExportFragment.
    waitFor(() -> activity.exportState == ExportActivity.ExportState.READY);

    assertTrue(shown(activity) instanceof ExportFragment);
    boolean error = false;
    for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
      // The |= keeps the flag true once any fragment is the failure dialog.
      error |= fragment instanceof ConfirmDialogFragment && ((ConfirmDialogFragment) fragment).messageRes == R.string.export_failed;
    }
    assertTrue(error);
  }
}
