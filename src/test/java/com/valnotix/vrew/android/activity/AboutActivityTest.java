/*
 * Drives AboutActivity and the two list screens it opens, OpenSourceLicenseActivity and
 * EngineInUseActivity, under Robolectric. Each screen is built with setup(). Its RecyclerView rows
 * are read as laid-out children by index, so the test depends on every row fitting on screen.
 * links() turns one row's TextView into its text followed by each URLSpan target, so a single
 * string comparison checks both the wording and the links.
 */
package com.valnotix.vrew.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.valnotix.vrew.android.R;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

  /** The text and link targets of a list row that shows one line of links. */
  private static String links(RecyclerView list, int row) {
    // getChildAt takes a child index, not an adapter position. The two agree only while the list
    // is unscrolled.
    TextView text = (TextView) list.getChildAt(row).findViewById(R.id.text_view);
    StringBuilder result = new StringBuilder(text.getText().toString());
    // The cast assumes the row's text is spanned. Each URL is appended after " -> " in the order
    // getSpans returns the spans.
    for (URLSpan span : ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class)) {
      result.append(" -> ").append(span.getURL());
    }
    return result.toString();
  }

  /**
   * The tall screen qualifier lets all seven about rows be laid out, since getChildCount counts
   * only the children that are laid out.
   */
  @Test
  @Config(qualifiers = "h1000dp")
  public void aboutRowsOpenTheListsAndTheLinks() {
    AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
    RecyclerView rows = about.binding.recyclerView;
    assertEquals(7, rows.getChildCount());
    View version = rows.getChildAt(0);
    assertEquals("0.2.3", ((TextView) version.findViewById(R.id.textViewVersion)).getText().toString());
    assertEquals(View.VISIBLE, version.findViewById(R.id.textViewVersion).getVisibility());

    // Each click records one started intent. getNextStartedActivity consumes it, so the next read
    // returns the next click's intent.
    rows.getChildAt(1).performClick();
    assertEquals(OpenSourceLicenseActivity.class.getName(),
        shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    rows.getChildAt(2).performClick();
    assertEquals(EngineInUseActivity.class.getName(),
        shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    List<String> opened = new ArrayList<>();
    // Rows 3 to 6 open web pages. Each is recorded as its title plus the URL, so the list below
    // checks titles and targets together.
    for (int row = 3; row < 7; row++) {
      rows.getChildAt(row).performClick();
      Intent intent = shadowOf(about).getNextStartedActivity();
      assertEquals(Intent.ACTION_VIEW, intent.getAction());
      opened.add(((TextView) rows.getChildAt(row).findViewById(R.id.textViewTitle)).getText() + " " + intent.getDataString());
    }
    assertEquals(List.of("Website https://www.example.com/", "Guide https://www.example.com/guide",
        "Privacy policy https://app.example/privacy", "Terms of service https://app.example/terms"), opened);

    OpenSourceLicenseActivity licences = Robolectric.buildActivity(OpenSourceLicenseActivity.class).setup().get();
    assertEquals("Zeroth Project licensed under CC BY 4.0 -> http://www.openslr.org/40/"
        + " -> https://creativecommons.org/licenses/by/4.0", links(licences.binding.recyclerView, 0));

    EngineInUseActivity engines = Robolectric.buildActivity(EngineInUseActivity.class).setup().get();
    RecyclerView engineList = (RecyclerView) engines.binding.recyclerView;
    assertEquals(2, engineList.getChildCount());
    assertEquals("KALDI (speech recognition) -> http://kaldi-asr.org/", links(engineList, 0));
    // Only the prefix of the second engine row is checked, not its links.
    assertTrue(links(engineList, 1).startsWith("Zeroth Project"));
  }
}
