/*
 * Exercises PhotosPickerActivity against a MediaStoreProvider installed fresh in each test, seeded
 * with copies of a small MP4 from the test resources. The first test adds two videos three days
 * apart and checks the grid, the guide cell and its help sheet, single selection, and the hand-off
 * of the chosen Uri to LanguageSelectDialog; the second runs with no videos and checks the empty
 * state and the events logged locally. Views are found by walking the decor view with find, and
 * idle both sleeps and advances the looper so work from background threads gets a chance to post
 * results.
 */
package com.valnotix.vrew.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import analytics.LocalEventLogger;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import app.dialog.LanguageSelectDialog;
import app.ui2.HelpBottomSheet;
import com.valnotix.vrew.android.R;
import com.valnotix.vrew.android.ga.VAEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class PhotosPickerActivityTest {

  @Test
  public void listsTheVideosAndOpensTheLanguageDialogForTheOneSelected() throws Exception {
    MediaStoreProvider store = MediaStoreProvider.install();
    // The older video is added first, so today's copy gets the higher id and is the newest.
    store.addVideo(video(3));
    Uri newest = store.addVideo(video(0));
    PhotosPickerActivity activity = Robolectric.buildActivity(PhotosPickerActivity.class).setup().get();
    idle();

    // the guide entry first, then one group per date, newest first, with durations and thumbnails
    List<View> cells = find(root(activity), R.id.image);
    // Three image cells: the guide entry plus one for each video.
    assertEquals(3, cells.size());
    // The guide cell shows no duration; both copies come from the same file, so both show
    // 00:00:02.
    assertEquals(List.of("", "00:00:02", "00:00:02"), texts(root(activity), R.id.textViewDuration));
    // Three date headers, one for the guide's group and one for each of the two days.
    assertEquals(3, texts(root(activity), R.id.textViewDateHeader).size());
    // Group 0 holds the guide, so the newest video is the first entry of group 1.
    assertEquals(newest, activity.videosWithDate.get(1).videos.get(0).uri);
    // Thumbnails arrive asynchronously, so this runs up to 100 idle rounds until the third cell
    // has its image.
    for (int i = 0; i < 100 && ((ImageView) cells.get(2)).getDrawable() == null; i++) {
      idle();
    }
    assertNotNull(((ImageView) cells.get(2)).getDrawable());

    // the guide opens the help sheet with its title
    ((View) cells.get(0).getParent()).performClick();
    idle();
    // The help sheet is taken to be the only fragment at this point.
    HelpBottomSheet help = (HelpBottomSheet) activity.getSupportFragmentManager().getFragments().get(0);
    assertEquals(activity.getString(R.string.photos_picker_guide_title),
        ((TextView) help.requireView().findViewById(R.id.help_text)).getText().toString());
    help.dismiss();
    idle();

    // one selection; a second tap clears it
    View newestCell = (View) cells.get(1).getParent();
    newestCell.performClick();
    idle();
    assertEquals(View.VISIBLE, find(newestCell, R.id.overlaySelected).get(0).getVisibility());
    newestCell.performClick();
    idle();
    // selectedIndexPath is null when nothing is selected.
    assertNull(activity.selectedIndexPath);
    assertEquals(View.GONE, find(newestCell, R.id.overlaySelected).get(0).getVisibility());
    // A third tap selects the newest video again for the confirm step.
    newestCell.performClick();
    idle();

    // confirm opens the language dialog for the selected video
    TextView confirm = (TextView) find(root(activity), R.id.confirm_button).get(0);
    assertEquals(activity.getString(R.string.photos_picker_next), confirm.getText().toString());
    confirm.performClick();
    idle();
    LanguageSelectDialog dialog = null;
    for (Object fragment : activity.getSupportFragmentManager().getFragments()) {
      if (fragment instanceof LanguageSelectDialog) {
        dialog = (LanguageSelectDialog) fragment;
      }
    }
    assertNotNull(dialog);
    assertEquals(newest, dialog.videoUri);
  }

  @Test
  public void withoutVideosShowsTheEmptyStateAndBackCloses() throws Exception {
    MediaStoreProvider.install();
    PhotosPickerActivity activity = Robolectric.buildActivity(PhotosPickerActivity.class).setup().get();
    idle();

    assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyView).getVisibility());
    // Only the guide cell remains, and it has no duration text.
    assertEquals(List.of(""), texts(root(activity), R.id.textViewDuration));
    // lastEvent reads the most recent event from the local logger.
    assertEquals("initWithNoVideo", lastEvent(activity).getAction());

    activity.getOnBackPressedDispatcher().onBackPressed();
    assertTrue(activity.isFinishing());
    assertEquals("pressBackButtonInPhotosPicker", lastEvent(activity).getAction());
  }

  /** A copy of the tests' video, added to the device the given number of days ago. */
  static File video(int daysAgo) throws Exception {
    File file = File.createTempFile("video", ".mp4");
    Files.copy(new File(PhotosPickerActivityTest.class.getResource("/media/tiny.mp4").toURI()).toPath(),
        file.toPath(), StandardCopyOption.REPLACE_EXISTING);
    // 86,400,000 ms per day, as a long so the product cannot overflow int: 3 days moves the
    // modification time 259,200,000 ms back, which addVideo turns into date_added seconds.
    file.setLastModified(System.currentTimeMillis() - daysAgo * 86_400_000L);
    return file;
  }

  /**
   * The sleep lets background threads run; the looper then advances 100 ms and runs every task due
   * in that time.
   */
  private static void idle() throws InterruptedException {
    Thread.sleep(20);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
  }

  private static VAEvent lastEvent(PhotosPickerActivity activity) {
    List<VAEvent> events = ((LocalEventLogger) LocalEventLogger.Companion.get(activity)).getEvents();
    // Throws if nothing was logged yet.
    return events.get(events.size() - 1);
  }

  private static View root(PhotosPickerActivity activity) {
    // Searching from the decor view covers every view in the window.
    return activity.getWindow().getDecorView();
  }

  /**
   * Each match is cast to TextView, so only ids of text views may be passed.
   */
  private static List<String> texts(View root, int id) {
    List<String> texts = new ArrayList<>();
    for (View view : find(root, id)) {
      texts.add(((TextView) view).getText().toString());
    }
    return texts;
  }

  /** The views with the id under root, in layout order. */
  private static List<View> find(View root, int id) {
    List<View> found = new ArrayList<>();
    // Depth first, a view before its children, which yields layout order.
    if (root.getId() == id) {
      found.add(root);
    }
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        found.addAll(find(((ViewGroup) root).getChildAt(i), id));
      }
    }
    return found;
  }
}
