/*
 * Holds the current transcript as observable LiveData, which has no value until set.
 */
package app.edit;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.talrano.Transcript;

public final class TranscriptViewModel extends ViewModel {
    public final MutableLiveData<Transcript> transcript = new MutableLiveData<>();
}
