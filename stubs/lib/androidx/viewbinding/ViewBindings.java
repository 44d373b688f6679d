// Stand-in for androidx.viewbinding.ViewBindings (androidx.databinding:viewbinding, served by no registry here).
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

public class ViewBindings {
    /** The first view with this id among rootView's children and their descendants, not rootView itself. */
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) rootView;
        for (int k = 0; k < group.getChildCount(); k++) {
            T view = group.getChildAt(k).findViewById(id);
            if (view != null) return view;
        }
        return null;
    }
}
