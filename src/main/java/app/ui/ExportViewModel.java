/*
 * Holds the export screen's progress value and resulting output Uri as LiveData, so both outlive
 * configuration changes of the screen.
 */
package app.ui;

import android.net.Uri;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class ExportViewModel extends ViewModel {

    public final MutableLiveData<Integer> progress;
    public final MutableLiveData<Uri> outputUri;

    public ExportViewModel() {
        progress = new MutableLiveData<>();
        outputUri = new MutableLiveData<>();
    }
}
