/*
 * Screen that inflates its layout by hand and checks for three required views: a recycler view, a
 * title bar and a text view. It wraps them in a binding and fills the list from the static
 * LicenseItem.items through a LinkAdapter. A missing view throws with that view's resource name.
 * Each resume logs the screen for analytics.
 */
package com.valnotix.vrew.android.activity;

import androidx.viewbinding.ViewBindings;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import app.adapter.LicenseItem;
import app.adapter.LinkAdapter;
import app.binding.ExpandableLabelBinding;

import util.pool.EngineInUseActivityBinding;

import analytics.AnalyticsScreen;
import analytics.GaTrackingKt;

public final class EngineInUseActivity extends AppCompatActivity {

  public EngineInUseActivityBinding binding;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    View root = getLayoutInflater().inflate(2131492895, null, false);
    // Updated before each lookup, so the final exception names the first id that wasn't found.
    int missingId = 2131296763;
    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, 2131296763);
    if (recyclerView != null) {
      missingId = 2131296920;
      View titleBarView = ViewBindings.findChildViewById(root, 2131296920);
      if (titleBarView != null) {
        ExpandableLabelBinding titleBar = ExpandableLabelBinding.bind(titleBarView);
        missingId = 2131296923;
        TextView textView = (TextView) ViewBindings.findChildViewById(root, 2131296923);
        if (textView != null) {
          ConstraintLayout layout = (ConstraintLayout) root;
          // The cast assumes the inflated root is a ConstraintLayout; binding.getRoot() then
          // becomes the content view.
          binding = new EngineInUseActivityBinding(layout, recyclerView, titleBar, textView, 4);
          setContentView(binding.getRoot());

          ((ExpandableLabelBinding) binding.titleBar).setLabel(getString(2131820571));
          ((ExpandableLabelBinding) binding.titleBar).setVisible(Boolean.TRUE);

          // The list is shared static data handed straight to the adapter.
          List<LicenseItem> items = LicenseItem.items;
          LinkAdapter adapter = new LinkAdapter(this, items);
          ((RecyclerView) binding.recyclerView).setLayoutManager(new LinearLayoutManager(this));
          ((RecyclerView) binding.recyclerView).setAdapter(adapter);
          return;
        }
      }
    }
    // Reached only when one of the three lookups returned null.
    String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(missingId));
    throw new NullPointerException(message);
  }

  @Override
  public final void onResume() {
    super.onResume();
    GaTrackingKt.logScreen(this, AnalyticsScreen.engineInUse);
  }
}
