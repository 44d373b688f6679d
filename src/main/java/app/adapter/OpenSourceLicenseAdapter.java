/*
 * Shows a fixed list of third-party libraries, each row an HTML line that links to the project and
 * to its license text. The rows are built in the constructor. On each bind, the license link is
 * looked up in LicenseList.LICENSES by matching LicenseType. The row's TextView gets
 * LinkMovementMethod so the anchors respond to taps.
 */
package app.adapter;

import android.view.ViewGroup;
import kotlin.collections.CollectionsKt;

import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.caption.TextUtilsKt;
import common.HashCodes;
import app.binding.TextItemBinding;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class OpenSourceLicenseAdapter extends RecyclerView.Adapter {
    /**
     * Set once in the constructor. The list order is the display order.
     */
    public final List<OpenSourceLicense> items;

    /**
     * A value type for one row: the library name, its project link and its license type. Equality
     * covers all three fields.
     */
    public static final class OpenSourceLicense {
        public final String name;
        public final String urlString;
        public final LicenseType type;

        public OpenSourceLicense(String name, String urlString, LicenseType type) {
            this.name = name;
            this.urlString = urlString;
            this.type = type;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof OpenSourceLicense)) {
                return false;
            }
            OpenSourceLicense openSourceLicense = (OpenSourceLicense) obj;
            if (!Intrinsics.areEqual(this.name, openSourceLicense.name)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.urlString, openSourceLicense.urlString)) {
                return false;
            }
            // The enum is compared by identity, which is enough because each constant exists only
            // once.
            return this.type == openSourceLicense.type;
        }

        @Override
        public final int hashCode() {
            // Mixes the hashes of name, URL and type. A null name or type throws
            // NullPointerException here.
            int hash = HashCodes.combine(this.urlString, this.name.hashCode() * 31, 31);
            return this.type.hashCode() + hash;
        }

        @Override
        public final String toString() {
            return "OpenSourceLicense(name=" + this.name + ", urlString=" + this.urlString + ", type=" + this.type + ")";
        }
    }

    public final class OpenSourceLicenseViewHolder extends RecyclerView.ViewHolder {

        public final TextView textView;

        public OpenSourceLicenseViewHolder(TextItemBinding binding) {
            super(binding.root);
            TextView textView = binding.textView;
            Intrinsics.checkNotNullExpressionValue(textView, "textView");
            this.textView = textView;
        }
    }

    public OpenSourceLicenseAdapter() {
        super();
        // Twelve entries. Every LicenseType used here has a match in LicenseList.LICENSES, so each
        // row gets a license link.
        this.items = CollectionsKt.listOf(new OpenSourceLicense[]{new OpenSourceLicense("Zeroth Project", "http://www.openslr.org/40/", LicenseType.CC_BY_4_0), new OpenSourceLicense("KALDI", "http://kaldi-asr.org/", LicenseType.APACHE_2_0), new OpenSourceLicense("Pretendard", "https://github.com/orioncactus/pretendard", LicenseType.SIL_OPEN_SOURCE_LICENSE), new OpenSourceLicense("Kotlin", "https://github.com/JetBrains/kotlin", LicenseType.APACHE_2_0), new OpenSourceLicense("Glide", "https://github.com/bumptech/glide", LicenseType.INDIVIDUAL_GLIDE), new OpenSourceLicense("kotlinx.coroutines", "https://github.com/Kotlin/kotlinx.coroutines", LicenseType.APACHE_2_0), new OpenSourceLicense("kotlinx.serialization", "https://github.com/Kotlin/kotlinx.serialization", LicenseType.APACHE_2_0), new OpenSourceLicense("Volley", "https://github.com/google/volley", LicenseType.APACHE_2_0), new OpenSourceLicense("FlexboxLayout", "https://github.com/google/flexbox-layout", LicenseType.APACHE_2_0), new OpenSourceLicense("firebase-android-sdk", "https://github.com/firebase/firebase-android-sdk", LicenseType.APACHE_2_0), new OpenSourceLicense("Gson", "https://github.com/google/gson", LicenseType.APACHE_2_0), new OpenSourceLicense("LeakCanary", "https://github.com/square/leakcanary", LicenseType.APACHE_2_0)});
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        OpenSourceLicenseViewHolder holder = (OpenSourceLicenseViewHolder) viewHolder;
        // Without a movement method, the anchors produced by fromHtml would display but not react
        // to taps.
        MovementMethod movementMethod = LinkMovementMethod.getInstance();
        TextView textView = holder.textView;
        textView.setMovementMethod(movementMethod);
        OpenSourceLicense openSourceLicense = this.items.get(position);
        // For an entry with name N, URL U and type T, this builds an anchor to U with text N, then
        // " licensed under ", then an anchor to T's license link with text T.displayName.
        StringBuilder html = new StringBuilder("<a href=\"");
        html.append(openSourceLicense.urlString);
        html.append("\">");
        html.append(openSourceLicense.name);
        html.append("</a> licensed under <a href=\"");
        List list = LicenseList.LICENSES;
        LicenseType licenseType = openSourceLicense.type;
        // Find the license text link for this library's license type
        Object obj;
        // A linear search that stops at the first entry whose type matches, leaving obj null if
        // nothing matches.
        Iterator it = ((Iterable) list).iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            } else {
                obj = it.next();
                if (((License) obj).type == licenseType) {
                    break;
                }
            }
        }
        License license = (License) obj;
        String licenseUrl;
        // If no entry matches, the license anchor gets an empty href, but its display name is
        // still shown.
        if (license == null || (licenseUrl = license.urlString) == null) {
            licenseUrl = "";
        }
        html.append(licenseUrl);
        html.append("\">");
        html.append(licenseType.displayName);
        html.append("</a>");
        // Converts the markup into styled text with link spans, which LinkMovementMethod makes
        // clickable.
        textView.setText(TextUtilsKt.fromHtml(html.toString()));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        // No lookups are done here. TextItemBinding.inflate supplies the root and the text view
        // used by the holder.
        return new OpenSourceLicenseViewHolder(TextItemBinding.inflate(from, parent));
    }
}
