package app.captionstyle;

import android.view.View;

/**
 * Click handler of a slider's step buttons: kind 0 steps down and kind 1 steps up by amount.
 */
public final class ValueClickListener implements View.OnClickListener {
    public final int amount;
    public final Object target;
    public final int kind;

    public ValueClickListener(Object target, int amount, int kind) {
        this.kind = kind;
        this.target = target;
        this.amount = amount;
    }

    @Override
    public void onClick(View view) {
        // Kind 0 lowers and kind 1 raises the slider value
        switch (this.kind) {
            case 0: {
                SliderFragment sliderFragment = (SliderFragment) this.target;
                // The result is clamped to 0..100. For example, value 3 minus amount 5 gives 0.
                sliderFragment.value = Math.min(Math.max((int) 0, sliderFragment.value - this.amount), 100);
                sliderFragment.update(SliderFragment.UpdateSource.BUTTON_SET);
                return;
            }
            case 1: {
                SliderFragment sliderFragment = (SliderFragment) this.target;
                // The same clamp applies upward. For example, value 98 plus amount 5 gives 100.
                sliderFragment.value = Math.min(Math.max((int) 0, sliderFragment.value + this.amount), 100);
                sliderFragment.update(SliderFragment.UpdateSource.BUTTON_SET);
                return;
            }
            default:
                // No other kind is created.
                return;
        }
    }
}
