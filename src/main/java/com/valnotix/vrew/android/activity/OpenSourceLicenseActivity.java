/*
 * Shows the open-source license list: onCreate inflates a layout holding a recycler view and a
 * footer, and fails with a named resource if either is absent. It keeps both in a binding, labels
 * and shows the footer, and attaches a vertical list adapter. onResume logs the screen view each
 * time the activity comes back to the front.
 */
package com.valnotix.vrew.android.activity;

import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.OpenSourceLicenseAdapter;

import app.binding.ExpandableLabelBinding;
import app.binding.RecyclerPanelBinding;

import analytics.AnalyticsScreen;
import analytics.GaTrackingKt;

public final class OpenSourceLicenseActivity extends AppCompatActivity {
    /**
     * Null until onCreate assigns it; later code reads the list and footer through it.
     */
    public RecyclerPanelBinding binding;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View inflate = getLayoutInflater().inflate(2131492899, null, false);
        // missingId always holds the ID being looked up, so the exception at the end names
        // whichever view was not found.
        int missingId = 2131296757;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, 2131296757);
        if (recyclerView != null) {
            // Moved to the footer's ID before that lookup, so a missing footer is reported instead
            // of the list.
            missingId = 2131296920;
            View footerView = ViewBindings.findChildViewById(inflate, 2131296920);
            if (footerView != null) {
                ExpandableLabelBinding footerBinding = ExpandableLabelBinding.bind(footerView);
                ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                // The field is assigned here, so each later null check in this method finds it
                // set.
                this.binding = new RecyclerPanelBinding(constraintLayout, recyclerView, footerBinding, 1);
                setContentView((View) constraintLayout);
                RecyclerPanelBinding recyclerPanelBinding = this.binding;
                if (recyclerPanelBinding != null) {
                    // The footer gets its label text before it is made visible.
                    recyclerPanelBinding.footer.setLabel(getString(2131820576));
                    RecyclerPanelBinding recyclerPanelBinding2 = this.binding;
                    if (recyclerPanelBinding2 != null) {
                        recyclerPanelBinding2.footer.setVisible(Boolean.TRUE);
                        OpenSourceLicenseAdapter adapter = new OpenSourceLicenseAdapter();
                        RecyclerPanelBinding recyclerPanelBinding3 = this.binding;
                        if (recyclerPanelBinding3 != null) {
                            // LinearLayoutManager lays the items out in one vertical column by
                            // default.
                            recyclerPanelBinding3.recyclerView.setLayoutManager(new LinearLayoutManager(this));
                            RecyclerPanelBinding recyclerPanelBinding4 = this.binding;
                            if (recyclerPanelBinding4 != null) {
                                recyclerPanelBinding4.recyclerView.setAdapter(adapter);
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the ID into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this screen is logged again.
        GaTrackingKt.logScreen(this, AnalyticsScreen.openSourceLicense);
    }
}
