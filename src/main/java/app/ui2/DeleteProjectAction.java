/*
 * Runs when the user confirms deleting a project. It removes the project's file from storage,
 * deletes the project's snapshot row through the list fragment's DAO, refreshes the list, and logs
 * an analytics event with the project id. The steps run in that order, and nothing earlier is
 * undone if a later step throws.
 */
package app.ui2;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import analytics.AnalyticsEvent;
import analytics.GaTrackingKt;
import app.caption.FileMisc;
import app.project.ProjectSnapshot;
import app.project.ProjectSnapshotDao;
import app.talrano.ProjectStorage;
import app.util.SingletonHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DeleteProjectAction extends Lambda implements Function0 {
    public final ProjectListFragment fragment;
    public final ProjectSnapshot project;

    public DeleteProjectAction(ProjectListFragment fragment, ProjectSnapshot project) {
        super(0);
        this.fragment = fragment;
        this.project = project;
    }

    @Override
    public final Object invoke() {
        SingletonHolder storageHolder = ProjectStorage.companion;
        ProjectListFragment fragment = this.fragment;
        Context applicationContext = fragment.requireActivity().getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        // The shared storage instance is looked up with the application context, which outlives
        // the activity, rather than with the activity itself.
        ProjectStorage storage = (ProjectStorage) storageHolder.getInstance(applicationContext);
        ProjectSnapshot project = this.project;
        FileMisc.deleteFile(storage.projectFile(project.pid));
        ProjectSnapshotDao dao = fragment.getProjectDao();
        String pid = project.pid;
        dao.delete(pid);
        // Refreshing after the DAO delete lets the list drop the removed project.
        fragment.refreshItems();
        FragmentActivity activity = fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
        GaTrackingKt.logHome(activity, AnalyticsEvent.alertDeleteProjectDelete, pid);
        return Unit.INSTANCE;
    }
}
