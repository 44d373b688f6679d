/*
 * Abstract binding for two text views with a title and a subtitle string; TitleSubtitleBindingImpl
 * implements both setters, and PlayerControlsBinding uses this class for its time information.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Two-string binding; the title and subtitle go to their views through TextViewBindingAdapter.setText.
 */
public abstract class TitleSubtitleBinding extends ViewDataBinding {

    public final TextView titleView;

    public final TextView subtitleView;

    public String title;

    public String subtitle;

    public TitleSubtitleBinding(Object _bindingComponent, View _root, TextView titleView,
            TextView subtitleView) {
        super(_bindingComponent, _root, 0);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public abstract void setTitle(String title);

    public abstract void setSubtitle(String subtitle);
}
