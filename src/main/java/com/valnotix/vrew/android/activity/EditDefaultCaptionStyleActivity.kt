/*
 * Lets the user edit a caption style on top of a preview frame of a video, and returns the style
 * to the caller as the activity result. onCreate reads the video URI, the starting style and the
 * sample text from intent extras. It works on a copy of the style and sets up the caption overlay,
 * a hidden color picker and a horizontal tab list. selectTab swaps between three settings
 * fragments, each created only the first time its tab is chosen. clearOtherInputs and
 * dispatchTouchEvent both follow selectedTab, so they act only on the sliders of the visible tab.
 * The apply button returns captionStyle with RESULT_OK.
 */
package com.valnotix.vrew.android.activity

import analytics.AnalyticsScreen
import analytics.logScreen
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ButtonStatusBinding
import app.binding.DialogBinding
import app.captionstyle.CaptionLayoutFragment
import app.captionstyle.StyleColorPickerFragment
import app.captionstyle.OffsetSettingsFragment
import app.captionstyle.SliderFragment
import app.captionstyle.TextStyleFragment
import app.captionstyle.StyleProperty
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestOptions
import com.valnotix.vrew.android.R
import com.valnotix.vrew.android.model.CaptionStyle
import com.valnotix.vrew.android.uiComponents.CaptionOverLayer
import androidx.appcompat.app.AppCompatActivity
import app.talrano.ProjectStorage
import app.adapter.TextKind
import app.adapter.TextTypeAdapter
import app.caption.deleteFile
import app.caption.MediaUtilsKt.getVideoSize
import java.io.File

/**
 * Fragment lookups go through supportFragmentManager by container id, so every shortcut below
 * returns null until that fragment has been added and its transaction has run.
 */
class EditDefaultCaptionStyleActivity : AppCompatActivity() {
    /**
     * Assigned first in onCreate; touching it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogBinding
    /**
     * Must be assigned before videoSize is first read, because that lazy block reads this lateinit
     * property.
     */
    lateinit var videoUri: Uri

    /**
     * Stays null until onCreate builds the list, so the selectTab(TextKind.TEXT) call made before
     * that point skips the row refresh.
     */
    var tabAdapter: TextTypeAdapter? = null

    /**
     * Null until the first selectTab; while it is null, clearOtherInputs returns at once and no
     * touch is intercepted.
     */
    var selectedTab: TextKind? = null
    /**
     * This is the style sent back by the apply button; onCreate replaces the default with a copy
     * of the caller's style.
     */
    var captionStyle: CaptionStyle = CaptionStyle.default
    /**
     * Set in onCreate to a second, separate copy of the starting style.
     */
    var draftCaptionStyle: CaptionStyle = CaptionStyle.default

    /**
     * Resolved on first use, which is the existence check in onCreate; onDestroy deletes the same
     * file.
     */
    val cachedImageFile = lazy { ProjectStorage.getInstance(this).thumbnailFile.value as File }

    /**
     * Computed once from the video and reused for the overlay, the preview aspect ratio and the
     * Glide target size.
     */
    val videoSize = lazy {
        getVideoSize(this, videoUri)
    }

    //region Shortcuts
    val backgroundFragment: CaptionLayoutFragment?
        get() = supportFragmentManager.findFragmentById(R.id.backgroundEditLayout) as? CaptionLayoutFragment
    val positionFragment: OffsetSettingsFragment?
        get() = supportFragmentManager.findFragmentById(R.id.positionEditLayout) as? OffsetSettingsFragment
    val textFragment: TextStyleFragment?
        get() = supportFragmentManager.findFragmentById(R.id.textEditLayout) as? TextStyleFragment

    /**
     * Collapses every slider of the current tab except the one for property; a null property
     * collapses all of them. For example, on the TEXT tab with TEXT_STROKE, the font size, shadow,
     * kern and line spacing sliders collapse, and the stroke slider is left as it is, not
     * expanded.
     */
    fun clearOtherInputs(property: StyleProperty?) {
        val selectedTab = selectedTab ?: return
        when (selectedTab) {
            TextKind.POSITION -> {
                positionFragment?.run {
                    if (property != StyleProperty.VERTICAL_OFFSET) verticalOffsetSlider()?.setExpanded(false)
                    if (property != StyleProperty.HORIZONTAL_OFFSET) {
                        (requireActivity().supportFragmentManager.findFragmentById(R.id.frame_horizontal_offset_setting) as? SliderFragment)?.setExpanded(
                            false
                        )
                    }
                }
            }
            TextKind.TEXT -> {
                textFragment?.run {
                    if (property != StyleProperty.TEXT_SIZE) {
                        (requireActivity().supportFragmentManager.findFragmentById(R.id.frame_font_size) as? SliderFragment)?.setExpanded(false)
                    }
                    if (property != StyleProperty.TEXT_STROKE) strokeSlider()?.setExpanded(false)
                    if (property != StyleProperty.TEXT_SHADOW) shadowSlider()?.setExpanded(false)
                    if (property != StyleProperty.TEXT_KERN) {
                        (requireActivity().supportFragmentManager.findFragmentById(R.id.font_kern_slider_fragment_container) as? SliderFragment)?.setExpanded(
                            false
                        )
                    }
                    if (property != StyleProperty.TEXT_LINE_SPACING) {
                        (requireActivity().supportFragmentManager.findFragmentById(R.id.line_spacing_slider_fragment_container) as? SliderFragment)?.setExpanded(
                            false
                        )
                    }
                }
            }
            TextKind.BACKGROUND -> {
                backgroundFragment?.run {
                    if (property != StyleProperty.BACKGROUND_WIDTH) {
                        (requireActivity().supportFragmentManager.findFragmentById(R.id.frame_border_width_setting) as? SliderFragment)?.setExpanded(
                            false
                        )
                    }
                    if (property != StyleProperty.BACKGROUND_OPACITY) {
                        (requireActivity().supportFragmentManager.findFragmentById(R.id.frame_opacity_setting) as? SliderFragment)?.setExpanded(
                            false
                        )
                    }
                    if (property != StyleProperty.BACKGROUND_VERTICAL_PADDING) {
                        (requireActivity().supportFragmentManager.findFragmentById(R.id.frame_height_setting) as? SliderFragment)?.setExpanded(
                            false
                        )
                    }
                    if (property != StyleProperty.BACKGROUND_HORIZONTAL_PADDING) horizontalPaddingSlider()?.setExpanded(
                        false
                    )
                    if (property != StyleProperty.BACKGROUND_BORDER) borderSlider()?.setExpanded(false)
                    if (property != StyleProperty.BACKGROUND_SHADOW) shadowSlider()?.setExpanded(false)
                }
            }
        }
    }

    /**
     * Does nothing if the picker fragment is not found. The picker's type is set before it is
     * shown, so it opens for the requested property.
     */
    fun showFragmentForType(type: StyleProperty) {
        (supportFragmentManager.findFragmentById(R.id.frame_edit_color) as? StyleColorPickerFragment)?.let { colorFragment ->
            colorFragment.type = type
            supportFragmentManager.beginTransaction().run {
                setReorderingAllowed(true)
                // Because of the back stack entry, Back reverses the show and hides the picker
                // again, using the exit animation.
                addToBackStack(null)
                setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_bottom, R.anim.slide_in_bottom, R.anim.slide_out_bottom)
                show(colorFragment)
            }.commit()
        }
    }

    /**
     * Ignores null and a repeat of the current tab. Both fragments are resolved before selectedTab
     * changes, so the old one can still be hidden.
     */
    fun selectTab(kind: TextKind?) {
        if (kind == selectedTab) return
        if (kind == null) return
        val oldFragment = selectedTab?.run {
            when (this) {
                TextKind.POSITION -> positionFragment
                TextKind.BACKGROUND -> backgroundFragment
                TextKind.TEXT -> textFragment
            }
        }
        val newFragment = when (kind) {
            TextKind.POSITION -> positionFragment
            TextKind.BACKGROUND -> backgroundFragment
            TextKind.TEXT -> textFragment
        }
        // Set before the commit runs; since commit is asynchronous, a newly added fragment is not
        // visible to the shortcut getters right away.
        selectedTab = kind

        supportFragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)
            // A newly added fragment is visible by default, so only already existing fragments
            // need the explicit show below.
            newFragment ?: kotlin.run {
                val newSettingFragment = when (kind) {
                    TextKind.TEXT -> TextStyleFragment()
                    TextKind.BACKGROUND -> CaptionLayoutFragment()
                    TextKind.POSITION -> OffsetSettingsFragment()
                }
                add(kind.containerId, newSettingFragment)
            }
            oldFragment?.run { hide(this) }
            newFragment?.run { show(this) }
        }.commit()

        // Refreshes the old and new rows with a Unit payload so the highlight updates. An index of
        // -1, as for a null previous selection, is skipped. For example, going from TEXT to
        // BACKGROUND redraws the rows at TextKind.all.indexOf(TEXT) and indexOf(BACKGROUND).
        tabAdapter?.run {
            val previousKind = selected
            if (kind != previousKind) {
                listOf(previousKind, kind).forEach {
                    TextKind.all.indexOf(it).let { index -> if (index != -1) notifyItemChanged(index, Unit) }
                }
                selected = kind
            }
        }
    }

    /**
     * Forces the overlay to redraw with the current style.
     */
    fun invalidateOverlay() {
        (binding.titleText as CaptionOverLayer).invalidate()
    }
    //endregion

    // While the color picker is hidden, an open slider of the current tab may consume a touch-down.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // While the picker is showing, all touches go through normal dispatch.
        if ((supportFragmentManager.findFragmentById(R.id.frame_edit_color) as? StyleColorPickerFragment)?.isVisible == true) {
            return super.dispatchTouchEvent(ev)
        }

        // Only touch-down is checked, using raw screen coordinates. takeIf plus != null turns each
        // consumeTouch result into a Boolean, and || stops at the first slider that consumes.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val x = ev.rawX.toInt()
            val y = ev.rawY.toInt()
            // The result is null when there is no tab, or when the tab's fragment has not been
            // found; null counts as not consumed.
            val isActiveViewTouch = when (selectedTab) {
                null -> null
                TextKind.POSITION -> positionFragment?.run {
                        verticalOffsetSlider()?.takeIf { it.consumeTouch(x, y) } != null ||
                                (requireActivity().supportFragmentManager.findFragmentById(R.id.frame_horizontal_offset_setting) as? SliderFragment)?.takeIf { it.consumeTouch(
                                    x,
                                    y
                                )} != null
                }
                TextKind.TEXT -> textFragment?.run {
                        (requireActivity().supportFragmentManager.findFragmentById(R.id.frame_font_size) as? SliderFragment)?.takeIf { it.consumeTouch(
                            x,
                            y
                        )} != null ||
                                strokeSlider()?.takeIf { it.consumeTouch(x, y) } != null ||
                                shadowSlider()?.takeIf { it.consumeTouch(x, y) } != null ||
                                (requireActivity().supportFragmentManager.findFragmentById(R.id.font_kern_slider_fragment_container) as? SliderFragment)?.takeIf { it.consumeTouch(
                                    x,
                                    y
                                )} != null ||
                                (requireActivity().supportFragmentManager.findFragmentById(R.id.line_spacing_slider_fragment_container) as? SliderFragment)?.takeIf { it.consumeTouch(
                                    x,
                                    y
                                )} != null
                }
                TextKind.BACKGROUND -> backgroundFragment?.run {
                        (requireActivity().supportFragmentManager.findFragmentById(R.id.frame_border_width_setting) as? SliderFragment)?.takeIf { it.consumeTouch(
                            x,
                            y
                        )} != null ||
                                (requireActivity().supportFragmentManager.findFragmentById(R.id.frame_opacity_setting) as? SliderFragment)?.takeIf { it.consumeTouch(
                                    x,
                                    y
                                )} != null ||
                                (requireActivity().supportFragmentManager.findFragmentById(R.id.frame_height_setting) as? SliderFragment)?.takeIf { it.consumeTouch(
                                    x,
                                    y
                                )} != null ||
                                horizontalPaddingSlider()?.takeIf { it.consumeTouch(x, y) } != null ||
                                borderSlider()?.takeIf { it.consumeTouch(x, y) } != null ||
                                shadowSlider()?.takeIf { it.consumeTouch(x, y) } != null
                }
            }

            // Returning true here keeps the down event from reaching any view.
            if (isActiveViewTouch == true) {
                return true
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated before any of its views are cast or used below.
        binding = DialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The VIDEO_URI extra is required, since videoSize and the Glide fallback both read this
        // URI.
        videoUri = Uri.parse(intent.getStringExtra("com.valnotix.vrew.android.VIDEO_URI"))

        // A missing extra gives null, and the default style is kept.
        val defaultCaptionStyle =
            intent.getSerializableExtra("com.valnotix.vrew.android.DEFAULT_CAPTION_STYLE") as CaptionStyle?
        if (defaultCaptionStyle != null) {
            captionStyle = defaultCaptionStyle
            (binding.titleText as CaptionOverLayer).setCaptionStyle(defaultCaptionStyle)
        }
        // Edited as a copy, as a parcel gives on a device, so the caller's style changes only
        // through the result.
        captionStyle = captionStyle.copy()
        (binding.titleText as CaptionOverLayer).setCaptionStyle(captionStyle)
        // Taken after the working copy, so it does not share an instance with captionStyle.
        draftCaptionStyle = captionStyle.copy()

        // Falls back to a fixed sample text when no caption text is passed in.
        val text = intent.getStringExtra("com.valnotix.vrew.android.DEFAULT_CAPTION_TEXT") ?: "Vrew"
        (binding.titleText as CaptionOverLayer).setText(text)

        // Runs only on first creation, because on recreation the fragment manager restores the
        // picker and the settings fragments itself, and adding them again would duplicate them.
        // hide runs before add in the same transaction, so the picker starts hidden.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().run {
                setReorderingAllowed(true)
                val colorFragment = StyleColorPickerFragment()
                hide(colorFragment)
                add(R.id.frame_edit_color, colorFragment)
            }.commit()
            selectTab(TextKind.TEXT)
        }

        (binding.titleText as CaptionOverLayer).setVideoSize(videoSize.value)

        (binding.recyclerView as RecyclerView).run {
            // A horizontal, non-reversed list, one row per TextKind.
            setLayoutManager(LinearLayoutManager(this@EditDefaultCaptionStyleActivity, LinearLayoutManager.HORIZONTAL, false))

            tabAdapter = TextTypeAdapter(this@EditDefaultCaptionStyleActivity)

            // Row clicks go through selectTab, so the same-tab check and the fragment swap apply
            // to them as well.
            tabAdapter?.clickListener = object : TextTypeAdapter.TextTypeListener {
                override fun onItemClick(type: TextKind) {
                    selectTab(type)
                }
            }

            adapter = tabAdapter
        }

        (binding.cardView as ButtonStatusBinding).setLabel(getString(R.string.apply))
        (binding.cardView as ButtonStatusBinding).setSelected(false)
        (binding.cardView as ButtonStatusBinding).button.setOnClickListener {
            // Returns the working copy under the same key used for the input style.
            setResult(
                RESULT_OK,
                Intent().putExtra("com.valnotix.vrew.android.DEFAULT_CAPTION_STYLE", captionStyle)
            )
            finish()
        }

        (binding.content as ConstraintLayout).run {
            (layoutParams as ConstraintLayout.LayoutParams).dimensionRatio =
                "${videoSize.value.width}:${videoSize.value.height}"
        }

        // A cached thumbnail is decoded directly. Otherwise Glide loads a frame from the video
        // URI, center-cropped in RGB_565 at the video's size.
        if (cachedImageFile.value.exists()) {
            (binding.image as ImageView).setImageBitmap(BitmapFactory.decodeFile(cachedImageFile.value.absolutePath))
        } else {
            Glide.with(this)
                .asBitmap()
                .load(videoUri.toString())
                .apply(
                    RequestOptions()
                        .centerCrop()
                        .format(DecodeFormat.PREFER_RGB_565)
                        .override(videoSize.value.width, videoSize.value.height)
                )
                .into(binding.image as ImageView)
        }
    }

    /**
     * The thumbnail is deleted on every destroy, including recreation after a configuration
     * change, so the next onCreate loads through Glide.
     */
    override fun onDestroy() {
        super.onDestroy()
        deleteFile(cachedImageFile.value)
    }

    override fun onResume() {
        super.onResume()
        // Logs the screen view on every resume, not just on the first one.
        logScreen(screen = AnalyticsScreen.editDefaultCaptionStyle)
    }
}
