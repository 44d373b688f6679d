/*
 * Builds the home screen in onCreate: it inflates the layout around one fragment container,
 * creates the storage folders and registers two permission launchers. It then starts analytics and
 * logs device properties. On a fresh start it shows either the policy sheet or the analytics
 * consent dialog. onStart, on every start, fills the container with either the intro video or the
 * project list, chosen by a preference flag and the count of saved projects. onNewProject relies
 * on the launchers, so it must run only after onCreate. getPrefs, onCreate and onStart share one
 * lazily built LocalPreferences.
 */
package com.valnotix.vrew.android.activity;

import app.caption.TextUtilsKt;
import app.dialog.ConfirmDialogFragment;
import app.dialog.PolicyBottomSheet;
import app.ui.NewProjectListener;
import app.ui.HomeDisableAnalyticsAction;
import app.ui.HomeEnableAnalyticsAction;
import app.ui.HomePermissionCallback;
import app.ui2.ProjectListFragment;
import app.ui2.VideoFragment;
import app.talrano.LocalPreferences;
import app.talrano.ProjectStorage;
import app.util.SingletonHolder;

import kotlin.Lazy;
import kotlin.LazyKt;

import androidx.viewbinding.ViewBindings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;

import com.valnotix.vrew.android.db.AppDatabase;

import java.io.File;
import java.util.Date;

import analytics.HomeAction;
import analytics.AnalyticsScreen;
import analytics.GaTrackingKt;

/**
 * Home screen. Each start it picks the project list or the intro video, it gates analytics on
 * policy consent, and onNewProject asks for media permission before opening the photo picker.
 */
public final class HomeActivity extends AppCompatActivity implements NewProjectListener {

    public static final int NONE = 0;
    /**
     * Single-permission launcher used below API 33; it is assigned in onCreate and null before
     * that. Its result goes to a HomePermissionCallback built with 0.
     */
    public ActivityResultLauncher requestPermissionLauncher;
    /**
     * Launcher for the media permission set on API 33 and up; its result goes to a
     * HomePermissionCallback built with 1.
     */
    public ActivityResultLauncher multipleRequestPermissionLauncher;
    /**
     * Built on the first getPrefs call and cached afterwards; Kotlin's default lazy is
     * synchronized, so only one value is ever kept.
     */
    public final Lazy preferences = LazyKt.lazy(new InjectPreferencesInitializer());

    private final class InjectPreferencesInitializer extends Lambda implements Function0 {
        public InjectPreferencesInitializer() {
            super(0);
        }

        @Override
        public final Object invoke() {
            SingletonHolder singletonHolder = LocalPreferences.companion;
            // Passes the application context, which outlives the activity, rather than the
            // activity itself.
            Context applicationContext = HomeActivity.this.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            return (LocalPreferences) singletonHolder.getInstance(applicationContext);
        }
    }

    /**
     * Sends five home events, one per property, through the analytics set up in onCreate. The
     * project count is the size of all snapshot rows loaded synchronously from the database; three
     * rows send "3".
     */
    public final void initAnalyticsProperties() {
        GaTrackingKt.logHome(this, HomeAction.initLanguage, TextUtilsKt.getDefaultLanguage().code);
        GaTrackingKt.logHome(this, HomeAction.initDeviceModel, TextUtilsKt.getDeviceName());
        GaTrackingKt.logHome(this, HomeAction.initVersion, "0.2.3");
        GaTrackingKt.logHome(this, HomeAction.initOSVersion, TextUtilsKt.getSdkInfo());
        HomeAction analyticsEvent = HomeAction.initProjectCount;
        SingletonHolder databaseHolder = AppDatabase.INSTANCE;
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        GaTrackingKt.logHome(this, analyticsEvent, String.valueOf(((AppDatabase) databaseHolder.getInstance(applicationContext)).getProjectSnapshotDao().getAll().size()));
    }

    public final LocalPreferences getPrefs() {
        return (LocalPreferences) this.preferences.getValue();
    }

    /**
     * Opens the photo picker at once if access is already granted, otherwise asks for it. On API
     * 33 and up, either images or video being granted is enough.
     */
    @Override
    public void onNewProject() {
        ActivityResultLauncher launcher;
        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_IMAGES") == 0 || ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_VIDEO") == 0) {
                startActivity(new Intent(this, PhotosPickerActivity.class));
                return;
            }
            // API 34 adds the partial-selection permission, so the system can offer access to only
            // some chosen media items.
            String[] strArr = {"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_AUDIO", "android.permission.READ_MEDIA_VIDEO"};
            if (Build.VERSION.SDK_INT >= 34) {
                strArr = new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_AUDIO", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"};
            }
            launcher = this.multipleRequestPermissionLauncher;
            // The launcher is null only if onCreate has not run; the Kotlin helper throws, so the
            // throw after it is never reached.
            if (launcher == null) {
                Intrinsics.throwUninitializedPropertyAccessException("multipleRequestPermissionLauncher");
                throw null;
            }
            launcher.launch(strArr);
        } else if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
            startActivity(new Intent(this, PhotosPickerActivity.class));
        } else if (shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
            launcher = this.requestPermissionLauncher;
            if (launcher != null) {
                launcher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("requestPermissionLauncher");
                throw null;
            }
        } else {
            launcher = this.requestPermissionLauncher;
            if (launcher != null) {
                launcher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("requestPermissionLauncher");
                throw null;
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.d("HomeActivity", "onCreate dpi: " + getResources().getDisplayMetrics().densityDpi + ", deviceName: " + TextUtilsKt.getDeviceName() + ", androidVersion: " + TextUtilsKt.getSdkInfo() + ", language: " + TextUtilsKt.getDefaultLanguage());
        // The container checked next must exist, because onStart places fragments into it; without
        // it the method ends in the exception at its end.
        ConstraintLayout constraintLayout = (ConstraintLayout) getLayoutInflater().inflate(2131492898, null, false);
        if (((FragmentContainerView) ViewBindings.findChildViewById(constraintLayout, 2131296527)) != null) {
            setContentView((View) constraintLayout);
            SingletonHolder storageHolder = ProjectStorage.companion;
            Context applicationContext = getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            ProjectStorage projectStorage = (ProjectStorage) storageHolder.getInstance(applicationContext);
            ((File) projectStorage.storageDir.getValue()).mkdirs();
            ((File) projectStorage.projectsDir.getValue()).mkdirs();
            // AndroidX requires registration before the activity reaches STARTED, which is why
            // both launchers are set up here and not in onNewProject.
            this.requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new HomePermissionCallback(this, 0));
            this.multipleRequestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new HomePermissionCallback(this, 1));
            // Analytics is initialised before initAnalyticsProperties logs through it.
            GaTrackingKt.initAnalytics(this);
            initAnalyticsProperties();
            // A re-created activity gets back from its saved state the sheet or dialog it showed.
            if (bundle != null) {
                return;
            }
            // A user without policy consent gets the sheet below instead of the analytics
            // question.
            if (getPrefs().getFlag("ALLOW_POLICY")) {
                Context applicationContext2 = getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext2, "getApplicationContext(...)");
                LocalPreferences localPreferences = (LocalPreferences) LocalPreferences.companion.getInstance(applicationContext2);
                if (!localPreferences.getFlag("ALLOW_GA")) {
                    // -1 marks that no time is stored. For example, a time stored 31 days ago
                    // gives a gap of 2,678,400,000 ms, which is above the limit, so the dialog
                    // shows. A gap of exactly 30 days does not, because the test is strict.
                    long lastAlertTime = localPreferences.getPreferences().getLong("GA_ALERT_LAST_DATE", -1);
                    Date date = lastAlertTime == -1 ? null : new Date(lastAlertTime);
                    // Ask about analytics again at most once every 30 days
                    if (date == null || new Date().getTime() - date.getTime() > 2592000000L) {
                        // The last two arguments receive the user's choice to turn analytics on or
                        // off.
                        ConfirmDialogFragment confirmDialogFragment = new ConfirmDialogFragment(2131820581, 2131820751, 2131820591, 2131820750, false, false, true, new HomeEnableAnalyticsAction(this), new HomeDisableAnalyticsAction(this));
                        confirmDialogFragment.show(getSupportFragmentManager(), (String) null);
                        return;
                    }
                    return;
                }
                return;
            }
            // Not cancelable, so a back press or an outside tap cannot dismiss it without a
            // choice.
            DialogFragment policyBottomSheet = new PolicyBottomSheet();
            policyBottomSheet.setCancelable(false);
            policyBottomSheet.show(getSupportFragmentManager(), (String) null);
            return;
        }
        // The message names the missing container's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(constraintLayout.getResources().getResourceName(2131296527)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, so coming back from another screen counts as a new view.
        GaTrackingKt.logScreen(this, AnalyticsScreen.home);
    }

    @Override
    public void onStart() {
        super.onStart();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
        // onStart runs each time the activity becomes visible, so the container's fragment is
        // replaced and rebuilt on every return.
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // Lets the fragment manager reorder and merge the operations in this transaction.
        transaction.setReorderingAllowed(true);
        // Once this flag is set, the list shows even with no saved projects. Otherwise the list
        // shows only when the database holds at least one snapshot; zero rows gives the video.
        if (getPrefs().getFlag("USER_HAS_STARTED_NEW_PROJECT")) {
            getWindow().getDecorView().setSystemUiVisibility(8192);
            Window window = getWindow();
            window.clearFlags(512);
            transaction.replace(2131296527, ProjectListFragment.class, null);
        } else {
            SingletonHolder databaseHolder = AppDatabase.INSTANCE;
            Context applicationContext = getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            if (((AppDatabase) databaseHolder.getInstance(applicationContext)).getProjectSnapshotDao().getAll().isEmpty()) {
                // The video branch clears the UI visibility flags and sets the window flag, and
                // the list branches do the reverse, so each switch undoes the other's window
                // state.
                getWindow().getDecorView().setSystemUiVisibility(0);
                Window window2 = getWindow();
                window2.setFlags(512, 512);
                transaction.replace(2131296527, VideoFragment.class, null);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(8192);
                Window window3 = getWindow();
                window3.clearFlags(512);
                transaction.replace(2131296527, ProjectListFragment.class, null);
            }
        }
        // commit only schedules the transaction; it runs later on the main thread, not before this
        // method returns.
        transaction.commit();
        Log.d("HomeActivity", "onStart");
    }
}
