// Stand-in for androidx.databinding.adapters.TextViewBindingAdapter (databinding-adapters, served by no registry
// here): setText, which leaves the view alone when the text is unchanged.
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) return;
        if (!TextUtils.equals(text, oldText)) view.setText(text);
    }
}
