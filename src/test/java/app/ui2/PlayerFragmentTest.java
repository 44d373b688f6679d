/*
 * Opens EditActivity with a 2 s video and a two-clip transcript passed as intent extras, then
 * drives its PlayerFragment through the play button, the seek bar and the clip labels. After each
 * action waitFor advances the main looper and sleeps in turns until the player's event queue is
 * empty or a flag is set. The tests then check the position, the current word position, the time
 * label and the caption overlay's text, style and visibility. Further tests cover playback
 * stopping at the clip's end in caption edit mode, captions turned off by ProjectSettings, and a
 * detached and reattached view.
 */
package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import androidx.fragment.app.FragmentManager;
import app.R;
import app.caption.TextUtilsKt;
import app.talrano.WordPosition;
import app.ui.EditMode;
import com.valnotix.vrew.android.activity.EditActivity;
import com.valnotix.vrew.android.model.CaptionStyle;
import com.valnotix.vrew.android.model.ProjectSettings;
import com.valnotix.vrew.android.model.RawClip;
import com.valnotix.vrew.android.model.RawTranscript;
import com.valnotix.vrew.android.model.RawWord;
import com.valnotix.vrew.android.model.WordType;
import com.valnotix.vrew.android.uiComponents.CaptionOverLayer;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The editor's player plays the project's video, moves by clips and shows the clip's caption in the project's style. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerFragmentTest {
  ActivityController<EditActivity> controller;
  PlayerFragment player;

  /**
   * At most 500 rounds of 10 ms looper time plus 10 ms real sleep, about 5 s in all; the sleep
   * lets the players' threads run while the looper handles what they post.
   */
  static void waitFor(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
      Thread.sleep(10);
    }
    assertTrue(condition.getAsBoolean());
  }

  /** Opens the tests' 2 s video with two clips of a second each, as the project list does. */
  PlayerFragment open(CaptionStyle style, boolean useCaption) throws Exception {
    Uri video = Uri.fromFile(new File(getClass().getResource("/media/tiny.mp4").toURI()));
    // Clips cover 0-1000 and 1000-2000, with a total of 2000 ms to match the video's length.
    RawTranscript raw = new RawTranscript(List.of(
        new RawClip(List.of(new RawWord("Hello", 0, 500, WordType.NORMAL), new RawWord("there", 500, 1000, WordType.NORMAL))),
        new RawClip(List.of(new RawWord("Bye", 1000, 1500, WordType.NORMAL), new RawWord("now", 1500, 2000, WordType.NORMAL)))),
        "en", 2000, style);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
        .putExtra("com.valnotix.vrew.android.VIDEO_URI", video.toString())
        .putExtra("com.valnotix.vrew.android.RAW_TRANSCRIPT", raw)
        .putExtra("com.valnotix.vrew.android.PROJECT_SETTINGS", new ProjectSettings(useCaption));
    controller = Robolectric.buildActivity(EditActivity.class, intent).setup();
    player = controller.get().getTimelineFragment();
    // Both the video and the audio player must report ready before any control is used.
    waitFor(() -> player.videoPlayer.videoPlayer.readyNotified && player.videoPlayer.audioPlayer.readyNotified);
    return player;
  }

  @After
  public void tearDown() {
    // Pause, stop and destroy in turn, so each test ends with its activity torn down.
    controller.pause().stop().destroy();
  }

  void drag(int ms) throws InterruptedException {
    SeekBar seekBar = player.binding.seekBar;
    // Calls the listener directly in the order a real drag gives: start tracking, a change marked
    // as from the user, stop tracking.
    SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
    listener.onStartTrackingTouch(seekBar);
    listener.onProgressChanged(seekBar, ms, true);
    listener.onStopTrackingTouch(seekBar);
    // The seek goes through the player's event queue, so an empty queue means it has been carried
    // out.
    waitFor(() -> player.videoPlayer.eventQueue.events.isEmpty());
  }

  void click(int labelId) throws InterruptedException {
    ((View) controller.get().findViewById(labelId).getParent()).performClick();
    waitFor(() -> player.videoPlayer.eventQueue.events.isEmpty());
  }

  long positionMs() {
    // The player reports microseconds, so dividing by 1000 gives milliseconds.
    return player.videoPlayer.getPlaybackPositionUs() / 1000L;
  }

  @Test
  public void playsSeeksAndMovesByClips() throws Exception {
    CaptionStyle style = CaptionStyle.Companion.getDefault();
    style.setFontSize(40);
    open(style, true);
    CaptionOverLayer overlay = player.binding.captionOverlay;
    SeekBar seekBar = player.binding.seekBar;
    // The seek bar's maximum is the 2000 ms duration.
    assertEquals(2000, seekBar.getMax());
    assertEquals("Hello there", overlay.getText());
    assertEquals(style, overlay.getCaptionStyle());
    assertEquals(View.VISIBLE, overlay.getVisibility());

    // play: the position, the seek bar and the time label advance and the selection follows
    player.binding.controls.playButton.performClick();
    // 1500 ms lies in the second clip (1000-2000), so the selection and overlay must have moved to
    // it.
    waitFor(() -> player.progress >= 1500);
    // Progress can run past 2000 ms while the bar stops at its maximum.
    assertEquals(Math.min(player.progress, 2000), seekBar.getProgress());
    assertEquals(TextUtilsKt.formatDurationMs(player.progress), player.binding.controls.timeText.getText().toString());
    assertEquals(1, player.getCaptionState().currentPosition().line);
    assertEquals("Bye now", overlay.getText());
    // pause: the picture stops
    player.binding.controls.playButton.performClick();
    waitFor(() -> player.videoPlayer.eventQueue.events.isEmpty());
    assertFalse(player.playing);
    // The last shown frame's time must not change over 300 ms of both real and looper time.
    long shown = player.videoPlayer.videoPlayer.lastPresentationUs;
    Thread.sleep(300);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    assertEquals(shown, player.videoPlayer.videoPlayer.lastPresentationUs);

    // the seek bar seeks, and the overlay shows the clip under the position
    drag(300);
    assertEquals(300, positionMs());
    assertEquals(new WordPosition(0, 0), player.getCaptionState().currentPosition());
    assertEquals("Hello there", overlay.getText());
    // 300 ms is shown as 00:00, as the label counts whole seconds.
    assertEquals("00:00", player.binding.controls.timeText.getText().toString());

    // next clip, then previous clip (from its start: the clip before)
    click(R.id.next_clip_label);
    assertEquals(1000, positionMs());
    assertEquals(new WordPosition(1, 0), player.getCaptionState().currentPosition());
    assertEquals("Bye now", overlay.getText());
    click(R.id.prev_clip_label);
    // From the second clip's start at 1000 ms, previous goes to clip 0 at 0 rather than to the
    // current clip's start.
    assertEquals(0, positionMs());
    assertEquals(new WordPosition(0, 0), player.getCaptionState().currentPosition());
    assertEquals("Hello there", overlay.getText());
  }

  @Test
  public void captionEditStopsAtTheEndOfTheClip() throws Exception {
    open(CaptionStyle.Companion.getDefault(), true);
    // as a tap on the first clip's caption does
    player.getCaptionState().setWords(new ArrayList<>(List.of(new WordPosition(0, 0))));
    controller.get().changeMode(EditMode.EDIT_CAPTION);
    shadowOf(Looper.getMainLooper()).idle();
    player.binding.controls.playButton.performClick();
    // Playback stops on its own; the position then reads 0 and the selection stays on clip 0.
    waitFor(() -> !player.playing && player.videoPlayer.eventQueue.events.isEmpty());
    assertEquals(new WordPosition(0, 0), player.getCaptionState().currentPosition());
    assertEquals(0, positionMs());
    assertEquals("Hello there", player.binding.captionOverlay.getText());
  }

  @Test
  public void captionsOffHideTheOverlay() throws Exception {
    open(CaptionStyle.Companion.getDefault(), false);
    // ProjectSettings(false) leaves the overlay GONE.
    assertEquals(View.GONE, player.binding.captionOverlay.getVisibility());
  }

  @Test
  public void aRecreatedViewKeepsCaptionsOffAndGivesItsNewPlayerTheTranscript() throws Exception {
    open(CaptionStyle.Companion.getDefault(), false);
    FragmentManager fragments = controller.get().getSupportFragmentManager();
    // Detaching tears down the fragment's view while the fragment itself stays.
    fragments.beginTransaction().detach(player).commitNow();
    // the old view's observers went with it
    assertFalse(((ProjectViewModel) player.playerViewModel.getValue()).transcript.hasObservers());
    // Attaching again builds a new view and player; the checks below show captions stay hidden and
    // the new player's timeline is the activity's transcript.
    fragments.beginTransaction().attach(player).commitNow();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.GONE, player.binding.captionOverlay.getVisibility());
    assertSame(controller.get().transcript, player.videoPlayer.videoPlayer.timeline);
  }
}
