/*
 * Holds the current project settings as LiveData, which stays null until a value is set.
 */
package app.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valnotix.vrew.android.model.ProjectSettings;

public final class ProjectSettingsViewModel extends ViewModel {
    public final MutableLiveData<ProjectSettings> settings = new MutableLiveData<>();
}
