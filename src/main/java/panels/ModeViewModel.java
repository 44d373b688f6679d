package panels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.ui.EditMode;

/**
 * The editor's current mode, set by EditActivity.changeMode; the control area shows the panel of
 * that mode.
 */
public final class ModeViewModel extends ViewModel {
    public final MutableLiveData<EditMode> mode = new MutableLiveData<>();
}
