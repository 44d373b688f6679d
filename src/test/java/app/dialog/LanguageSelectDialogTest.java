/*
 * Shows LanguageSelectDialog over a real PhotosPickerActivity for a video registered in
 * MediaStoreProvider, and checks which editor start, if any, each button choice produces. show
 * creates the dialog for the video URI, shows it and drains the main looper so the fragment is
 * added and bound. idle follows every click for the same reason, so dismissals and activity starts
 * have run before they are checked. Each result is read as the shadow's next started intent, and
 * reading it takes it out of the queue, so every case begins with an empty queue.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import app.adapter.TitleAndLanguage;
import app.server.upload.BuildConfigInfo;
import com.valnotix.vrew.android.R;
import com.valnotix.vrew.android.activity.EditActivity;
import com.valnotix.vrew.android.activity.PhotosPickerActivity;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import standin.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class LanguageSelectDialogTest {

  @Test
  public void selectStartsTheEditorWithTheLanguageOrNoneForSkipAndWarnsOverTwoHours() throws Exception {
    // The copied file is what addVideo registers, and the URI it returns is the one the editor
    // intent must carry.
    File file = File.createTempFile("video", ".mp4");
    Files.copy(new File(getClass().getResource("/media/tiny.mp4").toURI()).toPath(), file.toPath(),
        StandardCopyOption.REPLACE_EXISTING);
    MediaStoreProvider store = MediaStoreProvider.install();
    Uri video = store.addVideo(file);
    PhotosPickerActivity picker = Robolectric.buildActivity(PhotosPickerActivity.class).setup().get();

    // skip first, the device's language (English here) last; cancel only closes
    LanguageSelectDialog dialog = show(picker, video);
    List<String> titles = new ArrayList<>();
    // Each title is resolved from its item's string resource, in list order.
    for (TitleAndLanguage item : dialog.languages) {
      titles.add(picker.getString(item.stringId));
    }
    // Row 1 of the list shows title 1, so the rows follow the order of the languages list.
    assertEquals(titles.get(1),
        ((TextView) dialog.binding.list.getChildAt(1).findViewById(R.id.textViewLanguage)).getText().toString());
    assertEquals(List.of("No speech recognition", "Japanese", "Korean", "Spanish", "Taiwanese", "English"), titles);
    // Before any choice, the primary button reads Cancel and both buttons are visible.
    assertEquals("Cancel", dialog.binding.primaryButton.getText().toString());
    assertEquals(View.VISIBLE, dialog.binding.primaryButton.getVisibility());
    assertEquals(View.VISIBLE, dialog.binding.secondaryButton.getVisibility());
    dialog.binding.primaryButton.performClick();
    idle();
    assertFalse(dialog.isAdded());
    // Cancel removes the dialog without starting anything.
    assertNull(shadowOf(picker).getNextStartedActivity());

    // a language
    dialog = show(picker, video);
    // Tapping row 1 picks the second entry, Japanese, and the secondary button's label changes to
    // the close string.
    dialog.binding.list.getChildAt(1).performClick();
    assertEquals(picker.getString(R.string.common_close), dialog.binding.secondaryButton.getText().toString());
    dialog.binding.secondaryButton.performClick();
    idle();
    Intent started = shadowOf(picker).getNextStartedActivity();
    assertEquals(EditActivity.class.getName(), started.getComponent().getClassName());
    // The editor intent carries the video URI as a string extra and the chosen language as a
    // serializable extra.
    assertEquals(video.toString(), started.getStringExtra("com.valnotix.vrew.android.VIDEO_URI"));
    assertEquals(BuildConfigInfo.LanguageCode.JAPANESE,
        started.getSerializableExtra("com.valnotix.vrew.android.LANGUAGE_FOR_SPEECH_RECOGNITION"));
    assertFalse(dialog.isAdded());

    // skip: no language
    dialog = show(picker, video);
    dialog.binding.secondaryButton.performClick();
    idle();
    started = shadowOf(picker).getNextStartedActivity();
    assertEquals(video.toString(), started.getStringExtra("com.valnotix.vrew.android.VIDEO_URI"));
    // With no row tapped, the language extra is absent, and getSerializableExtra returns null.
    assertNull(started.getSerializableExtra("com.valnotix.vrew.android.LANGUAGE_FOR_SPEECH_RECOGNITION"));

    // a language for a video over two hours: the warning instead of the editor
    File longVideo = File.createTempFile("long", ".mp4");
    // This file goes through the same store as the earlier cases, so only its contents differ from
    // them.
    Files.write(longVideo.toPath(), ByteBuffer.allocate(108).putInt(108).put("mvhd".getBytes())
        .putInt(0).putInt(0).putInt(0).putInt(1000).putInt(7201 * 1000).array());
    dialog = show(picker, store.addVideo(longVideo));
    dialog.binding.list.getChildAt(1).performClick();
    dialog.binding.secondaryButton.performClick();
    idle();
    // Nothing is started. The dialog is gone, and the first fragment is now a
    // ConfirmDialogFragment.
    assertNull(shadowOf(picker).getNextStartedActivity());
    assertFalse(dialog.isAdded());
    assertTrue(picker.getSupportFragmentManager().getFragments().get(0) instanceof ConfirmDialogFragment);
  }

  @Test
  public void theDialogRecreatedWithItsPickerStartsTheEditorForItsVideo() throws Exception {
    Uri video = MediaStoreProvider.install().addVideo(new File(getClass().getResource("/media/tiny.mp4").toURI()));
    ActivityController<PhotosPickerActivity> controller = Robolectric.buildActivity(PhotosPickerActivity.class).setup();
    show(controller.get(), video);
    // recreate destroys the activity and builds a new one. The restored dialog must still hold its
    // video, which the URI extra after the click shows.
    controller.recreate();
    idle();
    PhotosPickerActivity picker = controller.get();
    // The dialog is fetched again from the new activity's fragment manager, because the old
    // instance belongs to the destroyed activity.
    LanguageSelectDialog dialog = (LanguageSelectDialog) picker.getSupportFragmentManager().getFragments().get(0);
    dialog.binding.secondaryButton.performClick();
    idle();
    assertEquals(video.toString(), shadowOf(picker).getNextStartedActivity().getStringExtra("com.valnotix.vrew.android.VIDEO_URI"));
  }

  private static LanguageSelectDialog show(PhotosPickerActivity picker, Uri video) {
    LanguageSelectDialog dialog = new LanguageSelectDialog(video);
    // The dialog is shown with a null tag; the tests find it through the fragment list instead.
    dialog.show(picker.getSupportFragmentManager(), null);
    idle();
    return dialog;
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }
}
