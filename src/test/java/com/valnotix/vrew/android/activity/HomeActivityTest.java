/*
 * Drives HomeActivity under Robolectric through its first-run paths: the splash-to-intro hand-off,
 * the project list, the policy sheet, the analytics consent dialog, the video permission flow and
 * deleting a project by long press. Each test seeds the shared LocalPreferences and project
 * database through the helpers, starts a fresh activity with startHome, and drains the main looper
 * with idle before asserting, because dialogs and fragment transactions only land once queued work
 * runs. clean runs around every test so flags and saved projects never carry over. The shown
 * helper finds dialogs by type, and layOut gives a RecyclerView a real size so its rows get bound.
 */
package com.valnotix.vrew.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MediaListAdapter;
import app.dialog.ConfirmDialogFragment;
import app.dialog.PolicyBottomSheet;
import app.project.ProjectSnapshot;
import app.project.ProjectSnapshotDao;
import app.talrano.ClientId;
import app.talrano.LocalPreferences;
import app.talrano.ProjectStorage;
import app.ui2.ProjectListFragment;
import app.ui2.VideoFragment;

import com.google.android.gms.analytics.Tracker;
import com.valnotix.vrew.android.R;
import com.valnotix.vrew.android.db.AppDatabase;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

  /**
   * Robolectric's application for the running test; the preference and database singletons below
   * are looked up against it on each call.
   */
  private final Application app = RuntimeEnvironment.getApplication();

  /**
   * Tests read flags through getFlag and write raw keys through getPreferences, so the activity
   * sees exactly what was stored.
   */
  private LocalPreferences prefs() {
    return (LocalPreferences) LocalPreferences.companion.getInstance(app);
  }

  private ProjectSnapshotDao dao() {
    return AppDatabase.getInstance(app).getProjectSnapshotDao();
  }

  /**
   * Runs the tasks already due on the main looper without moving its clock; delayed tasks stay
   * queued, which is why the splash step uses idleFor instead.
   */
  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The app's preferences and database are process-wide singletons: each test starts and ends without projects or home flags. */
  @Before
  @After
  public void clean() {
    // commit writes synchronously, unlike apply, so an activity started right after reads the
    // cleared values.
    prefs().getPreferences().edit().remove("ALLOW_POLICY").remove("ALLOW_GA").remove("GA_ALERT_LAST_DATE").remove("USER_HAS_STARTED_NEW_PROJECT").commit();
    // Deletes each saved row by its pid; on an empty table the loop does nothing.
    for (ProjectSnapshot project : dao().getAll()) {
      dao().delete(project.pid);
    }
  }

  /**
   * setup drives the activity through create, start, resume and visible; the extra idle then runs
   * what those steps posted, such as showing the policy sheet or the consent dialog.
   */
  private HomeActivity startHome() {
    HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    idle();
    return activity;
  }

  /**
   * Marks the policy as accepted so the policy sheet stays away; with allowGa false the analytics
   * question is still pending, which the consent tests rely on.
   */
  private void agreePolicy(boolean allowGa) {
    prefs().getPreferences().edit().putBoolean("ALLOW_POLICY", true).putBoolean("ALLOW_GA", allowGa).commit();
  }

  /**
   * The fragment the activity placed in its home container, or null if there is none.
   */
  private static Fragment content(HomeActivity activity) {
    return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_home);
  }

  /**
   * Returns the first fragment of the given type among that manager's fragments, or null when none
   * matches, which tests use to prove a dialog was dismissed; child managers are not searched, so
   * dialogs owned by ProjectListFragment are looked up through its getChildFragmentManager.
   */
  private static <T> T shown(FragmentManager manager, Class<T> type) {
    for (Fragment fragment : manager.getFragments()) {
      if (type.isInstance(fragment)) {
        return type.cast(fragment);
      }
    }
    return null;
  }

  /**
   * Creates both parts of a saved project: the database row the list reads and a project file
   * holding an empty JSON object, whose parent directories are made first so writeString has
   * somewhere to write. seconds is the length the row displays, e.g. 75 shows as 00:01:15.
   */
  private ProjectSnapshot saveProject(String pid, String title, int seconds) throws Exception {
    ProjectSnapshot project = new ProjectSnapshot(pid, title, seconds, new Date(), new Date(), "content://video/" + pid, "0.2.3");
    dao().insert(project);
    ProjectStorage.getInstance(app).projectFile(pid).getParentFile().mkdirs();
    Files.writeString(ProjectStorage.getInstance(app).projectFile(pid).toPath(), "{}");
    return project;
  }

  /**
   * Forces a measure and layout pass at an exact 1080 by 1920 size so the RecyclerView binds its
   * visible rows; findViewHolderForAdapterPosition returns null for any position without a bound
   * view holder.
   */
  private static RecyclerView layOut(RecyclerView list) {
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 1920);
    return list;
  }

  @Test
  public void splashLeadsHomeToTheIntroVideoUntilAProjectExistsThenToTheList() throws Exception {
    StandInServer.start();
    ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
    // The splash hands over after a delay, so the looper clock is moved forward one second instead
    // of only running tasks already due.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    Intent next = shadowOf(splash.get()).getNextStartedActivity();
    assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(splash.get().isFinishing());

    // Starting Home with the splash's own intent repeats the real hand-off; with no saved project
    // and the start flag cleared, it shows the intro video.
    HomeActivity intro = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
    idle();
    assertTrue(content(intro) instanceof VideoFragment);
    View video = content(intro).requireView().findViewById(R.id.video_view);
    // The intro plays a raw resource of the app, addressed by an android.resource URI built from
    // the package name and the resource id.
    assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.openpyxl1,
        shadowOf((android.widget.VideoView) video).getVideoURIString());
    // Closing the intro finishes the activity rather than switching to the list.
    content(intro).requireView().findViewById(R.id.close).performClick();
    assertTrue(intro.isFinishing());

    saveProject("p1", "Dec 17, 2026", 75);
    // Once a project row exists, a fresh Home shows ProjectListFragment instead of the intro.
    HomeActivity home = startHome();
    ProjectListFragment list = (ProjectListFragment) content(home);
    RecyclerView rows = layOut(list.binding.areas);
    assertEquals(1, rows.getAdapter().getItemCount());
    MediaListAdapter.MediaViewHolder row = (MediaListAdapter.MediaViewHolder) rows.findViewHolderForAdapterPosition(0);
    assertEquals("Dec 17, 2026", row.title.getText().toString());
    // 75 seconds split into hours, minutes and seconds is 0, 1 and 15, shown as 00:01:15.
    assertEquals("00:01:15", row.duration.getText().toString());
    // segmentArea is the placeholder area; with one project in the list it stays hidden.
    assertEquals(View.GONE, list.binding.segmentArea.getVisibility());

    // once a project was started the list shows even with none saved, with its placeholder
    dao().delete("p1");
    prefs().getPreferences().edit().putBoolean("USER_HAS_STARTED_NEW_PROJECT", true).commit();
    list = (ProjectListFragment) content(startHome());
    assertEquals(View.VISIBLE, list.binding.segmentArea.getVisibility());
  }

  @Test
  public void policySheetShowsUntilAgreedWithItsLinks() {
    // clean has removed ALLOW_POLICY, so Home shows the policy sheet on start.
    HomeActivity home = startHome();
    PolicyBottomSheet sheet = shown(home.getSupportFragmentManager(), PolicyBottomSheet.class);
    assertNotNull(sheet);
    // Not cancelable, so back or a tap outside cannot dismiss it without agreement.
    assertFalse(sheet.isCancelable());

    // The terms and privacy texts are paired by index with the URL strings they must open.
    TextView[] links = {sheet.binding.termsText, sheet.binding.privacyText};
    String[] urls = {home.getString(R.string.policy_terms_url), home.getString(R.string.policy_privacy_url)};
    for (int i = 0; i < links.length; i++) {
      // Each text carries a URLSpan; clicking its first span must start an ACTION_VIEW intent for
      // the matching URL. spans[0] would throw if the text had no link at all.
      URLSpan[] spans = ((Spanned) links[i].getText()).getSpans(0, links[i].length(), URLSpan.class);
      spans[0].onClick(links[i]);
      Intent opened = shadowOf(home).getNextStartedActivity();
      assertEquals(Intent.ACTION_VIEW, opened.getAction());
      assertEquals(urls[i], opened.getDataString());
    }

    // the agree button does nothing until the box is ticked
    sheet.binding.agreeButton.performClick();
    idle();
    // The flag was removed by clean, and getFlag reads that missing key as false.
    assertFalse(prefs().getFlag("ALLOW_POLICY"));
    assertNotNull(shown(home.getSupportFragmentManager(), PolicyBottomSheet.class));

    sheet.binding.agreeCheckBox.setChecked(true);
    sheet.binding.agreeButton.performClick();
    idle();
    assertTrue(prefs().getFlag("ALLOW_POLICY"));
    // Agreeing with the box ticked stores the flag and dismisses the sheet; a new Home started
    // afterwards does not show it again.
    assertNull(shown(home.getSupportFragmentManager(), PolicyBottomSheet.class));

    assertNull(shown(startHome().getSupportFragmentManager(), PolicyBottomSheet.class));
  }

  @Test
  public void enablingAnalyticsTellsTheServerAndSendsEventsToTheTracker() throws Exception {
    StandInServer server = StandInServer.start();
    // The server keeps requests from earlier tests, so only those past this count belong to this
    // test.
    int before = server.received("/ga-agree-result").size();
    agreePolicy(false);
    HomeActivity home = startHome();
    ConfirmDialogFragment dialog = shown(home.getSupportFragmentManager(), ConfirmDialogFragment.class);
    // Hit count before enabling, so the check below can require at least one new hit.
    int hits = Tracker.sentHits.size();

    // secondary_button is the consent dialog's allow choice, as its label check confirms.
    TextView enable = dialog.requireDialog().findViewById(R.id.secondary_button);
    assertEquals(home.getString(R.string.analytics_allow), enable.getText().toString());
    enable.performClick();
    idle();

    assertTrue(prefs().getFlag("ALLOW_GA"));
    assertNull(shown(home.getSupportFragmentManager(), ConfirmDialogFragment.class));
    List<StandInServer.Received> agreed = server.received("/ga-agree-result");
    // The agree result arrives asynchronously, so this polls up to 100 times with 50 ms pauses,
    // about five seconds, until a request beyond the earlier count shows up.
    for (int i = 0; i < 100 && agreed.size() == before; i++) {
      Thread.sleep(50);
      agreed = server.received("/ga-agree-result");
    }
    // agreed.get(before) is the first request sent after this test began; it throws if none came
    // within the wait.
    JSONObject body = new JSONObject(agreed.get(before).text());
    assertEquals(1, body.getInt("agreed"));
    assertEquals(ClientId.clientIdFor(app), body.getString("cid"));
    assertEquals(5, body.getInt("clientType"));

    // The newest hit must be the event logged once analytics was on: event category home, action
    // initProjectCount, and the same client id the server request carried.
    Map<String, String> hit = Tracker.sentHits.get(Tracker.sentHits.size() - 1);
    assertTrue(Tracker.sentHits.size() > hits);
    assertEquals("home", hit.get("&ec"));
    assertEquals("initProjectCount", hit.get("&ea"));
    assertEquals(ClientId.clientIdFor(app), hit.get("&cid"));
  }

  @Test
  public void decliningAnalyticsKeepsTheQuestionAwayFor30Days() {
    // Policy accepted but analytics not, so the consent dialog appears on start.
    agreePolicy(false);
    HomeActivity home = startHome();
    int hits = Tracker.sentHits.size();
    // primary_button is the decline choice.
    shown(home.getSupportFragmentManager(), ConfirmDialogFragment.class).requireDialog().findViewById(R.id.primary_button).performClick();
    idle();

    assertFalse(prefs().getFlag("ALLOW_GA"));
    long asked = prefs().getPreferences().getLong("GA_ALERT_LAST_DATE", -1);
    // Declining stores the moment of asking in milliseconds, which must lie within a minute of
    // now.
    assertTrue(System.currentTimeMillis() - asked < 60_000);
    // With analytics still off, no hit reaches the tracker.
    assertEquals(hits, Tracker.sentHits.size());
    // A new Home right after declining does not ask again.
    assertNull(shown(startHome().getSupportFragmentManager(), ConfirmDialogFragment.class));

    // Back-dates the stored time by 30 days plus one minute, just past the 30-day window: for a
    // stored time T the value becomes T minus 43,201 minutes, so the next Home asks again.
    prefs().getPreferences().edit().putLong("GA_ALERT_LAST_DATE", asked - Duration.ofDays(30).plusMinutes(1).toMillis()).commit();
    assertNotNull(shown(startHome().getSupportFragmentManager(), ConfirmDialogFragment.class));
  }

  /**
   * Answers a permission request the way the system does when the user refuses: the same request
   * code and one PERMISSION_DENIED per requested permission, then drains the looper so any dialog
   * the activity shows is added.
   */
  private static void deny(HomeActivity home, ShadowActivity.PermissionsRequest request) {
    int[] denied = new int[request.requestedPermissions.length];
    Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
    home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
    idle();
  }

  /**
   * Consumes the queue of started activities until an intent for PhotosPickerActivity comes up;
   * intents for other components, or with no component, are skipped and lost. Returns false once
   * the queue is empty.
   */
  private static boolean pickerStarted(ShadowActivity shadow) {
    for (Intent started; (started = shadow.getNextStartedActivity()) != null; ) {
      if (started.getComponent() != null && started.getComponent().getClassName().equals(PhotosPickerActivity.class.getName())) {
        return true;
      }
    }
    return false;
  }

  @Test
  public void newProjectAsksForVideosThenOpensThePickerOrOffersARetry() {
    agreePolicy(true);
    HomeActivity home = startHome();
    ShadowActivity shadow = shadowOf(home);
    // In these tests the view with id seek_bar is the control that starts a new project; clicking
    // it while READ_MEDIA_VIDEO is not granted makes the activity request that permission.
    View start = content(home).requireView().findViewById(R.id.seek_bar);

    // denied while the system would still explain why: no retry dialog
    start.performClick();
    ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
    // Rationale true means the system could still explain the request, the case in which Home
    // shows no retry dialog.
    shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VIDEO, true);
    deny(home, request);
    assertNull(shown(home.getSupportFragmentManager(), ConfirmDialogFragment.class));
    assertFalse(pickerStarted(shadow));

    // denied for good: the retry dialog (the system takes one request per activity until it answers)
    shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VIDEO, false);
    home = startHome();
    shadow = shadowOf(home);
    start = content(home).requireView().findViewById(R.id.seek_bar);
    start.performClick();
    deny(home, shadow.getLastRequestedPermission());
    ConfirmDialogFragment retry = shown(home.getSupportFragmentManager(), ConfirmDialogFragment.class);
    // titleRes marks the dialog as the gallery notice offering the retry.
    assertEquals(R.string.home_gallery_select_action_notice_title, retry.titleRes);
    assertFalse(pickerStarted(shadow));

    // With the permission granted, the same click skips the request and opens the picker directly.
    shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
    start.performClick();
    assertTrue(pickerStarted(shadow));
  }

  @Test
  public void longPressDeletesAProjectOnlyWhenConfirmed() throws Exception {
    agreePolicy(true);
    saveProject("keep", "Dec 16, 2026", 10);
    saveProject("gone", "Dec 17, 2026", 20);
    // The file is looked up before any deletion so its removal can be checked afterwards.
    File goneFile = ProjectStorage.getInstance(app).projectFile("gone");
    ProjectListFragment list = (ProjectListFragment) content(startHome());
    RecyclerView rows = layOut(list.binding.areas);

    // newest first: the row at 0 is "gone"
    rows.findViewHolderForAdapterPosition(0).itemView.performLongClick();
    idle();
    // The confirm dialog belongs to the list fragment's child manager; its primary_button cancels,
    // so both rows and the file remain.
    shown(list.getChildFragmentManager(), ConfirmDialogFragment.class).requireDialog().findViewById(R.id.primary_button).performClick();
    idle();
    assertEquals(2, dao().getAll().size());
    assertTrue(goneFile.exists());

    rows.findViewHolderForAdapterPosition(0).itemView.performLongClick();
    idle();
    // secondary_button confirms: the row leaves the database and the project file is deleted.
    shown(list.getChildFragmentManager(), ConfirmDialogFragment.class).requireDialog().findViewById(R.id.secondary_button).performClick();
    idle();
    assertFalse(goneFile.exists());
    assertEquals(List.of("keep"), List.of(dao().getAll().get(0).pid));
    assertEquals(1, dao().getAll().size());
    // the list adapter works out the change on a background thread, then posts it
    for (int i = 0; i < 100 && rows.getAdapter().getItemCount() != 1; i++) {
      // Bounded to 100 rounds of 20 ms, about two seconds, running posted tasks each round.
      Thread.sleep(20);
      idle();
    }
    // Laid out again so the adapter's new single row is bound before it is read.
    layOut(rows);
    assertEquals(1, rows.getAdapter().getItemCount());
    assertEquals("Dec 16, 2026", ((MediaListAdapter.MediaViewHolder) rows.findViewHolderForAdapterPosition(0)).title.getText().toString());
  }
}
