/*
 * Screen that inflates its layout by hand, finds the recycler view and the title bar by id, and
 * fails fast with the missing id's resource name if either is absent. It sets a footer label and
 * fills the list from a VersionAdapter. It routes item taps by the tapped item type's ordinal,
 * either to another activity or to a URL taken from a string resource, sending an analytics event
 * for each opened URL. Each resume logs the screen for analytics.
 */
package com.valnotix.vrew.android.activity;

import androidx.viewbinding.ViewBindings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.AboutItemType;
import app.adapter.VersionAdapter;
import app.binding.ExpandableLabelBinding;
import app.binding.RecyclerPanelBinding;

import analytics.AnalyticsCategory;
import analytics.AnalyticsScreen;
import analytics.GaTrackingKt;

public final class AboutActivity extends AppCompatActivity {

  public static final int ZERO_INDEX = 0;

  public RecyclerPanelBinding binding;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Inflated with no parent and not attached, so the root returned here becomes the content view
    // below.
    View root = getLayoutInflater().inflate(2131492892, null, false);
    // Holds the id of the lookup about to run, so the exception at the end names whichever view
    // was missing.
    int missingId = 2131296757;
    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, 2131296757);
    if (recyclerView != null) {
      missingId = 2131296920;
      View titleBarView = ViewBindings.findChildViewById(root, 2131296920);
      if (titleBarView != null) {
        ExpandableLabelBinding titleBar = ExpandableLabelBinding.bind(titleBarView);
        ConstraintLayout layout = (ConstraintLayout) root;
        // Built only after both required views are found. The cast assumes the layout's root is a
        // ConstraintLayout.
        binding = new RecyclerPanelBinding(layout, recyclerView, titleBar, 0);
        setContentView(layout);

        binding.footer.setLabel(getString(2131820579));
        binding.footer.setVisible(Boolean.TRUE);

        VersionAdapter adapter = new VersionAdapter(this);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);

        // Ordinals 1 and 2 open local activities; 3 to 6 open a web URL; 0 and any other ordinal
        // do nothing.
        adapter.listener = new VersionAdapter.OnVersionClickListener() {
          @Override
          public final void onItemClick(AboutItemType type, View view) {
            AboutActivity activity = AboutActivity.this;
            switch (type.ordinal()) {
              case 1:
                activity.startActivity(new Intent(activity, OpenSourceLicenseActivity.class));
                break;
              case 2:
                activity.startActivity(new Intent(activity, EngineInUseActivity.class));
                break;
              case 3:
              case 4:
              case 5:
              case 6: {
                String url;
                // The outer switch already limits this to ordinals 3 to 6, so the default branch
                // and the null check below are never taken.
                switch (type.ordinal()) {
                  case 3:
                    url = activity.getString(2131820573);
                    break;
                  case 4:
                    url = activity.getString(2131820574);
                    break;
                  case 5:
                    url = activity.getString(2131820762);
                    break;
                  case 6:
                    url = activity.getString(2131820760);
                    break;
                  default:
                    url = null;
                    break;
                }
                if (url != null) {
                  // The URL opens through ACTION_VIEW before the event is sent, with the URL as
                  // the event label.
                  activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                  GaTrackingKt.sendEvent(activity, AnalyticsCategory.about, "openURL", url,
                      null);
                }
                break;
              }
              default:
                break;
            }
          }
        };
        // Returning here skips the missing-view exception below.
        return;
      }
    }
    String resourceName = root.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Runs on every resume, not only on first creation, so each return to this screen logs it
    // again.
    GaTrackingKt.logScreen(this, AnalyticsScreen.about);
  }
}
