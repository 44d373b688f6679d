/*
 * Holds the loaded transcript and the current edit mode as observable values; both stay unset
 * until a value is posted.
 */
package app.ui2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.ui.EditMode;
import app.talrano.Transcript;

public final class ProjectViewModel extends ViewModel {
    public final MutableLiveData<Transcript> transcript = new MutableLiveData<Transcript>();
    public final MutableLiveData<EditMode> editMode = new MutableLiveData<EditMode>();
}
