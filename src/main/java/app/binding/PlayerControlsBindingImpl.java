/*
 * Coordinates a player control bar and its three included bindings. The setters mark bits 8
 * (prevEnabled), 16 (listener) and 32 (nextEnabled); invalidateAll marks 64 and also invalidates
 * each child. executeBindings applies this binding's values under masks 0x48 and 0x60 and attaches
 * the click callback only on a full invalidation. It then runs each child's pending bindings, so
 * one rebind keeps the whole tree in step. Clicks reach the callback through onClick.
 */
package app.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import callback.ClickListener;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.core.content.ContextCompat;

public final class PlayerControlsBindingImpl extends PlayerControlsBinding implements ClickListener.ClickCallback {

    /**
     * Describes the layouts included under slot 0: their names, the slots 4, 5 and 6 that receive
     * their bindings, and their layout ids. This makes mapBindings create child bindings in those
     * slots instead of plain views.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES;

    public long dirtyFlags;

    public final ClickListener clickCallback;

    static {
        final ViewDataBinding.IncludedLayouts includes = INCLUDES = new ViewDataBinding.IncludedLayouts(7);
        final String[] includedLayouts = {"player_controller_time_view", "player_prev_clip_button", "player_next_clip_button"};
        includes.layouts[0] = includedLayouts;
        includes.indexes[0] = new int[] {4, 5, 6};
        includes.layoutIds[0] = new int[] {2131493034, 2131493036, 2131493035};
    }

    public PlayerControlsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7,
                INCLUDES, null));
    }

    private PlayerControlsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] mapBindings) {
        // Slots 1 to 3 are the play button and the two texts; slots 4, 5 and 6 hold the included
        // bindings and are cast to timeInfo, nextControls and prevControls.
        super(bindingComponent, root, (ImageButton) mapBindings[1], (IconLabelBinding) mapBindings[6],
                (AltIconLabelBinding) mapBindings[5], (TextView) mapBindings[2], (TextView) mapBindings[3],
                (TitleSubtitleBinding) mapBindings[4]);
        dirtyFlags = -1L;
        playButton.setTag(null);
        ((ConstraintLayout) mapBindings[0]).setTag(null);
        if (prevControls != null) {
            // With this set as the containing binding, a rebind request from the child is handed
            // to this binding instead of being scheduled separately.
            prevControls.mContainingBinding = this;
        }
        if (nextControls != null) {
            nextControls.mContainingBinding = this;
        }
        timeText.setTag(null);
        titleText.setTag(null);
        if (timeInfo != null) {
            timeInfo.mContainingBinding = this;
        }
        setRootTag(root);
        // A single ClickListener with callback id 1 is kept and attached to the play button in
        // executeBindings.
        clickCallback = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        final Boolean prevEnabled = this.prevEnabled;
        final Boolean nextEnabled = this.nextEnabled;
        // prevEnabled's bit 8 plus the full-invalidate bit 64 gives 0x48. True selects one
        // play-button drawable; false or null selects the other.
        final long prevEnabledDirty = flags & 0x48;
        Drawable drawable = null;
        if (prevEnabledDirty != 0) {
            boolean isPrevEnabled = safeUnbox(prevEnabled);
            if (prevEnabledDirty != 0) {
                flags |= isPrevEnabled ? 256L : 128L;
            }
            final Context context = playButton.getContext();
            int n;
            if (isPrevEnabled) {
                n = 2131165468;
            } else {
                n = 2131165471;
            }
            drawable = ContextCompat.getDrawable(context, n);
        }
        // While nextEnabled is set the clip controls are shown and the time view is hidden, and the other way round.
        final long nextEnabledDirty = flags & 0x60;
        int v3 = 0;
        int n2 = 0;
        if (nextEnabledDirty != 0) {
            boolean isNextEnabled = safeUnbox(nextEnabled);
            if (nextEnabledDirty != 0) {
                flags |= isNextEnabled ? 1024L : 512L;
            }
            // b4 is true when nextEnabled is false or null. Traced: nextEnabled true gives v3 = 0
            // and n2 = 8; false gives v3 = 8 and n2 = 0.
            boolean b4 = false;
            int v2 = 0;
            if (!isNextEnabled) {
                b4 = true;
                v2 = 8;
            }
            n2 = v2;
            long n3 = flags;
            int n4 = 0;
            if ((flags & 0x60) != 0) {
                if (b4) {
                    n3 = flags | 0x1000L;
                } else {
                    n3 = flags | 0x800L;
                }
            }
            n4 = 8;
            if (b4) {
                n4 = v3;
            }
            v3 = n2;
            flags = n3;
            n2 = n4;
        }
        // Bit 64 is set only by invalidateAll, so the callback is attached on the first pass and
        // after full invalidations. setListener needs no re-attach because onClick reads the
        // listener field at click time.
        if ((0x40 & flags) != 0) {
            playButton.setOnClickListener(clickCallback);
        }
        if ((flags & 0x48) != 0) {
            playButton.setImageDrawable(drawable);
        }
        if((flags & 0x60) != 0){
            // v3 goes to both clip controls and both texts, and n2 goes to the time view, so
            // exactly one of the two groups is visible.
            prevControls.getRoot().setVisibility(v3);
            nextControls.getRoot().setVisibility(v3);
            timeText.setVisibility(v3);
            titleText.setVisibility(v3);
            timeInfo.getRoot().setVisibility(n2);
        }
        // The children run after this binding's own views are updated; a child with nothing
        // pending returns without changes.
        timeInfo.executeBindingsInternal();
        nextControls.executeBindingsInternal();
        prevControls.executeBindingsInternal();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A child with unapplied values makes the whole bar report pending work.
        if (timeInfo.hasPendingBindings()) {
            return true;
        }
        if (nextControls.hasPendingBindings()) {
            return true;
        }
        if (prevControls.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Unlike the setters, this assignment drops any bits already pending, since the
            // full-invalidate bit already covers them.
            dirtyFlags = 64L;
        }
        timeInfo.invalidateAll();
        nextControls.invalidateAll();
        prevControls.invalidateAll();
        requestRebind();
    }

    @Override
    public final void setNextEnabled(@Nullable Boolean nextEnabled) {
        this.nextEnabled = nextEnabled;
        synchronized (this) {
            dirtyFlags |= 32L;
        }
        notifyPropertyChanged();
        super.requestRebind();
    }

    @Override
    public final void setListener(@Nullable Function1<View, Unit> listener) {
        this.listener = listener;
        synchronized (this) {
            dirtyFlags |= 16L;
        }
        notifyPropertyChanged();
        super.requestRebind();
    }

    @Override
    public final void setPrevEnabled(@Nullable Boolean prevEnabled) {
        this.prevEnabled = prevEnabled;
        synchronized (this) {
            dirtyFlags |= 8L;
        }
        notifyPropertyChanged();
        super.requestRebind();
    }

    /**
     * The action id passed by ClickListener is not used; a null listener makes the click do
     * nothing.
     */
    @Override
    public final void onClick(View view, int playPauseClipAction) {
        final Function1<View, Unit> listener = this.listener;
        if (listener != null) {
            listener.invoke(view);
        }
    }
}
