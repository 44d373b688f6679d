/*
 * Bottom-sheet dialog that lets the user pick a silence length and previews how much playback time
 * remains if every silent word is shortened to that length. The chosen value lives in silenceMs.
 * It is edited through a text field whose contents are parsed, floored to milliseconds and rounded
 * to 10 ms by roundSilenceMs, then written back and summarized by updateTimeText. onCreateView
 * must run first: it binds the views, fixes which clips count as segments, and caps maxSilenceMs
 * at the longest silence among them. While the user types, a watcher switches the confirm button,
 * icon and summary to a warning style once the input reaches that cap.
 */
package app.ui2

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels

import app.binding.SilenceTrimBinding
import app.caption.TextUtilsKt.formatDurationHms
import app.caption.TextUtilsKt.formatFloat
import app.edit.OnTimeChangedListener
import app.edit.TranscriptViewModel
import app.talrano.CaptionRange
import app.talrano.Clip
import app.talrano.Selection
import app.talrano.Transcript

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valnotix.vrew.android.R
import com.valnotix.vrew.android.activity.EditActivity
import com.valnotix.vrew.android.model.WordType

import kotlin.math.floor
import kotlin.math.roundToLong

class SilenceTrimDialog :
    BottomSheetDialogFragment() {

    lateinit var transcript: Transcript
    /**
     * Looked up lazily on first use from the fragment in main_container; the dialog's context must
     * be an EditActivity and that fragment must implement the listener, or the casts throw.
     */
    val editCallback: OnTimeChangedListener by lazy {
        (context as EditActivity).supportFragmentManager.findFragmentById(R.id.main_container) as OnTimeChangedListener
    }
    val viewModel: TranscriptViewModel by activityViewModels()

    /**
     * Read from Selection.DEFAULT and cast on first access, then cached for the life of this
     * dialog.
     */
    val selectionState: Selection by lazy {
        Selection.DEFAULT.value as Selection
    }

    lateinit var binding: SilenceTrimBinding

    /**
     * True when the typed value has reached maxSilenceMs; only the text watcher changes it, and it
     * decides which summary message updateTimeText shows.
     */
    var isOverThreshold = false
    /**
     * Silence kept per silent word; every assignment goes through roundSilenceMs or is 0, so it is
     * a multiple of 10 within [0, maxSilenceMs].
     */
    var silenceMs: Long = 0   // ms
    /**
     * Upper bound for silenceMs; starts at 3000 and is only ever lowered, in onCreateView, to the
     * longest silent word.
     */
    var maxSilenceMs: Long = 3000  // ms
    /**
     * Clips the trim applies to; empty until onCreateView picks them.
     */
    var segments: List<Clip> = emptyList()
    /**
     * True when the whole transcript is considered, false when only the multiselected clips are.
     */
    var removeAll = true

    override fun getTheme() = R.style.Theme_Vrew_BottomSheetDialog

    /**
     * Sums up the playback time of the transcript.
     *
     * @return Total playback time and playback time left after trimming the silences, respectively.
     */
    fun getTimeSummary(): Pair<Int, Int> {
        // The total covers the whole transcript even when segments holds only some clips; only the
        // deletions are limited to segments.
        val durationMs = transcript.totalDuration

        val segmentsWords = segments.flatMap { segment -> segment.words }

        var durationToDelete = 0L

        segmentsWords.forEach { word ->
            when (word.type) {
                WordType.SILENT -> {
                    // Each silent word longer than silenceMs loses its excess and shorter ones
                    // lose nothing; e.g. a 1200 ms silence with silenceMs 500 removes 700 ms,
                    // while a 300 ms silence removes 0.
                    durationToDelete += 0L.coerceAtLeast(word.durationMs - silenceMs)
                }
                else -> {}
            }
        }
        val durationToKeep = durationMs - durationToDelete

        // Both values are narrowed to Int milliseconds for formatDurationHms.
        return Pair(durationMs.toInt(), durationToKeep.toInt())
    }

    fun roundSilenceMs(ms: Long): Long {
        // clamp to [0, max] and round to 10 ms
        return maxOf(0L, minOf(maxSilenceMs, ms)).div(10.0).roundToLong() * 10
    }

    @SuppressLint("SetTextI18n")
    fun updateEditText(ms: Long) {
        val editText = binding.toolbar.label as EditText

        // String.format uses the default locale, so the decimal separator may be a comma, which
        // parseSeconds converts back; 1230 ms shows as 1.23.
        val amountOfTime = String.format("%.2f", roundSilenceMs(ms) / 1000f)
        // The unit suffix is shown only while the field is unfocused, so while editing the user
        // sees just the number.
        editText.setText("$amountOfTime${when (editText.hasFocus()) {
            true -> ""
            false -> getString(R.string.second)
        }}")
    }

    fun parseSeconds(text: String): Float {
        val unit = getString(R.string.second)

        // Remove unit string, if any.
        val cleaned = if (text.endsWith(unit)) {
            // Drops the suffix that updateEditText appends while the field is unfocused.
            text.substring(0, text.length - unit.length)
        } else {
            text
        }

        // Replace comma, if any.
        return cleaned.replace(",", ".").toFloatOrNull() ?: 0f
    }

    fun updateTimeText() {
        val summary = getTimeSummary()
        val totalTime = summary.first
        val keepTime = summary.second

        // In the warning state the summary shows the chosen and the maximum silence in seconds
        // instead of the time totals.
        binding.timeText.text = when (isOverThreshold) {
            true -> {
                String.format(
                    getString(R.string.silence_trim_short),
                    formatFloat(2, silenceMs / 1000f),
                    formatFloat(2, maxSilenceMs / 1000f)
                )
            }
            // Otherwise it shows the total playback time and the time left after trimming, both
            // taken from getTimeSummary.
            false -> String.format(
                getString(R.string.silence_trim_full),
                formatDurationHms(totalTime),
                formatDurationHms(keepTime),
            )

        }
    }

    fun applyEditText() {
        val editText = binding.toolbar.label as EditText
        val editedSeconds = parseSeconds(editText.text.toString())
        // Flooring happens before rounding, so 0.504 becomes 503 or 504 ms and then 500; values
        // past the cap are clamped, and rewriting the field normalizes what the user typed, here
        // to 0.50.
        silenceMs = floor(editedSeconds * 1000f).toLong().let { roundSilenceMs(it) }
        updateEditText(silenceMs)
        updateTimeText()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Background dimming
        val dimAmount = 0.2f
        // Dims the activity behind the sheet to 20 percent.
        dialog.window?.setDimAmount(dimAmount)

        // White background below the sheet, inset by the screen height
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            dialog.window?.apply {
                val displayMetrics = DisplayMetrics().also {
                    windowManager.defaultDisplay.getMetrics(it)
                }
                // The first layer is a GradientDrawable with no color set; the second, a white
                // rectangle, is inset from the top by the full screen height, so white appears
                // only in the part of the window lying more than one screen height below its top.
                val background = LayerDrawable(
                    arrayOf<Drawable>(
                        GradientDrawable(),
                        GradientDrawable().apply {
                            shape = GradientDrawable.RECTANGLE
                            setColor(Color.WHITE)
                        }
                    )
                ).apply {
                    setLayerInsetTop(1, displayMetrics.heightPixels)
                }
                setBackgroundDrawable(background)
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val root = inflater.inflate(R.layout.silence_trim, container, false)
        // binding must be set before updateEditText and updateTimeText below, which both read it.
        binding = SilenceTrimBinding.bind(root)

        val editText = binding.toolbar.label as EditText
        val actionButton: ImageButton = binding.toolbar.actionButton

        binding.root.setOnClickListener(EditTextClickListener(editText, 0));

        // getTimeSummary and the segment selection below read the lateinit transcript, so it must
        // already be assigned when they run, either by this observer or before the dialog is
        // shown; the observer follows the activity's lifecycle, not the fragment's.
        viewModel.transcript.observe(requireActivity()) {
            transcript = it
        }

        // Each new view starts at 0 ms; on first creation segments is still empty here, so this
        // first summary shows nothing removed until updateTimeText runs again at the end of this
        // method.
        silenceMs = 0
        updateEditText(silenceMs)
        updateTimeText()

        // Registered after the initial text is set, so that first setText does not reach it; later
        // setText calls from updateEditText do.
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Switch to the warning style when the input reaches the maximum
                val inputSeconds = parseSeconds(s.toString())
                // Uses the same parse, floor and round steps as applyEditText but leaves silenceMs
                // unchanged; while typing, only the style reacts.
                val newSilenceMs =
                    roundSilenceMs(floor(inputSeconds * 1000f).toLong())
                // Because roundSilenceMs clamps, any input at or above the cap lands exactly on
                // maxSilenceMs; with no silent words the cap is 0, so every input, even 0, counts
                // as over.
                val overThreshold = newSilenceMs >= maxSilenceMs

                // Restyles only when the state flips, not on every keystroke.
                if (isOverThreshold != overThreshold) {
                    isOverThreshold = overThreshold

                    (binding.confirmButton.background.mutate() as GradientDrawable).apply {
                        when (isOverThreshold) {
                            true -> {
                                setColor(
                                    requireActivity().getColor(
                                        R.color.warning
                                    )
                                )
                                binding.confirmButton.setTextColor(requireActivity().getColor(R.color.warning_dark))
                                binding.toggleIcon.setImageResource(R.drawable.ic_alert_triangle)
                                binding.timeText.setTextColor(requireActivity().getColor(R.color.gray300))
                            }
                            false -> {
                                setColor(
                                    requireActivity().getColor(
                                        R.color.gray200
                                    )
                                )
                                binding.confirmButton.setTextColor(requireActivity().getColor(R.color.gray800))
                                binding.toggleIcon.setImageResource(R.drawable.ic_clock)
                                binding.timeText.setTextColor(requireActivity().getColor(R.color.warning_dark))
                            }
                        }
                    }
                }
            }
        })

        editText.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                with(requireActivity()) {
                    with(editText) {
                        if (hasFocus) {
                            // On gaining focus, the field is rewritten without the unit so the
                            // number can be edited directly.
                            updateEditText(silenceMs)
                            actionButton.visibility = View.VISIBLE
                            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
                                this,
                                0
                            )
                        } else {
                            // On losing focus, the typed text is committed to silenceMs, which
                            // also rewrites the field with the unit and refreshes the summary.
                            applyEditText()
                            updateEditText(silenceMs)
                            actionButton.visibility = View.INVISIBLE
                            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                                windowToken,
                                0
                            )
                        }
                    }
                }
            }
        })

        (binding.toolbar.container as ConstraintLayout).setOnClickListener(
            EditTextClickListener(
                editText,
                1
            )
        )
        actionButton.setOnClickListener(EditTextClickListener(editText, 2))
        (binding.toolbar.iconView as Button).setOnClickListener(SilenceTrimClickListener(this, 0))
        (binding.toolbar.titleView as Button).setOnClickListener(SilenceTrimClickListener(this, 1))
        binding.closeButton.setOnClickListener(SilenceTrimClickListener(this, 2))
        binding.toggleRow.setOnClickListener(SilenceTrimClickListener(this, 3))
        binding.toggleView.setOnClickListener(SilenceTrimClickListener(this, 4))
        binding.confirmButton.setOnClickListener(SilenceTrimClickListener(this, 5))

        // Use only the selected clips when several clips are selected
        removeAll = (!selectionState.multiSelect) || (selectionState.type != CaptionRange.CLIP)

        // Set segments to consider
        segments = when (removeAll) {
            true -> transcript.clips.toMutableList()
            // Each selected index must be a valid index into transcript.clips.
            false -> selectionState.clipIndexes.map { i -> transcript.clips[i] }
        }

        // Limit the maximum to the longest silence
        val segmentsWords = segments.flatMap { segment -> segment.words }
        // With no silent word among the segments, the longest silence is 0.
        val maxValidSilence = segmentsWords
            .filter { it.type == WordType.SILENT }
            .maxOfOrNull { it.durationMs } ?: 0L
        // This can only lower the cap: a longest silence of 1800 ms gives 1800, while one of 5000
        // ms leaves 3000.
        maxSilenceMs = maxSilenceMs.coerceAtMost(maxValidSilence)

        // The label reflects the scope: the whole transcript, one clip, or the number of selected
        // clips formatted into the string.
        binding.confirmButton.text = when (removeAll) {
            true -> {
                getString(R.string.silence_trim_all)
            }
            false -> {
                if (selectionState.clipIndexes.size == 1) {
                    getString(R.string.silence_trim_one_clip)
                } else {
                    String.format(
                        getString(R.string.silence_trim_selected_clips),
                        selectionState.clipIndexes.size
                    )
                }
            }
        }

        // Refreshes the summary now that segments and maxSilenceMs are set.
        updateTimeText()

        return binding.root
    }

    fun toggleButtons() {
        // When toggleView is visible, both views become GONE; any other state, INVISIBLE included,
        // makes both VISIBLE, so the row always follows toggleView.
        val newVisibility = binding.toggleView.isVisible.let {
            when (it) {
                true -> View.GONE
                else -> View.VISIBLE
            }
        }

        binding.toggleRow.visibility = newVisibility
        binding.toggleView.visibility = newVisibility
    }
}
