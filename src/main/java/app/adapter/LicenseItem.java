package app.adapter;

import com.valnotix.vrew.android.R;

import java.util.Arrays;
import java.util.List;

/**
 * An engine the app uses, shown as a link with an optional note after it.
 */
public final class LicenseItem {
    public static final List<LicenseItem> items = Arrays.asList(
            new LicenseItem("KALDI", "http://kaldi-asr.org/", R.string.engine_speech_recognition),
            new LicenseItem("Zeroth Project", "http://www.openslr.org/40/", R.string.engine_korean_model));

    public final String name;
    public final String url;
    public final Integer suffixResId;

    public LicenseItem(String name, String url, Integer suffixResId) {
        this.name = name;
        this.url = url;
        this.suffixResId = suffixResId;
    }
}
