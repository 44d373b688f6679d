package panels;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.binding.CaptionModeBinding;
import app.edit.CaptionEditFragment;
import app.edit.TranscriptEditFragment;

import player.TextFieldFragment;

import com.valnotix.vrew.android.R;

/**
 * The editor's lower area: one panel per mode (transcribing, main, caption editing), of which the
 * binding shows the one of the current mode.
 */
public final class ControlAreaFragment extends Fragment {
    public CaptionModeBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_body, container, false);
        this.binding.setLifecycleOwner(getViewLifecycleOwner());
        new ViewModelProvider(requireActivity()).get(ModeViewModel.class).mode.observe(getViewLifecycleOwner(), this.binding::setMode);
        // The panels go to the activity's fragment manager, where the editor and the player look
        // them up by their containers' ids.
        if (savedInstanceState == null) {
            requireActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.transcribing_container, TextFieldFragment.class, null)
                    .add(R.id.main_container, TranscriptEditFragment.class, null)
                    .add(R.id.edit_caption_container, CaptionEditFragment.class, null)
                    .commit();
        }
        return this.binding.getRoot();
    }
}
