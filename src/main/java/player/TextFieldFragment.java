/*
 * Shows transcription progress in the included bar. The bar starts in IN_PROGRESS, then follows
 * the activity-scoped EditorViewModel: each percent update moves it, and a FAILED state switches
 * it to its error look with the error description. The observers are tied to the view lifecycle,
 * so they stop when the view is destroyed.
 */
package player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.server.upload.TranscribingStatus;
import app.ui2.EditorViewModel;
import upload.Upload;

import app.binding.TextFieldBinding;

import com.valnotix.vrew.android.R;

/**
 * The transcription's progress panel, shown while the editor is in TRANSCRIBING mode.
 */
public final class TextFieldFragment extends Fragment {
    public TextFieldBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_transcribing_progress, container, false);
        // EditTranscriptionCallback reports the progress (percent) and the session's state here.
        EditorViewModel progress = new ViewModelProvider(requireActivity()).get(EditorViewModel.class);
        // Set before observing, so the bar shows progress before the first value arrives. A later
        // FAILED state overrides it.
        this.binding.includedBar.setState(Upload.UploadState.IN_PROGRESS);
        progress.progress.observe(getViewLifecycleOwner(), percent -> {
            // The percent goes to the field, the bar and the text as "N%", e.g. 42 shows "42%".
            this.binding.includedBar.progress = percent;
            this.binding.includedBar.progressBar.setProgress(percent);
            this.binding.includedBar.setMessage(percent + "%");
        });
        progress.transcribingState.observe(getViewLifecycleOwner(), state -> {
            // Any other status leaves the bar as it is.
            if (state.status == TranscribingStatus.FAILED) {
                this.binding.includedBar.setState(Upload.UploadState.FAILED_BY_ERROR);
                this.binding.includedBar.setMessage(state.errorDescription);
            }
        });
        return this.binding.getRoot();
    }
}
