/*
 * Hue and saturation wheel for a color picker. A touch is turned into polar coordinates around the
 * wheel centre and stored in hs, whose setter moves the thumb, and then reported to the listener.
 * applyColor tints the thumb and, unless the call comes from interaction, sets hs from the color.
 * refreshThumb places the thumb again from the stored pair, because moveThumb reads the wheel's
 * width at the time it is called.
 */
package com.valnotix.vrew.android.uiComponents

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import com.valnotix.vrew.android.R
import databinding.ColorPickerWheelBinding
import kotlin.math.PI
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin

@SuppressLint("ClickableViewAccessibility")
class ColorPickerCustomWheel(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {
    interface WheelListener {
        fun onHueSaturationChanged(
            hue: Float,
            saturation: Float,
        )
    }

    private val binding =
        ColorPickerWheelBinding
            .inflate(LayoutInflater.from(context), this, true)

    /**
     * The first value is the hue in degrees from 0 to 360, the second the saturation from 0 to 1.
     */
    private var hs = Pair(INITIAL_VALUE.toFloat(), INITIAL_VALUE.toFloat())
        set(value) {
            field = value
            moveThumb(value.first, value.second)
        }
    private var listener: WheelListener? = null

    init {
        binding.wheel.setOnTouchListener { _, event ->
            onWheelTouch(event)
            true
        }
    }

    fun setListener(listener: WheelListener?) {
        this.listener = listener
    }

    // The hue is the angle of the touch point around the wheel centre, the saturation its
    // distance from the centre relative to the wheel radius.
    private fun onWheelTouch(event: MotionEvent) {
        val center = binding.wheel.width / 2.0f
        val relativeX = event.x - center
        val relativeY = event.y - center

        // Screen y grows downward, so points below the centre get 360 minus the angle. On a 200 px
        // wheel, a touch at (150, 50) gives acos(0.707), which is a hue of 45 and a saturation of
        // 70.7 / 100 ≈ 0.71. A touch at (150, 150) gives a hue of 315.
        hs =
            Pair(
                Math.toDegrees(
                    (
                        if (relativeY >= 0) {
                            (2 * PI - acos(relativeX / hypot(relativeX, relativeY))).toFloat()
                        } else {
                            acos(
                                relativeX / hypot(relativeX, relativeY),
                            )
                        }
                    ).toDouble(),
                ).toFloat(),
                (hypot(relativeX, relativeY) / center).coerceIn(0.0f, 1.0f),
            )
        // Called only on touch, never from applyColor.
        listener?.onHueSaturationChanged(hs.first, hs.second)
    }

    /**
     * Maps the pair back to an offset from the thumb's laid-out position, with y negated for
     * screen coordinates. A hue of 45 and a saturation of 0.71 on a 100 px radius give (50, -50),
     * which is the touch point traced above.
     */
    fun moveThumb(
        hue: Float,
        saturation: Float,
    ) {
        val radian = Math.toRadians(hue.toDouble())
        val radius = binding.wheel.width / 2.0f
        val x = radius * saturation * cos(radian).toFloat()
        val y = -radius * saturation * sin(radian).toFloat()
        binding.thumb.animate()
        binding.thumb.animate().translationX(x).translationY(y).setDuration(0).start()
    }

    fun applyColor(
        color: Int,
        fromInteract: Boolean,
    ) {
        (binding.thumb.background as LayerDrawable)
            .findDrawableByLayerId(R.id.colorPickerStroke).setTint(color)

        // For interactive updates hs already holds the touched values, so only the tint changes.
        if (fromInteract) return
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        hs = Pair(hsv[0], hsv[1])
    }

    fun getHueAndSaturation(): Pair<Float, Float> = hs

    companion object {
        const val INITIAL_VALUE = 0

        /**
         * Uses the wheel's current width, so calling this after layout corrects a thumb placed
         * while the width was still 0.
         */
        @JvmStatic
        fun refreshThumb(wheel: ColorPickerCustomWheel) {
            wheel.moveThumb(wheel.hs.first, wheel.hs.second)
        }
    }
}
