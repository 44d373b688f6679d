/*
 * Resizes the owner fragment's root view on each ValueAnimator frame by copying the animated Int
 * into its layout height.
 */
package app.edit

import android.animation.ValueAnimator

class HeightAnimationListener(private val owner: EditTitleBarFragment): ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val layoutParams = owner.binding.root.layoutParams
        layoutParams.height = valueAnimator.animatedValue as Int
        owner.binding.root.layoutParams = layoutParams
    }

}
