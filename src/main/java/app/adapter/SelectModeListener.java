/*
 * Rebinds the SELECT row of an EditMenuAdapter whenever the selection's select mode changes, so
 * that row can switch between SELECT and DESELECT.
 */
package app.adapter;

import app.selection.SelectionListener;

public final class SelectModeListener implements SelectionListener {

    public final EditMenuAdapter adapter;

    public SelectModeListener(EditMenuAdapter editMenuAdapter) {
        this.adapter = editMenuAdapter;
    }

    @Override
    public final void onSelectModeChanged() {
        adapter.notifyItemChanged(adapter.items.indexOf(EditMenuItem.SELECT));
    }
}
