package panels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.edit.RecordingState;

/**
 * The editor title bar's state: whether a transcription runs, and whether the bar is collapsed
 * (while a caption is edited).
 */
public final class ToolbarViewModel extends ViewModel {
    public final MutableLiveData<RecordingState> recordingState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> enabled = new MutableLiveData<>();
}
