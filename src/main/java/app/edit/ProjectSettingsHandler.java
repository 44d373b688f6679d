/*
 * Handles each ProjectSettings value observed by the drawer. It stores the value on the fragment
 * and, once the adapter exists, syncs the adapter's editMode with useCaption. Only the USE_CAPTION
 * row is refreshed, and only when the flag differs.
 */
package app.edit;

import app.adapter.DrawerMenu;
import app.adapter.DrawerMenuAdapter;

import com.valnotix.vrew.android.model.ProjectSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ProjectSettingsHandler extends Lambda implements Function1 {
    /**
     * Drawer whose settings and adapter are updated.
     */
    public final DrawerFragment drawer;

    public ProjectSettingsHandler(DrawerFragment drawerFragment) {
        super(1);
        this.drawer = drawerFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        DrawerMenuAdapter drawerMenuAdapter;
        ProjectSettings projectSettings = (ProjectSettings) obj;
        // A null emitted value makes checkNotNull throw.
        Intrinsics.checkNotNull(projectSettings);
        DrawerFragment drawerFragment = this.drawer;
        drawerFragment.projectSettings = projectSettings;
        drawerMenuAdapter = drawerFragment.adapter;
        // Before the adapter exists, only the stored settings change, and onCreateView seeds the
        // adapter from them.
        if (drawerMenuAdapter != null) {
            boolean useCaption = projectSettings.getUseCaption();
            if (useCaption != drawerMenuAdapter.editMode) {
                drawerMenuAdapter.editMode = useCaption;
                int index = DrawerMenu.list.indexOf(DrawerMenu.USE_CAPTION);
                // If USE_CAPTION is not in the menu list, no row is refreshed. The Unit payload
                // requests a partial rebind of that row.
                if (index != -1) {
                    drawerMenuAdapter.notifyItemChanged(index, Unit.INSTANCE);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
