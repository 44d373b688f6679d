/*
 * Tests the share grid that ExportActivity shows after an export succeeds, under Robolectric.
 * showResult adds a test video to MediaStoreProvider, builds the activity from
 * ExportActivityTest's intent, reports that video as exported, and drains the main looper. Each
 * test may register packages with install(), taps a grid position with tap() to get the intent
 * that the tap started, and reads the newest analytics hit with lastHit(). Tapping position 0 with
 * its package installed gives a chooser wrapping an ACTION_SEND aimed at that package. Position 1
 * with nothing installed opens a web page. Position 3 gives an untargeted chooser whose result
 * sender logs the app the user picked.
 */
package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import app.talrano.LocalPreferences;
import com.google.android.gms.analytics.Tracker;
import com.valnotix.vrew.android.activity.ExportActivity;
import com.valnotix.vrew.android.activity.ExportActivityTest;
import java.io.File;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.MediaStoreProvider;

/** J21: the result screen's share grid sends the exported video to the tapped app, its page, or a chooser. */
@RunWith(RobolectricTestRunner.class)
public class ShareActionHandlerTest {
  ExportActivity activity;
  Uri video;

  @Before
  public void showResult() throws Exception {
    // The preference is committed synchronously before the activity is built, so the screen
    // already sees it when the tests expect analytics hits.
    LocalPreferences.getInstance(RuntimeEnvironment.getApplication()).getPreferences().edit().putBoolean("ALLOW_GA", true).commit();
    // The returned Uri is what every ACTION_SEND below must carry as EXTRA_STREAM.
    video = MediaStoreProvider.install().addVideo(new File(getClass().getResource("/media/tiny.mp4").toURI()));
    activity = Robolectric.buildActivity(ExportActivity.class, ExportActivityTest.exportIntent()).setup().get();
    // as the exporter reports a finished export
    activity.onSuccess(video);
    // Runs the work that onSuccess posted, so the grid has rows before a test looks for them.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Registers a package with Robolectric's package manager. nonLocalizedLabel becomes the app
   * label, which shows up in the logged label, for example org.example.chat(Chat).
   */
  void install(String packageName, String label) {
    PackageInfo info = new PackageInfo();
    info.packageName = packageName;
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = packageName;
    info.applicationInfo.nonLocalizedLabel = label;
    shadowOf(activity.getPackageManager()).installPackage(info);
  }

  Intent tap(int position) {
    // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
    // tapping such a position fails with a NullPointerException.
    RecyclerView grid = activity.findViewById(2131296623);
    grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // Consumes the intent the click started, or returns null if the click started nothing.
    return shadowOf(activity).getNextStartedActivity();
  }

  Map<String, String> lastHit() {
    // Returns the most recent hit. If no hit was sent, the index is -1 and the lookup fails.
    return Tracker.sentHits.get(Tracker.sentHits.size() - 1);
  }

  @Test
  public void installedTargetGetsTheVideoAndTheShareIsLogged() {
    install("com.instagram.android", "Instagram");
    Intent chooser = tap(0);

    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("com.instagram.android", send.getPackage());
    assertEquals(video, send.getParcelableExtra(Intent.EXTRA_STREAM));
    assertEquals("video/mp4", send.getType());
    assertEquals(activity.getString(2131820721), send.getStringExtra(Intent.EXTRA_TITLE));
    // A direct target gets no chooser result sender, so its share must already be logged at tap
    // time, as the next two asserts check.
    assertNull(chooser.getParcelableExtra("android.intent.extra.CHOOSER_RESULT_INTENT_SENDER"));
    assertEquals("shareInstagram", lastHit().get("&ea"));
    assertEquals("2", lastHit().get("&el"));
  }

  @Test
  public void missingTargetOpensItsPage() {
    Intent page = tap(1);

    assertEquals(Intent.ACTION_VIEW, page.getAction());
    assertEquals(Uri.parse("https://www.youtube.com"), page.getData());
  }

  @Test
  public void otherOpensAChooserWhoseChoiceIsLogged() throws Exception {
    install("org.example.chat", "Chat");
    Intent chooser = tap(3);
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    // With no package set, the chooser decides which app receives the video.
    assertNull(send.getPackage());
    assertEquals(video, send.getParcelableExtra(Intent.EXTRA_STREAM));
    // createChooser's sender for the chosen component (its key on SDK 35)
    IntentSender chosen = chooser.getParcelableExtra("android.intent.extra.CHOOSER_RESULT_INTENT_SENDER");
    assertNotNull(chosen);

    // the chooser reports the picked app
    chosen.sendIntent(activity, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT,
        new ComponentName("org.example.chat", "org.example.chat.Share")), null, null);
    // Lets the sender's delivery run on the main looper, so the logging it triggers happens before
    // the asserts.
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals("exportDone", lastHit().get("&ec"));
    assertEquals("shareOthersType", lastHit().get("&ea"));
    assertEquals("org.example.chat(Chat)", lastHit().get("&el"));
  }
}
