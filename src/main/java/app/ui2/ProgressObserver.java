/*
 * Receives progress values as Integers, animates the ProgressFragment's bar to each value over 100
 * ms and writes the value with a percent sign as the status message.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.animation.ObjectAnimator;
import android.widget.ProgressBar;

import app.binding.ProgressStatusBinding;

import util.pool.EngineInUseActivityBinding;

public final class ProgressObserver extends Lambda implements Function1 {
    public final ProgressFragment fragment;

    public ProgressObserver(ProgressFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object p) {
        Integer progress = (Integer) p;
        ProgressFragment fragment = this.fragment;
        EngineInUseActivityBinding binding = fragment.binding;
        // binding must be set before any value is delivered, or this throws
        // UninitializedPropertyAccessException.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ProgressBar progressBar = ((ProgressStatusBinding) binding.content).progressBar;
        // A null progress throws here. Example: 4 animates the bar to 10 while the message reads
        // 4%, and 55 animates to 55 and reads 55%.
        Intrinsics.checkNotNull(progress);
        // Never animate below 10 so the bar stays visible
        ObjectAnimator.ofInt(progressBar, "progress", new int[]{Math.max(10, progress.intValue())}).setDuration(100L).start();
        EngineInUseActivityBinding textBinding = fragment.binding;
        if (textBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((ProgressStatusBinding) textBinding.content).setMessage(progress + "%");
        return Unit.INSTANCE;
    }
}
