/*
 * Keeps a hue and saturation wheel and a brightness slider in step as one HSV color. A wheel move
 * rebuilds the color with the slider's value and pushes it to the slider. A slider move rebuilds
 * it with the wheel's hue and saturation and pushes it to the wheel. Both changes go to an
 * enclosing StyleColorPickerFragment as a custom color.
 */
package app.captionstyle

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.viewbinding.ColorPickerBinding
import com.valnotix.vrew.android.R
import com.valnotix.vrew.android.uiComponents.ColorPickerCustomSlider
import com.valnotix.vrew.android.uiComponents.ColorPickerCustomWheel

class ColorPickerFragment : Fragment(R.layout.color_picker) {

    /**
     * Set in onCreateView, so calling setColor before the view exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ColorPickerBinding

    fun setColor(color: Int) {

        // Passes false where the listeners below pass true, and gives the slider no brightest
        // color.
        binding.slider.applyColor(color, null, false)
        binding.wheel.applyColor(color, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {


        val view = inflater.inflate(R.layout.color_picker, container, false)
        binding = ColorPickerBinding.bind(view)

        binding.root.let {
            // Refreshes the thumb at once if the root is already laid out with no pending pass;
            // otherwise it waits for the next layout change.
            if (it.isLaidOut && !it.isLayoutRequested) {
                ColorPickerCustomWheel.refreshThumb(binding.wheel)
            } else {
                it.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removed first so the refresh runs once rather than on every later layout
                        // change.
                        it.removeOnLayoutChangeListener(this)
                        ColorPickerCustomWheel.refreshThumb(binding.wheel)
                    }
                })
            }
        }
        binding.wheel.setListener(object : ColorPickerCustomWheel.WheelListener {
            override fun onHueSaturationChanged(hue: Float, saturation: Float) {
                // For hue 0, saturation 1 and slider value 0.5 this gives a half-bright red, and
                // brightestColor is the full red 0xFFFF0000 at value 1.
                val color = Color.HSVToColor(floatArrayOf(hue, saturation, binding.slider.getValue()))
                val brightestColor = Color.HSVToColor(floatArrayOf(hue, saturation, 1f))
                binding.slider.applyColor(color, brightestColor, true)
                (parentFragment as? StyleColorPickerFragment)?.applyColor(color, ColorMode.CUSTOM)
            }
        })

        binding.slider.setListener(object : ColorPickerCustomSlider.SliderListener {
            override fun onValueChanged(value: Float) {
                val (hue, saturation) = binding.wheel.getHueAndSaturation()
                val color = Color.HSVToColor(floatArrayOf(hue, saturation, value))
                // Keeps the wheel in step. The parent is notified only when this fragment is
                // nested in StyleColorPickerFragment.
                binding.wheel.applyColor(color, true)
                (parentFragment as? StyleColorPickerFragment)?.applyColor(color, ColorMode.CUSTOM)
            }
        })

        return binding.root
    }
}
