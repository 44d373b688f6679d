package player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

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
        return this.binding.getRoot();
    }
}
