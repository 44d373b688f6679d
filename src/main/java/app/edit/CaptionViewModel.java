/*
 * Holds the observable transcript that CaptionEditFragment watches through StyleObserver.
 */
package app.edit;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.talrano.Transcript;

public final class CaptionViewModel extends ViewModel {
    public final MutableLiveData<Transcript> captions = new MutableLiveData<>();
}
