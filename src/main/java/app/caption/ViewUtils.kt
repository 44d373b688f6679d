/*
 * Small UI helpers for animating constraint and visibility changes, converting dp to pixels,
 * measuring text and recoloring view backgrounds. Each function stands alone, and none shares
 * state with the others.
 */
@file:JvmName("ViewUtils")

package app.caption

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.util.DisplayMetrics
import android.util.Size
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import kotlin.math.min

fun runLayoutTransition(layout: ConstraintLayout, constraintSet: ConstraintSet, duration: Long = 300L) {
    val autoTransition = AutoTransition().apply {
        setDuration(duration)
        setInterpolator(AccelerateDecelerateInterpolator())
    }
    // beginDelayedTransition must run before applyTo. It records the current layout, and the
    // constraints applied next become the end state that AutoTransition animates over duration
    // milliseconds.
    TransitionManager.beginDelayedTransition(layout, autoTransition)
    constraintSet.applyTo(layout)
}

// When [hide] is true the view fades out and is hidden; otherwise it is shown and fades in.
fun View.fadeView(hide: Boolean, duration: Long = 300L, onEnd: (() -> Unit)? = null) {
    if (hide) {
        this.animate()
            .alpha(0f)
            .setDuration(duration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // GONE is set only after the fade, so the view stays in layout while its alpha
                    // drops.
                    visibility = View.GONE
                    onEnd?.invoke()
                }
            })
    } else {
        // The view is made VISIBLE before animating, otherwise a GONE view would fade in unseen.
        // Alpha animates from its current value, such as 0 after a hide. Each branch sets its own
        // listener, which replaces any earlier one, so a pending hide listener cannot set GONE
        // after a show.
        this.visibility = View.VISIBLE
        this.animate()
            .alpha(1f)
            .setDuration(duration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    onEnd?.invoke()
                }
            })
    }
}

fun dpToPx(dp: Int, context: Context): Float {
    val resources = context.getResources()
    val metrics = resources.getDisplayMetrics()
    // Scales by densityDpi / 160 without rounding; for example, 10 dp at 480 dpi gives 30f.
    val px = dp.toFloat() * (metrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    return px
}

fun View.getViewBounds(): Rect {
    // The bounds are in the parent's coordinates, not screen coordinates.
    return Rect(this.left, this.top, this.right, this.bottom)
}

fun measureTextWidth(text: String,
                     fontSize: Float,
                     font: Typeface?): Int {
    val paint = Paint().apply {
        typeface = font
        textSize = fontSize
    }
    val bounds = Rect()
    // getTextBounds returns the tight box around the drawn glyphs, so the width can differ from
    // the advance width that Paint.measureText returns.
    paint.getTextBounds(text, 0, text.length, bounds)
    return bounds.width()
}

fun Size.getMinSide(): Int = min(this.width, this.height)

fun View.tintBackground(newColor: Int) {
    val d = this.background
    if (d is ShapeDrawable) {
        // mutate gives this view its own drawable state, so the new color does not spread to other
        // views that share the same drawable. Backgrounds of other types, or a null background,
        // are left unchanged.
        val drawable = this.background.mutate() as ShapeDrawable
        drawable.paint.color = newColor
    } else if (d is GradientDrawable) {
        val drawable = this.background.mutate() as GradientDrawable
        drawable.setColor(newColor)
    } else if (d is ColorDrawable) {
        val drawable = this.background.mutate() as ColorDrawable
        drawable.setColor(newColor)
    }
}
