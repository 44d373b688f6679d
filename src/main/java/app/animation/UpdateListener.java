/*
 * On each animation frame, sets the word's text alpha to the animator's current value.
 */
package app.animation;

import android.animation.ValueAnimator;

import app.binding.TextItemBinding;

/**
 * Fades a word in as its animator runs from 0 to 1.
 */
public final class UpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final TextItemBinding binding;
    public final int kind;

    public UpdateListener(TextItemBinding binding, int kind) {
        this.binding = binding;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, as ValueAnimator.ofFloat does; any other value
        // type makes this cast throw.
        binding.textView.setAlpha((Float) animation.getAnimatedValue());
    }
}
