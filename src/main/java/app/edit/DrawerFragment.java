/*
 * Shows a side menu that slides in from the left over a tappable overlay, and handles its item
 * clicks. setDrawerOpen animates between states by rewiring the menu list's horizontal
 * constraints, then fades the overlay. onCreateView builds the binding, the adapter and the
 * listeners, so it must run before setDrawerOpen. Project settings come from a
 * ProjectSettingsViewModel whose LiveData is observed through ProjectSettingsHandler, which
 * updates projectSettings and the adapter. The caption toggle writes the changed settings back
 * into that same LiveData. Menu clicks are dispatched by the menu item's ordinal.
 */
package app.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.adapter.DrawerMenu;
import app.adapter.DrawerMenuAdapter;
import app.caption.ViewUtils;
import app.ui.ProjectSettingsViewModel;
import app.ui2.HelpBottomSheet;
import app.ui2.PlayerFragment;
import analytics.AnalyticsCategory;
import analytics.GaTrackingKt;
import com.valnotix.vrew.android.R;
import com.valnotix.vrew.android.activity.AboutActivity;
import com.valnotix.vrew.android.activity.EditActivity;
import com.valnotix.vrew.android.activity.FeedbackActivity;
import com.valnotix.vrew.android.model.ProjectSettings;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import util.pool.EngineInUseActivityBinding;

public final class DrawerFragment extends Fragment {
    public static final int NONE = 0;
    /**
     * Lazily resolved ProjectSettingsViewModel, created with the store, factory and extras
     * provider lambdas.
     */
    public final ViewModelLazy viewModel;
    /**
     * Set in onCreateView. firstView is the overlay, secondView is the menu RecyclerView and
     * thirdView is the ConstraintLayout around it. Any access before onCreateView throws.
     */
    public EngineInUseActivityBinding binding;
    /**
     * Latest settings: replaced by each observed value and toggled in place by the caption menu
     * item.
     */
    public ProjectSettings projectSettings = new ProjectSettings(false, 1, null);
    /**
     * Null until onCreateView creates it. ProjectSettingsHandler skips adapter updates while it is
     * null.
     */
    public DrawerMenuAdapter adapter;
    /**
     * Current drawer state, compared in setDrawerOpen so only real changes animate.
     */
    public boolean drawerOpen;

    public DrawerFragment() {
        super(R.layout.drawer_fragment);
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ProjectSettingsViewModel.class), new ViewModelStoreProvider(this), new ViewModelFactoryProvider(this), new CreationExtrasProvider(this));
    }

    /**
     * Opens or closes the drawer with a 200 ms animation. Calling it with the current state does
     * nothing except reassign drawerOpen.
     */
    public final void setDrawerOpen(boolean open) {
        if (open != this.drawerOpen) {
            if (open) {
                PlayerFragment playerFragment = null;
                // Opening pauses the player when a PlayerFragment occupies the player container.
                Fragment fragment = requireActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_container_player);
                if (fragment instanceof PlayerFragment) {
                    playerFragment = (PlayerFragment) fragment;
                }
                if (playerFragment != null) {
                    playerFragment.pausePlayback();
                }
                ConstraintSet constraintSet = new ConstraintSet();
                EngineInUseActivityBinding engineinuseactivitybinding = this.binding;
                if (engineinuseactivitybinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Starts from the root's current constraints, so only the menu's horizontal
                // anchors change.
                constraintSet.clone((ConstraintLayout) engineinuseactivitybinding.thirdView);
                EngineInUseActivityBinding engineinuseactivitybinding2 = this.binding;
                if (engineinuseactivitybinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Open: the menu's END anchor is dropped and its START is pinned to the parent's
                // START, which places it flush with the left edge.
                constraintSet.clear(((RecyclerView) engineinuseactivitybinding2.secondView).getId(), ConstraintSet.END);
                EngineInUseActivityBinding engineinuseactivitybinding3 = this.binding;
                if (engineinuseactivitybinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                constraintSet.connect(((RecyclerView) engineinuseactivitybinding3.secondView).getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                EngineInUseActivityBinding engineinuseactivitybinding4 = this.binding;
                if (engineinuseactivitybinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ConstraintLayout recyclerViewRoot = (ConstraintLayout) engineinuseactivitybinding4.thirdView;
                Intrinsics.checkNotNullExpressionValue(recyclerViewRoot, "recyclerViewRoot");
                // Animates the root to the new constraints over 200 ms.
                ViewUtils.runLayoutTransition(recyclerViewRoot, constraintSet, 200L);
                EngineInUseActivityBinding engineinuseactivitybinding5 = this.binding;
                if (engineinuseactivitybinding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View overlayView = (View) engineinuseactivitybinding5.firstView;
                Intrinsics.checkNotNullExpressionValue(overlayView, "overlayView");
                // The overlay fades over the same 200 ms. The flag is false when opening and true
                // when closing.
                ViewUtils.fadeView(overlayView, false, 200L, null);
            } else {
                ConstraintSet constraintSet2 = new ConstraintSet();
                EngineInUseActivityBinding engineinuseactivitybinding6 = this.binding;
                if (engineinuseactivitybinding6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                constraintSet2.clone((ConstraintLayout) engineinuseactivitybinding6.thirdView);
                EngineInUseActivityBinding engineinuseactivitybinding7 = this.binding;
                if (engineinuseactivitybinding7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Close: START is dropped and the menu's END is pinned to the parent's START, so
                // the whole list sits just left of the screen.
                constraintSet2.clear(((RecyclerView) engineinuseactivitybinding7.secondView).getId(), ConstraintSet.START);
                EngineInUseActivityBinding engineinuseactivitybinding8 = this.binding;
                if (engineinuseactivitybinding8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                constraintSet2.connect(((RecyclerView) engineinuseactivitybinding8.secondView).getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.START);
                EngineInUseActivityBinding engineinuseactivitybinding9 = this.binding;
                if (engineinuseactivitybinding9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ConstraintLayout recyclerViewRoot2 = (ConstraintLayout) engineinuseactivitybinding9.thirdView;
                Intrinsics.checkNotNullExpressionValue(recyclerViewRoot2, "recyclerViewRoot");
                ViewUtils.runLayoutTransition(recyclerViewRoot2, constraintSet2, 200L);
                EngineInUseActivityBinding engineinuseactivitybinding10 = this.binding;
                if (engineinuseactivitybinding10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View overlayView2 = (View) engineinuseactivitybinding10.firstView;
                Intrinsics.checkNotNullExpressionValue(overlayView2, "overlayView");
                ViewUtils.fadeView(overlayView2, true, 200L, null);
                FragmentActivity requireActivity = requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");
                // Only closing sends an analytics event; opening logs nothing here.
                GaTrackingKt.sendEvent(requireActivity, AnalyticsCategory.drawer, "closeEditDrawer", null, null);
            }
        }
        // Assigned whether or not the state changed.
        this.drawerOpen = open;
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.drawer_fragment, viewGroup, false);
        View overlay = ViewBindings.findChildViewById(view, R.id.overlay_view);
        // Each required child is looked up by id. A missing one throws a NullPointerException
        // naming that view's resource.
        if (overlay == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.overlay_view)));
        }
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.drawer_menu_view);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.drawer_menu_view)));
        }
        ConstraintLayout recyclerViewRoot = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.recycler_view_root);
        if (recyclerViewRoot == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.recycler_view_root)));
        }
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        this.binding = new EngineInUseActivityBinding(constraintLayout, overlay, recyclerView, recyclerViewRoot, 7);
        // A new view shows the drawer closed.
        this.drawerOpen = false;
        ((LiveData) ((ProjectSettingsViewModel) this.viewModel.getValue()).settings).observe(getViewLifecycleOwner(), new HandlerObserver(new ProjectSettingsHandler(this)));
        // Seeded from projectSettings, which is either the default or the value the observer last
        // stored. Values from when this view starts on reach the adapter through
        // ProjectSettingsHandler.
        DrawerMenuAdapter drawerMenuAdapter = new DrawerMenuAdapter(requireActivity(), this.projectSettings.getUseCaption());
        this.adapter = drawerMenuAdapter;
        EngineInUseActivityBinding engineinuseactivitybinding = this.binding;
        if (engineinuseactivitybinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        RecyclerView menuView = (RecyclerView) engineinuseactivitybinding.secondView;
        requireActivity();
        // Linear layout manager for the vertical menu list.
        menuView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        EngineInUseActivityBinding engineinuseactivitybinding2 = this.binding;
        if (engineinuseactivitybinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((RecyclerView) engineinuseactivitybinding2.secondView).setAdapter(drawerMenuAdapter);
        // Dispatches on the menu item's ordinal. Every ordinal-0 to 4 branch closes the drawer
        // except the caption toggle. Other ordinals are ignored.
        drawerMenuAdapter.clickListener = new DrawerMenuAdapter.DrawerItemListener() {
            @Override // app.adapter.DrawerMenuAdapter.DrawerItemListener
            public final void onItemClick(DrawerMenu menu, View view2) {
                EditActivity editActivity;
                Intrinsics.checkNotNullParameter(menu, "menu");
                Intrinsics.checkNotNullParameter(view2, "view");
                int ordinal = menu.ordinal();
                // Home: logs the press, closes the drawer, then asks the host to handle back, but
                // only if it is an EditActivity.
                if (ordinal == 0) {
                    FragmentActivity requireActivity = DrawerFragment.this.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");
                    GaTrackingKt.sendEvent(requireActivity, AnalyticsCategory.drawer, "pressHomeButton", null, null);
                    DrawerFragment.this.setDrawerOpen(false);
                    FragmentActivity openerActivity = DrawerFragment.this.requireActivity();
                    editActivity = openerActivity instanceof EditActivity ? (EditActivity) openerActivity : null;
                    if (editActivity != null) {
                        editActivity.handleBack();
                    }
                } else if (ordinal == 1) {
                    DrawerFragment drawerFragment = DrawerFragment.this;
                    // Flips the caption flag on the shared settings object and pushes that object
                    // back into the LiveData, so observers, including this fragment's handler,
                    // receive it.
                    boolean useCaption = !drawerFragment.projectSettings.getUseCaption();
                    drawerFragment.projectSettings.setUseCaption(useCaption);
                    ((ProjectSettingsViewModel) drawerFragment.viewModel.getValue()).settings.setValue(drawerFragment.projectSettings);
                    // The label reflects the new state: turning captions on sends "check".
                    String label = useCaption ? "check" : "uncheck";
                    FragmentActivity requireActivity2 = drawerFragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity(...)");
                    GaTrackingKt.sendEvent(requireActivity2, AnalyticsCategory.drawer, "pressUseCaption", label, null);
                } else if (ordinal == 2) {
                    DrawerFragment drawerFragment3 = DrawerFragment.this;
                    FragmentManager fragmentManager = drawerFragment3.requireActivity().getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(fragmentManager, "getSupportFragmentManager(...)");
                    // Shows the help sheet under the activity's fragment manager, with the drawer
                    // help title.
                    HelpBottomSheet helpBottomSheet = new HelpBottomSheet(R.string.drawer_help_title);
                    helpBottomSheet.show(fragmentManager, helpBottomSheet.getTag());
                    drawerFragment3.setDrawerOpen(false);
                } else if (ordinal == 3) {
                    DrawerFragment drawerFragment4 = DrawerFragment.this;
                    FragmentActivity requireActivity3 = drawerFragment4.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireActivity3, "requireActivity(...)");
                    GaTrackingKt.sendEvent(requireActivity3, AnalyticsCategory.drawer, "pressFeedbackButtonInEditDrawer", null, null);
                    // Feedback and About each log their press, start their activity and then close
                    // the drawer.
                    drawerFragment4.startActivity(new Intent(drawerFragment4.requireActivity(), FeedbackActivity.class));
                    drawerFragment4.setDrawerOpen(false);
                } else if (ordinal == 4) {
                    DrawerFragment drawerFragment5 = DrawerFragment.this;
                    FragmentActivity requireActivity4 = drawerFragment5.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireActivity4, "requireActivity(...)");
                    GaTrackingKt.sendEvent(requireActivity4, AnalyticsCategory.drawer, "pressAboutButton", null, null);
                    drawerFragment5.startActivity(new Intent(drawerFragment5.requireActivity(), AboutActivity.class));
                    drawerFragment5.setDrawerOpen(false);
                }
            }
        };
        // Tapping the overlay closes the drawer.
        EngineInUseActivityBinding engineinuseactivitybinding3 = this.binding;
        if (engineinuseactivitybinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((View) engineinuseactivitybinding3.firstView).setOnClickListener(v -> setDrawerOpen(false));
        EngineInUseActivityBinding engineinuseactivitybinding4 = this.binding;
        if (engineinuseactivitybinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ConstraintLayout root = engineinuseactivitybinding4.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }
}
