// Stand-in for androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding, served by no registry here).
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
