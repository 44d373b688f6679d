/*
 * Two caption-editor tabs, each carrying the string id of its title.
 */
package app.adapter;

import com.valnotix.vrew.android.R;

import java.util.Arrays;
import java.util.List;

/**
 * The tabs of the caption editor.
 */
public enum CaptionType {
    TEXT(R.string.caption_type_text),
    STYLE(R.string.caption_type_style);

    /**
     * Built once when the class loads, whereas getEntries makes a new fixed-size list from a fresh
     * values() array on every call.
     */
    public static final List<CaptionType> list = getEntries();

    public final int text;

    CaptionType(int text) {
        this.text = text;
    }

    public static List<CaptionType> getEntries() {
        return Arrays.asList(values());
    }
}
