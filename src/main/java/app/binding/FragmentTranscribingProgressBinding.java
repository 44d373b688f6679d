/*
 * Data binding for the transcribing progress screen. It binds a label to the text property and
 * holds an included progress-bar binding, which it invalidates, checks and executes together with
 * its own.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class FragmentTranscribingProgressBinding extends TextFieldBinding {

    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(3);

    static {
        // Row 0 is the root layout: the circular_progress_bar include sits there, and its binding
        // goes into slot 2.
        INCLUDES.layouts[0] = new String[] {"circular_progress_bar"};
        INCLUDES.indexes[0] = new int[] {2};
        INCLUDES.layoutIds[0] = new int[] {app.R.layout.circular_progress_bar};
    }

    /**
     * Bits: 1 = text, 2 = full rebind.
     */
    public long dirtyFlags = -1L;

    public FragmentTranscribingProgressBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 the root, 1 the label, 2 the included progress bar.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, null));
    }

    private FragmentTranscribingProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ProgressStatusBinding) bindings[2], (TextView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Clears the tag the layout used for view lookup; setRootTag then stores this binding on
        // the root.
        label.setTag(null);
        // Registers the include as contained, so its rebind requests are handled through this
        // binding.
        setContainedBinding(includedBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            // Because the flags are copied and zeroed under the lock, a flag set after the copy
            // survives for the next pass. Example: setText after the first bind leaves 1, and 1 &
            // 3 rebinds the label; invalidateAll leaves 2, and 2 & 3 rebinds it too.
            dirtyFlags = 0L;
        }
        if ((flags & 3L) != 0) TextViewBindingAdapter.setText(label, mText);
        // Runs on every pass, whatever this binding's own flags, so the included bar applies its
        // own pending changes.
        includedBar.executeBindingsInternal();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) return true;
        }
        return includedBar.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        includedBar.invalidateAll();
        requestRebind();
    }

    @Override
    public final void setText(String text) {
        this.mText = text;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
    }
}
