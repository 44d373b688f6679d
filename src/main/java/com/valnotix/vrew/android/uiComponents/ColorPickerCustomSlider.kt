/*
 * Brightness slider for a color picker. A touch on the track becomes an HSV value from 0 to 1,
 * stored in valueOfColor, whose setter moves the thumb, and is then reported to the listener.
 * applyColor works the other way: it tints the thumb, repaints the track, and can read the color's
 * value back into the slider. Thumb positions use the measured widths of track and thumb.
 */
package com.valnotix.vrew.android.uiComponents

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import com.valnotix.vrew.android.R
import databinding.ColorPickerSliderBinding

@SuppressLint("ClickableViewAccessibility")
class ColorPickerCustomSlider(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {
    interface SliderListener {
        fun onValueChanged(value: Float)
    }

    private val binding =
        ColorPickerSliderBinding
            .inflate(LayoutInflater.from(context), this, true)
    /**
     * The V component of HSV, from 0 to 1. Each assignment, from a touch or from applyColor, moves
     * the thumb at once with a zero-length animation.
     */
    private var valueOfColor =
        INITIAL_VALUE.toFloat()
        set(value) {
            field = value

            // A value of 1 puts the thumb at the left end of the track, 0 at the right end.
            binding.thumb.animate()
                .x((1.0f - value) * (binding.track.width - binding.thumb.width))
                .setDuration(0)
                .start()
        }
    private var listener: SliderListener? = null

    init {
        binding.track.setOnTouchListener { _, event ->
            onSliderTouch(event)
            // Consuming every event, ACTION_DOWN included, keeps the later move events coming to
            // this listener, so dragging updates the value continuously.
            true
        }
    }

    fun setListener(listener: SliderListener?) {
        this.listener = listener
    }

    fun getValue(): Float = valueOfColor

    private fun onSliderTouch(event: MotionEvent) {
        val pointerX = event.x
        val thumbHalfWidth = binding.thumb.width / 2.0f
        val leftMax = thumbHalfWidth
        val rightMax = binding.track.width - thumbHalfWidth
        // The pointer is clamped so the thumb never leaves the track, then inverted. For example,
        // a 300 px track, a 40 px thumb and a pointer at 80 give (80 - 20) / 260 ≈ 0.23, which is
        // a value of about 0.77. The setter then puts the thumb's left edge at 60, centred under
        // the finger.
        valueOfColor =
            1.0f -
                (pointerX.coerceIn(leftMax, rightMax) - leftMax) / (binding.track.width - binding.thumb.width)
        // The listener is notified only from touches, never when applyColor sets the value.
        listener?.onValueChanged(valueOfColor)
    }

    /**
     * The track runs from trackColor, or else color, at full brightness down to black, which
     * matches a value of 1 at the left end.
     */
    fun applyColor(
        color: Int,
        trackColor: Int?,
        fromInteract: Boolean,
    ) {
        (binding.thumb.background as LayerDrawable)
            .findDrawableByLayerId(R.id.colorPickerStroke).setTint(color)
        (binding.track.background as GradientDrawable).colors =
            intArrayOf(
                (trackColor ?: color).updateColorHSV(
                    1.0f,
                ),
                Color.BLACK,
            )

        // For interactive updates only the tints change, and the thumb stays where it was dragged.
        if (fromInteract) return
        valueOfColor = color.hsv()[2]
    }

    private fun Int.hsv(): FloatArray = FloatArray(3).also { Color.colorToHSV(this, it) }

    /**
     * Keeps hue and saturation and replaces only V.
     */
    private fun Int.updateColorHSV(
        value: Float,
    ): Int {
        val hsv = FloatArray(3)
        Color.colorToHSV(this, hsv)
        hsv[2] = value
        return Color.HSVToColor(hsv)
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
