/*
 * Maps an upload's state, progress and message onto a progress bar, a status text and two status
 * icons using dirty bits: 1 progress, 2 message, 4 state, 8 full refresh. executeBindings works
 * out whether the upload is in progress, which icon to show and what progress to display, then
 * applies each group under its mask: 12 for visibilities, 13 for progress, 10 for text.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import upload.Upload;

public final class ProgressStatusBindingImpl extends ProgressStatusBinding {
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces it with 8, which every
     * mask in executeBindings includes.
     */
    public long dirtyFlags = -1L;
    /**
     * Slots 3 and 4 of the mapped-view array; after a bind that includes the state, the first is
     * visible only for FAILED_BY_ERROR and the second only for FAILED_BY_MAINTENANCE.
     */
    public final ImageView mboundView1;

    public final ImageView mboundView2;


    @Override
    public final void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int progress = this.progress;
        String message = this.message;
        Upload.UploadState state = this.state;
        boolean isInProgress;
        int errorVisibility;
        int maintenanceVisibility;
        int statusVisibility;
        if ((j & 13L) != 0) {
            isInProgress = (state) == (Upload.UploadState.IN_PROGRESS);
            if ((j & 12L) != 0) j |= isInProgress ? 32 : 16 ;
            if ((j & 13L) != 0) j |= isInProgress ? 2048 : 1024;
            long stateDirty = j & 12L;
            // Example: setState(FAILED_BY_ERROR) makes j 4, isInProgress is false, so statusText
            // and mboundView2 get GONE, mboundView1 VISIBLE and the bar 0. A null state matches no
            // constant and hides all three views.
            if (stateDirty != 0 && !isInProgress) {
                statusVisibility = 8;
            } else {
                statusVisibility = 0;
            }
            if (stateDirty != 0) {
                boolean isFailedByError = (state) == (Upload.UploadState.FAILED_BY_ERROR);
                boolean isFailedByMaintenance = (state) == (Upload.UploadState.FAILED_BY_MAINTENANCE);
                if (stateDirty != 0) j |= isFailedByError ? 512L : 256L;
                if ((j & 12L) != 0) j |= (isFailedByMaintenance ? 128L : 64L);
                errorVisibility = (isFailedByError) ? 0 : 8;
                maintenanceVisibility = (isFailedByMaintenance) ? 0 : 8;
            } else {
                errorVisibility = 0;
                maintenanceVisibility = 0;
            }
        } else {
            errorVisibility = 0;
            isInProgress = false;
            maintenanceVisibility = 0;
            statusVisibility = 0;
        }

        long progressDirty = j & 13L;
        // The progress value is only shown while the upload is in progress
        if (progressDirty == 0L || !isInProgress) {
            progress = 0;
        }
        if ((j & 12L) != 0) {
            this.mboundView1.setVisibility(errorVisibility);
            this.mboundView2.setVisibility(maintenanceVisibility);
            this.statusText.setVisibility(statusVisibility);
        }

        if (progressDirty != 0) this.progressBar.setProgress(progress);

        if ((j & 10L) != 0) {
            TextViewBindingAdapter.setText(this.statusText, message);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final void setProgressValue() {
        updateValue();
    }

    @Override
    public final void setMessage(String message) {
        this.message = message;
        synchronized(this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged();
        requestRebind();
    }

    @Override
    public final void setState(Upload.UploadState state) {
        this.state = state;
        synchronized(this) {
            this.dirtyFlags |= 4L;
        }
        notifyPropertyChanged();
        requestRebind();
    }

    private void updateValue() {
        super.progress = 10;
        synchronized(this) {
            this.dirtyFlags |= 1;
        }
        this.notifyPropertyChanged();
        this.requestRebind();
    }
    public ProgressStatusBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }

    /**
     * Slot 0 is the root layout, 1 the progress bar, 2 the status text, 3 and 4 the two status
     * icons; each tag is cleared after mapping.
     */
    private ProgressStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ProgressBar)bindings[1], (TextView)bindings[2]);

        ((ConstraintLayout)bindings[0]).setTag(null);
        this.mboundView1 = (ImageView)bindings[3];

        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView)bindings[4];

        this.mboundView2.setTag(null);

        this.progressBar.setTag(null);
        this.statusText.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
}
