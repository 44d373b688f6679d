/*
 * Runs one video export from request to result. onCreate reads the transcript, video URI and
 * project settings from the intent, onExportClick starts the exporter on its own thread, and the
 * exporter then calls back into onProgress, onSuccess or onFailed. exportState follows these
 * steps, while one export_container swaps between the request, progress and result fragments.
 * Progress and the output URI reach the fragments through ExportViewModel's LiveData.
 */
package com.valnotix.vrew.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;

import com.valnotix.vrew.android.R;
import com.valnotix.vrew.android.model.ProjectSettings;
import com.valnotix.vrew.android.model.RawTranscript;

import app.dialog.ConfirmDialogFragment;
import app.media.ExportListener;
import app.media.VideoExporter;
import app.talrano.Transcript;
import app.ui.ExportBackPressedCallback;
import app.ui.ExportViewModel;
import app.ui.TaskListener;
import app.ui2.ClipDetailFragment;
import app.ui2.ExportFragment;
import app.ui2.ProgressFragment;

import kotlin.jvm.internal.Reflection;

/**
 * Exports the edited video: ExportFragment asks for it, ProgressFragment follows the exporter's
 * progress, ClipDetailFragment shows and shares the result. A finished export returns result 101,
 * which closes the editor.
 */
public final class ExportActivity extends AppCompatActivity implements ExportListener, TaskListener {
    /**
     * READY before an export or after a failure, IN_PROGRESS once export is pressed, DONE after
     * success.
     */
    public enum ExportState { READY, IN_PROGRESS, DONE }

    public ExportState exportState = ExportState.READY;
    public VideoExporter exporter;
    /**
     * ViewModelLazy builds the view model only on its first getValue, which getViewModel calls.
     */
    public final ViewModelLazy viewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ExportViewModel.class), new ExportActivity$e(this), new ExportActivity$d(this), new ExportActivity$f(this));
    public Transcript transcript;
    public Uri videoUri;
    public ProjectSettings settings;

    public final ExportViewModel getViewModel() {
        return (ExportViewModel) this.viewModel$delegate.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_export);
        getOnBackPressedDispatcher().addCallback(this, new ExportBackPressedCallback(this));
        Intent intent = getIntent();
        // onExportClick hands these three values unchanged to the exporter.
        this.transcript = new Transcript((RawTranscript) intent.getSerializableExtra("com.valnotix.vrew.android.RAW_TRANSCRIPT"));
        this.videoUri = Uri.parse(intent.getStringExtra("com.valnotix.vrew.android.VIDEO_URI"));
        this.settings = intent.getParcelableExtra("com.valnotix.vrew.android.PROJECT_SETTINGS");
        // Only on a fresh start. After recreation the fragment manager restores whichever fragment
        // was showing, and adding here again would stack a second ExportFragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.export_container, ExportFragment.class, null).commit();
        }
    }

    /** The export button: runs the exporter on a worker thread, with captions if the project shows them. */
    @Override
    public final void onExportClick() {
        this.exportState = ExportState.IN_PROGRESS;
        getSupportFragmentManager().beginTransaction().replace(R.id.export_container, ProgressFragment.class, null).commit();
        this.exporter = new VideoExporter(this, this, this.videoUri, this.transcript, this.settings.getUseCaption());
        // The export runs off the main thread, so its callbacks may arrive on the worker thread.
        // That is why the handlers below post values or switch to the UI thread.
        new Thread(new VideoExporter.ExportTask(this.exporter)).start();
    }

    /** The close button. */
    @Override
    public final void onCloseClick() {
        finish();
    }

    @Override
    public final void onProgress(int progress) {
        // postValue rather than setValue, because this can run on the export thread, where
        // setValue throws.
        getViewModel().progress.postValue(progress);
    }

    @Override
    public final void onSuccess(Uri uri) {
        // The URI is posted for the result fragment to read. The rest runs on the UI thread
        // because it touches fragments and state.
        getViewModel().outputUri.postValue(uri);
        runOnUiThread(() -> {
            this.exportState = ExportState.DONE;
            setResult(101);
            // a "stop the export?" question still open has nothing left to stop
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof ConfirmDialogFragment) {
                    ((ConfirmDialogFragment) fragment).dismissAllowingStateLoss();
                }
            }
            // commitAllowingStateLoss, because the callback can arrive after the activity saved
            // its state, where commit would throw IllegalStateException.
            getSupportFragmentManager().beginTransaction().replace(R.id.export_container, ClipDetailFragment.class, null).commitAllowingStateLoss();
        });
    }

    @Override
    public final void onFailed() {
        runOnUiThread(() -> {
            // Back to READY, so export can be pressed again from the restored request fragment.
            this.exportState = ExportState.READY;
            getSupportFragmentManager().beginTransaction().replace(R.id.export_container, ExportFragment.class, null).commitAllowingStateLoss();
            new ConfirmDialogFragment(2131820581, R.string.export_failed, 2131820591, 2131820592, true, false, false, null, 448)
                    .show(getSupportFragmentManager(), null);
        });
    }
}
