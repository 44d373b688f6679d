/*
 * Handles taps and long presses on the project list. A tap logs an open event, loads the project
 * file with its stored version, and then either opens the editor with the project's data or shows
 * an error dialog when loading returns null. A long press logs an event and shows a confirm dialog
 * whose confirm and cancel callbacks delete the project or log the cancellation.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import analytics.AnalyticsEvent;
import analytics.GaTrackingKt;
import app.adapter.MediaListAdapter;
import app.caption.FileMisc;
import app.dialog.ConfirmDialogFragment;
import app.project.ProjectSnapshot;
import app.talrano.ProjectStorage;
import app.util.SingletonHolder;

import com.valnotix.vrew.android.activity.EditActivity;
import com.valnotix.vrew.android.model.RawProject;

import java.io.File;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ProjectClickListener implements MediaListAdapter.OnMediaItemClickListener {
    public final ProjectListFragment owner;

    public ProjectClickListener(ProjectListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(View view, int position) {
        Intrinsics.checkNotNullParameter(view, "view");
        ProjectListFragment owner = this.owner;
        List<ProjectSnapshot> items = owner.items;
        // With no items loaded the click is ignored; a position outside the list throws, and a
        // null entry is skipped.
        if (items != null) {
            ProjectSnapshot item = items.get(position);
            if (item == null) {
                return;
            }

            FragmentActivity activity = owner.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
            String pid = item.pid;
            GaTrackingKt.logHome(activity, AnalyticsEvent.openProject, pid);
            SingletonHolder storageHolder = ProjectStorage.companion;
            Context applicationContext = owner.requireActivity().getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            File file = ((ProjectStorage) storageHolder.getInstance(applicationContext)).projectFile(pid);
            // Logs the failure reason if openProject reports an error while reading the file.
            OpenProjectFailHandler onOpenFail = new OpenProjectFailHandler(owner);
            RawProject raw = FileMisc.openProject(file, item.version, onOpenFail);
            if (raw != null) {
                // The transcript, video source, settings and statistics come from the loaded
                // project, and the project id comes from the list entry.
                Intent intent = (new Intent(owner.requireActivity(), EditActivity.class)).putExtra("com.valnotix.vrew.android.RAW_TRANSCRIPT", raw.getTranscript()).putExtra("com.valnotix.vrew.android.VIDEO_URI", raw.getSrc()).putExtra("com.valnotix.vrew.android.PID", pid).putExtra("com.valnotix.vrew.android.PROJECT_SETTINGS", raw.getProjectSettings()).putExtra("com.valnotix.vrew.android.PROJECT_STATISTICS", raw.getProjectStatistics());
                owner.startActivity(intent);
            }

            // Reached only when loading failed, since a non-null result has already started the
            // editor.
            if (raw == null) {
                ConfirmDialogFragment dialog = new ConfirmDialogFragment(2131820581, 2131820749, 2131820591, 2131820592, true, false, false, null, 448);
                dialog.show(owner.getChildFragmentManager(), null);
            }
        }
    }

    @Override
    public final void onItemLongClick(View view, int position) {
        Intrinsics.checkNotNullParameter(view, "view");
        ProjectListFragment owner = this.owner;
        List<ProjectSnapshot> items = owner.items;
        // Same guards as a tap: no items means nothing happens, and a null entry is skipped.
        if (items != null) {
            ProjectSnapshot item = items.get(position);
            if (item == null) {
                return;
            }

            FragmentActivity activity = owner.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
            GaTrackingKt.logHome(activity, AnalyticsEvent.longPressProject, item.pid);
            // Deletion happens only through the confirm callback; the cancel callback just logs,
            // and both capture this list entry.
            ConfirmDialogFragment dialog = new ConfirmDialogFragment(2131820753, 2131820752, 2131820591, 2131820593, false, true, true, new DeleteProjectAction(owner, item), new CancelDeleteAction(owner, item));
            dialog.show(owner.getChildFragmentManager(), null);
        }
    }
}
