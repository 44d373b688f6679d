/*
 * Holds the transcribing state and an integer progress as observable values; both stay unset until
 * a value is posted.
 */
package app.ui2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.server.upload.TranscribingState;

public final class EditorViewModel extends ViewModel {
    public final MutableLiveData<TranscribingState> transcribingState = new MutableLiveData<TranscribingState>();
    public final MutableLiveData<Integer> progress = new MutableLiveData<Integer>();
}
