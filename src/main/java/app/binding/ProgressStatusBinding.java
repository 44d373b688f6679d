/*
 * Declares the binding for an upload status row: a progress bar and a status text fixed at
 * construction, with the progress value, message and Upload.UploadState held in public fields that
 * a subclass applies.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import upload.Upload;

public abstract class ProgressStatusBinding extends ViewDataBinding {
    public static final int NONE = 0;
    public final ProgressBar progressBar;
    public final TextView statusText;
    public int progress ;
    public String message;

    public Upload.UploadState state;
    public ProgressStatusBinding(Object bindingComponent, View root, ProgressBar progressBar, TextView statusText) {
        super(bindingComponent, root, 0);
        this.progressBar = progressBar;
        this.statusText = statusText;
    }
    /**
     * Takes no argument; the implementation supplies the progress value itself.
     */
    public abstract void setProgressValue();
    public abstract void setMessage(String message);
    public abstract void setState(Upload.UploadState state);
}
