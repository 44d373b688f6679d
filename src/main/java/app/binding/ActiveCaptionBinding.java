/*
 * Abstract data-binding class for a layout with an icon, a caption text view and left and right
 * constraint panels, plus a caption and a nullable active value for a subclass to bind. The
 * constructor only stores the view references it is given. The getters return the protected
 * fields, while the setters, which must push the values into the views, are left abstract. inflate
 * creates an instance from the toast layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ActiveCaptionBinding extends ViewDataBinding {

    public final ImageView icon;

    public final TextView captionView;

    public final ConstraintLayout leftPanel;

    public final ConstraintLayout rightPanel;

    protected String caption;

    @Nullable
    protected Boolean active;

    public ActiveCaptionBinding(Object _bindingComponent, View _root, ImageView icon,
            TextView captionView, ConstraintLayout leftPanel, ConstraintLayout rightPanel) {
        super(_bindingComponent, _root, 0);
        this.icon = icon;
        this.captionView = captionView;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
    }

    public String getCaption() {
        return caption;
    }

    public abstract void setCaption(String caption);

    @Nullable
    public Boolean getActive() {
        return active;
    }

    public abstract void setActive(@Nullable Boolean active);

    public static final int DEFAULT_FLAGS;
    static {
        DEFAULT_FLAGS = 0;
    }

    /**
     * Inflates without a parent and without attaching, so the caller must add getRoot() to a
     * container itself. The generic result is typed by the return type.
     */
    public static ActiveCaptionBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, app.R.layout.toast, null, false);
    }
}
