package app.edit;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** The editor's title bar state, shared through the activity: what it shows and whether it is folded away. */
public final class TitleBarViewModel extends ViewModel {
    public final MutableLiveData<RecordingState> recordingState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> titleBarCollapsed = new MutableLiveData<>();
}
