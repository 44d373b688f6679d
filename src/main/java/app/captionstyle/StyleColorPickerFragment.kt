/*
 * Lets the user pick a colour for one caption style property, chosen through type, and writes it
 * into the activity's caption style. Showing the fragment reads the property's current colour,
 * remembers it as the original, and opens the preset palette child if the colour is a preset or
 * the custom picker child if not. Each applyColor call updates the style, the preview and the
 * recent-colour selection at once. Hiding the fragment commits the result only when the colour
 * differs from the original: it pushes the colour to the matching slider fragment, moves it to the
 * front of the ten-slot recent list saved in preferences, and sends an analytics event.
 */
package app.captionstyle

import analytics.AnalyticsCategory
import analytics.sendEvent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.add
import androidx.fragment.app.commit
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ColorAdapter
import app.adapter.EnumFilterAdapter
import com.valnotix.vrew.android.R
import com.valnotix.vrew.android.activity.EditDefaultCaptionStyleActivity
import com.valnotix.vrew.android.model.CaptionStyle
import app.talrano.LocalPreferences
import databinding.CaptionStyleBinding
import app.palette.ColorPalette

class StyleColorPickerFragment : Fragment(R.layout.caption_style) {

    private lateinit var binding: CaptionStyleBinding

    /**
     * Null until onCreateView creates it, so setColorMode skips the selection update when called
     * earlier.
     */
    private var modeAdapter: EnumFilterAdapter<ColorMode>? = null
    private var currentMode: ColorMode? = null
    /**
     * Mode passed with the last applyColor call, used only for the analytics label on hide; null
     * is reported as "recent".
     */
    private var pendingMode: ColorMode? = null

    /**
     * Lazy because requireActivity throws before the fragment is attached.
     */
    private val preferences = lazy { LocalPreferences.companion.get(requireActivity().applicationContext) as LocalPreferences }

    private val recentAdapter = lazy {
        ColorAdapter(requireActivity(), getRecentColors()).apply {
            listener = RecentColorListener(this@StyleColorPickerFragment)
        }
    }

    /**
     * Presets parsed to ints; on show, a current colour found here selects STANDARD mode.
     */
    private val presetColors = lazy {
        ColorPalette.COLORS.filterNotNull().map { Color.parseColor(it) }
    }

    /**
     * Always ten entries: slot i holds the ith saved colour or null, so three saved colours give
     * three values and seven nulls. The recent adapter is built from this list.
     */
    private val recentColors = lazy {
        val itemCount = 10
        (0 until itemCount).map { index ->
            preferences.value.recentUsedColors.getOrNull(index)
        }.toMutableList()
    }

    private var currentColor = Color.BLACK
    /**
     * Set from the style each time the fragment is shown; on hide, a different currentColor means
     * the user changed something.
     */
    private var originalColor = Color.WHITE //origin color

    /**
     * The default TEXT_SIZE is not a colour property, so until type is set applyColor writes no
     * style field and showing reads no colour.
     */
    private var styleTarget: StyleProperty = StyleProperty.TEXT_SIZE

    /** The colour property being picked; the style editor sets it before showing the picker. */
    var type: StyleProperty
        get() = styleTarget
        set(value) { styleTarget = value }

    /**
     * Called by the child pickers and list listeners for each picked colour; it edits the style
     * immediately, while recent list, sliders and analytics wait for the hide.
     */
    fun applyColor(color: Int, mode: ColorMode?) {
        setCurrentColor(color)

        // Masks off alpha before formatting, so Color.BLACK (0xFF000000) becomes "#000000".
        val colorStr = String.format("#%06X", color and 0xFFFFFF)

        when (styleTarget) {
            StyleProperty.TEXT_COLOR -> {
                captionStyle.textColor = colorStr
            }
            StyleProperty.TEXT_STROKE_COLOR -> {
                captionStyle.textStrokeColor = colorStr
                // With a stroke width of 0 the sibling text style fragment's stroke slider is set
                // to 50; the shadow and background cases below do the same, with 100 for opacity
                // and 50 for border width.
                if (captionStyle.textStrokeWidth == 0) {
                    val fragment = requireActivity().supportFragmentManager.findFragmentById(R.id.textEditLayout)
                    (fragment as? TextStyleFragment)?.strokeSlider()?.setValue(50)
                }
            }
            StyleProperty.TEXT_SHADOW_COLOR -> {
                captionStyle.textShadowColor = colorStr
                if (captionStyle.textShadowOpacity == 0) {
                    val fragment =  requireActivity().supportFragmentManager.findFragmentById(R.id.textEditLayout)
                    (fragment as? TextStyleFragment)?.shadowSlider()?.setValue(100)
                }
            }
            StyleProperty.BACKGROUND_COLOR -> {
                captionStyle.backgroundColor = colorStr
            }
            StyleProperty.BACKGROUND_BORDER_COLOR -> {
                captionStyle.backgroundBorderColor = colorStr
                if (captionStyle.backgroundBorderWidth == 0) {
                    val fragment =
                        requireActivity().supportFragmentManager.findFragmentById(R.id.backgroundEditLayout)
                    (fragment as? CaptionLayoutFragment)?.borderSlider()?.setValue(50)
                }
            }
            StyleProperty.BACKGROUND_SHADOW_COLOR -> {
                captionStyle.backgroundShadowColor = colorStr
                if (captionStyle.backgroundShadowOpacity == 0) {
                    val fragment =
                        requireActivity().supportFragmentManager.findFragmentById(R.id.backgroundEditLayout)
                    (fragment as? CaptionLayoutFragment)?.shadowSlider()?.setValue(100)
                }
            }
            else -> {
                // do Nothing
            }
        }
        (requireActivity() as? EditDefaultCaptionStyleActivity)?.apply {
            // Runs after the style field is written so the activity can redraw with the new
            // colour.
            invalidateOverlay()
        }

        pendingMode = mode
    }

    /**
     * Falls back to CaptionStyle.default when the host is not the caption style editor activity.
     */
    val captionStyle: CaptionStyle
        get() = (requireActivity() as? EditDefaultCaptionStyleActivity)?.captionStyle ?: CaptionStyle.default

    fun getRecentColors(): MutableList<Int?> {
        return recentColors.value
    }

    /**
     * Updates the preview swatch and moves the recent list's highlight; indexOf gives -1 when the
     * colour is not in the recent list, leaving no recent item selected.
     */
    private fun setCurrentColor(color: Int) {
        currentColor = color
        (binding.colorPreview.background as GradientDrawable).setColor(currentColor)

        val adapter = recentAdapter.value
        val recentColors = getRecentColors()
        val newIndex = recentColors.indexOf(currentColor)
        val oldIndex = adapter.selectedPosition
        // Only the old and new rows are redrawn, and nothing happens when the colour keeps its
        // slot.
        if (oldIndex != newIndex) {
            adapter.notifyItemChanged(oldIndex)
            adapter.notifyItemChanged(newIndex)
            adapter.selectedPosition = newIndex
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The binding must exist before setColorMode, which toggles its containers.
        binding = CaptionStyleBinding.inflate(inflater, container, false)

        // Runs before modeAdapter and the child fragments exist, so here it only records the mode
        // and sets container visibility.
        setColorMode(ColorMode.STANDARD)

        val requireActivity = requireActivity()

        val modeAdapter = EnumFilterAdapter(requireActivity, ColorMode.all)
        this.modeAdapter = modeAdapter

        binding.colorModeList.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // No item animator, so the notifyItemChanged calls redraw rows without change
            // animations.
            itemAnimator = null
            adapter = modeAdapter
        }
        modeAdapter.listener = ColorModeListener(this)

        binding.recentColors.apply {
            adapter = recentAdapter.value
            // Two horizontal rows, so the ten recent slots fill five columns.
            layoutManager = GridLayoutManager(this@StyleColorPickerFragment.context, 2, RecyclerView.HORIZONTAL, false)
            itemAnimator = null
        }

        // After recreation the child fragment manager restores both pickers itself; adding them
        // again would duplicate them.
        if (savedInstanceState == null) {
            childFragmentManager.commit {
                setReorderingAllowed(true)
                add<ColorPaletteFragment>(R.id.second_color_picker_fragment_container)
                add<ColorPickerFragment>(R.id.color_picker_fragment_container)
            }
        }
        binding.backButton.setOnClickListener {
            requireActivity().onBackPressed()
        }

        return binding.root
    }

    /**
     * Runs on hide/show transactions; the hidden branch commits the pick, the shown branch loads
     * the current property colour.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            if (originalColor != currentColor) {
                // Each property's sibling slider or background fragment receives the new colour.
                when (styleTarget) {
                    StyleProperty.TEXT_COLOR -> {
                        val fragment =  requireActivity().supportFragmentManager.findFragmentById(R.id.frame_font_size)
                        (fragment as? SliderFragment)?.setColor(currentColor)
                    }
                    StyleProperty.TEXT_STROKE_COLOR -> {
                        val fragment = requireActivity().supportFragmentManager.findFragmentById(R.id.stroke_slider_fragment_container)
                        (fragment as? SliderFragment)?.setColor(currentColor)
                    }
                    StyleProperty.TEXT_SHADOW_COLOR -> {
                        val fragment =
                            requireActivity().supportFragmentManager.findFragmentById(R.id.shadow_slider_fragment_container)
                        (fragment as? SliderFragment)?.setColor(currentColor)
                    }
                    StyleProperty.BACKGROUND_COLOR -> {
                        val fragment =
                            requireActivity().supportFragmentManager.findFragmentById(R.id.background_color_picker_fragment_container)
                        (fragment as? CaptionBackgroundFragment)?.setBackgroundColor(currentColor)
                    }
                    StyleProperty.BACKGROUND_BORDER_COLOR -> {
                        val fragment =
                            requireActivity().supportFragmentManager.findFragmentById(R.id.border_slider_fragment_container)
                        (fragment as? SliderFragment)?.setColor(currentColor)
                    }
                    StyleProperty.BACKGROUND_SHADOW_COLOR -> {
                        val fragment =
                            requireActivity().supportFragmentManager.findFragmentById(R.id.background_slider_fragment_container)
                        (fragment as? SliderFragment)?.setColor(currentColor)
                    }
                    else -> {}
                }
            }

            // Moves the colour to the front without duplicates: [A, B, null×8] with C gives [C, A,
            // B, null×7]; if C was already in slot 4 it is removed first, so the size stays ten.
            // The trim loop drops trailing entries beyond ten.
            if (originalColor != currentColor) {
                getRecentColors().remove(currentColor)
                getRecentColors().add(0, currentColor)
                while (getRecentColors().size > 10) {
                    getRecentColors().removeLast()
                }
                // Nulls are dropped before saving, so preferences hold only real colours and the
                // null padding is rebuilt on the next load.
                preferences.value.recentUsedColors = getRecentColors().filterNotNull()
            }

            // Refreshes the recent grid on every hide, changed or not.
            recentAdapter.value.notifyDataSetChanged()

            if (originalColor != currentColor) {
                // A null pendingMode, the value given for picks not tied to a mode, is reported as
                // "recent".
                val label = when (pendingMode) {
                    ColorMode.STANDARD -> "standard"
                    ColorMode.CUSTOM -> "custom"
                    null -> "recent"
                }
                sendEvent(requireActivity(), AnalyticsCategory.colorPicker, "changeColorCategory", label, null)
            }
        } else {
            // Properties without a colour field give null, leaving currentColor and originalColor
            // unchanged.
            val colorValue = when (styleTarget) {
                StyleProperty.TEXT_COLOR -> captionStyle.textColor
                StyleProperty.TEXT_STROKE_COLOR -> captionStyle.textStrokeColor
                StyleProperty.TEXT_SHADOW_COLOR -> captionStyle.textShadowColor
                StyleProperty.BACKGROUND_COLOR -> captionStyle.backgroundColor
                StyleProperty.BACKGROUND_SHADOW_COLOR -> captionStyle.backgroundShadowColor
                StyleProperty.BACKGROUND_BORDER_COLOR -> captionStyle.backgroundBorderColor
                else -> null
            }?.let { Color.parseColor(it) }
            colorValue?.let {
                setCurrentColor(it)
                // Preview and original are set to the same value, so hiding without a pick records
                // nothing.
                originalColor = it
            }

            // Preset colors open the standard palette, anything else the custom picker
            val mode = if (presetColors.value.contains(currentColor)) ColorMode.STANDARD else ColorMode.CUSTOM
            // E.g. a colour from ColorPalette.COLORS opens the palette, any other hex value opens
            // the custom picker.
            setColorMode(mode)
            // Needed because setColorMode returns early when the mode is unchanged, which would
            // leave the visible child showing the previous colour.
            refreshChildFragment()
        }
    }

    /**
     * Switches which child container is visible, updates the mode list highlight and syncs the
     * newly shown child with currentColor.
     */
    fun setColorMode(mode: ColorMode) {
        if (mode == this.currentMode) return

        modeAdapter?.apply {
            // indexOf(null) is -1 on the first call, when no mode was set yet.
            val oldIndex = ColorMode.all.indexOf(currentMode)
            val newIndex = ColorMode.all.indexOf(mode)
            selectedPosition = newIndex
            notifyItemChanged(oldIndex)
            notifyItemChanged(newIndex)
        }

        this.currentMode = mode

        when (mode) {
            ColorMode.STANDARD -> {
                val fragment = childFragmentManager.findFragmentById(R.id.second_color_picker_fragment_container)
                (fragment as? ColorPaletteFragment)?.run {
                    val currentColor = currentColor
                    val adapter = colorAdapter.value
                    // Moves the palette adapter's highlight to the colour's palette index,
                    // redrawing only the old and new cells.
                    val newIndex = colors.value.indexOf(currentColor)
                    val oldIndex = adapter.selectedPosition
                    if (oldIndex != newIndex) {
                        adapter.notifyItemChanged(oldIndex)
                        adapter.notifyItemChanged(newIndex)
                        adapter.selectedPosition = newIndex
                    }
                }
                binding.secondColorPickerFragmentContainer.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the hidden child laid out in its container.
                binding.colorPickerFragmentContainer.visibility = View.INVISIBLE
            }

            ColorMode.CUSTOM -> {
                val fragment = childFragmentManager.findFragmentById(R.id.color_picker_fragment_container)
                (fragment as? ColorPickerFragment)?.run {
                    setColor(currentColor)
                }
                binding.colorPickerFragmentContainer.visibility = View.VISIBLE
                binding.secondColorPickerFragmentContainer.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Syncs the visible child with currentColor without changing the mode; does nothing before a
     * mode has been set.
     */
    fun refreshChildFragment() {
        when (currentMode) {
            ColorMode.STANDARD -> {
                val fragment = childFragmentManager.findFragmentById(R.id.second_color_picker_fragment_container)
                (fragment as? ColorPaletteFragment)?.run {
                    val currentColor = currentColor
                    val adapter = colorAdapter.value
                    val newIndex = colors.value.indexOf(currentColor)
                    val oldIndex = adapter.selectedPosition
                    if (oldIndex != newIndex) {
                        adapter.notifyItemChanged(oldIndex)
                        adapter.notifyItemChanged(newIndex)
                        adapter.selectedPosition = newIndex
                    }
                }
            }

            ColorMode.CUSTOM -> {
                val fragment = childFragmentManager.findFragmentById(R.id.color_picker_fragment_container)
                (fragment as? ColorPickerFragment)?.run {
                    setColor(currentColor)
                }
            }

            null -> {}
        }
    }
 }
