/*
 * Robolectric tests of FeedbackActivity: sending feedback to a StandInServer, the dialogs it
 * shows, and the community rows. start saves an email in LocalPreferences before the activity is
 * built, and the tests check how it is prefilled and whether the privacy policy view is shown.
 * send fills in the content, presses the header button, and waits with await for both the POST to
 * /uploadFeedback and the dialog that follows; dialog finds that dialog. The tests check the JSON
 * body, the saved email, the dialog text, and the result code after a button press.
 */
package com.valnotix.vrew.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dialog.ConfirmDialogFragment;
import app.talrano.LocalPreferences;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

  private static void await(BooleanSupplier done) throws InterruptedException {
    // At most 200 rounds of a 25 ms real sleep and an idle that does not move the looper clock,
    // about 5 s.
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
      Thread.sleep(25);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(done.getAsBoolean());
  }

  private static ConfirmDialogFragment dialog(FeedbackActivity activity) {
    for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
      // Only fragments still added count, and the first one found is returned; null means no
      // dialog is open.
      if (f instanceof ConfirmDialogFragment && f.isAdded()) {
        return (ConfirmDialogFragment) f;
      }
    }
    return null;
  }

  private static FeedbackActivity start(String savedEmail) {
    // commit writes synchronously, so the activity reads this email when it is created.
    LocalPreferences.getInstance(RuntimeEnvironment.getApplication()).getPreferences()
        .edit().putString("FEEDBACK_EMAIL", savedEmail).commit();
    FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    return activity;
  }

  private static JSONObject send(FeedbackActivity activity, StandInServer server, String content) throws Exception {
    // Counting the earlier requests first makes index before the new one, whatever the server
    // already received.
    int before = server.received("/uploadFeedback").size();
    activity.binding.contentEditText.setText(content);
    activity.binding.header.button.performClick();
    await(() -> server.received("/uploadFeedback").size() > before && dialog(activity) != null);
    StandInServer.Received request = server.received("/uploadFeedback").get(before);
    assertEquals("POST", request.method);
    return new JSONObject(request.text());
  }

  @Test
  public void sendWithEmailSavesItPostsAndClosesWith102() throws Exception {
    StandInServer server = StandInServer.start();
    FeedbackActivity activity = start("old@mail.example");
    assertEquals("old@mail.example", activity.binding.emailEditText.getText().toString());
    assertEquals(View.VISIBLE, activity.binding.allowPrivacyPolicyView.getVisibility());

    activity.binding.emailEditText.setText("me@mail.example");
    JSONObject body = send(activity, server, "Captions are great");
    assertEquals("me@mail.example", body.getString("email"));
    // The sent content is the typed text followed by a blank line and "from " plus further text.
    assertTrue(body.getString("content").startsWith("Captions are great\n\nfrom "));
    // The body's clientType is always 5 in these requests.
    assertEquals(5, body.getInt("clientType"));
    assertEquals("me@mail.example", LocalPreferences.getInstance(activity).getPreferences()
        .getString("FEEDBACK_EMAIL", null));

    ConfirmDialogFragment sent = dialog(activity);
    assertEquals(activity.getString(com.valnotix.vrew.android.R.string.feedback_sent_message),
        sent.binding.headerView.getText().toString());
    // On the sent dialog, the secondary button finishes the activity with result code 102.
    sent.binding.secondaryButton.performClick();
    assertTrue(activity.isFinishing());
    assertEquals(102, shadowOf(activity).getResultCode());
  }

  @Test
  public void emptyEmailAsksFirstThenSendsOrNot() throws Exception {
    StandInServer server = StandInServer.start();
    FeedbackActivity activity = start("");
    // An empty saved email hides the privacy policy view.
    assertEquals(View.GONE, activity.binding.allowPrivacyPolicyView.getVisibility());
    int before = server.received("/uploadFeedback").size();

    activity.binding.contentEditText.setText("No e-mail");
    activity.binding.header.button.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ConfirmDialogFragment alert = dialog(activity);
    assertEquals(activity.getString(com.valnotix.vrew.android.R.string.feedback_empty_email),
        alert.binding.headerView.getText().toString());
    // The primary button on the empty-email question closes it without sending; the 200 ms sleep
    // gives a request time to arrive, and the count shows none did.
    alert.binding.primaryButton.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(dialog(activity));
    Thread.sleep(200);
    assertEquals(before, server.received("/uploadFeedback").size());

    activity.binding.header.button.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The secondary button sends anyway, and the body's email is then an empty string.
    dialog(activity).binding.secondaryButton.performClick();
    await(() -> server.received("/uploadFeedback").size() > before && dialog(activity) != null);
    JSONObject body = new JSONObject(server.received("/uploadFeedback").get(before).text());
    assertEquals("", body.getString("email"));
    assertTrue(body.getString("content").startsWith("No e-mail\n\n"));
  }

  @Test
  public void serverErrorShowsTheErrorDialog() throws Exception {
    StandInServer server = StandInServer.start();
    FeedbackActivity activity = start("me@mail.example");
    // Content equal to FAIL_MARK makes the server fail, which shows the send-failed dialog and
    // leaves the activity open.
    send(activity, server, StandInServer.FAIL_MARK);
    ConfirmDialogFragment error = dialog(activity);
    assertEquals(activity.getString(com.valnotix.vrew.android.R.string.feedback_send_failed),
        error.binding.headerView.getText().toString());
    assertTrue(!activity.isFinishing());
  }

  @Test
  public void communityRowsOpenLinksAndTheAddressIsCopied() {
    FeedbackActivity activity = start("");
    List<String> opened = new java.util.ArrayList<>();
    for (int i = 0; i < 3; i++) {
      activity.binding.communityRecyclerView.getChildAt(i).performClick();
      Intent intent = shadowOf(activity).getNextStartedActivity();
      assertEquals(Intent.ACTION_VIEW, intent.getAction());
      opened.add(intent.getDataString());
    }
    // The first three rows each open ACTION_VIEW; the second and third rows both open the same
    // link resource.
    assertEquals(List.of(activity.getString(com.valnotix.vrew.android.R.string.instagram_link),
        activity.getString(com.valnotix.vrew.android.R.string.facebook_link),
        activity.getString(com.valnotix.vrew.android.R.string.facebook_link)), opened);

    // no mail app here: the address row copies the address and shows the popup
    activity.binding.communityRecyclerView.getChildAt(3).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("feedback@support.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    View popup = activity.getSnackbarView();
    assertNotNull(popup);
    assertEquals(activity.getString(com.valnotix.vrew.android.R.string.copied_to_clipboard),
        ((TextView) popup.findViewById(com.valnotix.vrew.android.R.id.toast_text)).getText().toString());
    // The popup is attached directly to the activity's root view.
    assertTrue(popup.getParent() == activity.binding.root);
  }
}
