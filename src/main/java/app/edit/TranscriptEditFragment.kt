/*
 * Hosts the transcript edit screen: a pager of edit-menu tabs, a horizontal strip that highlights
 * the current tab, and a table editor child fragment. It turns menu presses into edits on the
 * shared transcript. onCreateView registers observers for the transcript and the caption setting,
 * then installs a listener. For each long-pressed command, the listener checks the shared
 * Selection, logs the action with a clarity rating, and either shows a refusal popup or runs the
 * edit through runTranscriptAction. runTranscriptAction snapshots the transcript, selection and
 * statistics before and after the edit and pushes the pair onto History. onTimeChanged does the
 * same for silence trimming, then refreshes the table editor and the player.
 */
package app.edit

import app.caption.WordTrack
import app.caption.dpToPx
import app.caption.TextUtilsKt.matchesShiftedIndices
import app.talrano.CaptionEditEvent
import app.talrano.CaptionEditMode
import app.talrano.CaptionRange
import app.talrano.Clip
import app.talrano.Draft
import app.talrano.History
import app.talrano.Selection
import app.talrano.Snapshot
import app.talrano.Transcript
import app.talrano.WordPosition
import app.talrano.PositionChecks.isContiguous
import app.ui.popup.addPopup
import app.ui.popup.fadeOutAndRemove
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.add
import androidx.fragment.app.commit
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.valnotix.vrew.android.R
import com.valnotix.vrew.android.model.ProjectStatistics
import com.valnotix.vrew.android.activity.ProjectStatisticsProvider
import com.valnotix.vrew.android.model.WordType
import app.ui.ProjectSettingsViewModel
import app.adapter.EditMenuItem
import app.adapter.EditTabAdapter
import app.adapter.SelectionAdapter
import app.binding.FragmentTranscriptEditV3Binding
import app.dialog.ConfirmDialogFragment
import app.ui2.PlayerFragment
import app.ui2.SilenceTrimDialog
import analytics.AnalyticsCategory
import analytics.EditMenuAction
import analytics.MenuClarity
import analytics.logEditMenu
import analytics.sendEvent

/**
 * Implements OnTimeChangedListener; the millisecond value it receives becomes the silence-length
 * threshold in onTimeChanged.
 */
class TranscriptEditFragment : Fragment(R.layout.fragment_transcript_edit_v3), OnTimeChangedListener {

    /**
     * Assigned in onCreateView and read again by showSnackBar as the parent of each popup.
     */
    lateinit var binding: FragmentTranscriptEditV3Binding
    /**
     * Set only by the transcript observer in onCreateView, so a handler that reads it before the
     * first emission throws the lateinit access error.
     */
    lateinit var transcript: Transcript
    @JvmField var isSelecting = false
    /**
     * Holds the popup currently shown, so showSnackBar can fade it out before adding the next one;
     * at most one tracked popup exists at a time.
     */
    @JvmField var snackbarView: View? = null
    /**
     * Starts true and follows the settings' useCaption value; COPY_ALL_CAPTIONS and
     * DELETE_ALL_CAPTIONS refuse with a message while it is false.
     */
    private var captionEnabled = true

    /**
     * Holds the most recent WordTrack built by onTimeChanged.
     */
    private var trackSegments: WordTrack? = null

    /**
     * Both view models are scoped to the activity, so sibling fragments observe the same
     * transcript and settings instances.
     */
    private val transcriptViewModel: TranscriptViewModel by activityViewModels()
    private val settingsViewModel: ProjectSettingsViewModel by activityViewModels()
    /**
     * Each of these three values is resolved and cast on first access, then kept for the
     * fragment's life. selection() and getDraft() return these same objects, so every handler
     * works on one Selection and one Draft.
     */
    private val statistics: ProjectStatistics by lazy { ProjectStatisticsProvider.INSTANCE.invoke() as ProjectStatistics }
    private val selectionState: Selection by lazy { Selection.DEFAULT.value as Selection }
    private val clipboard: Draft by lazy { Draft.DRAFT_FACTORY.value as Draft }
    private val pageAdapter: EditTabAdapter by lazy { EditTabAdapter(this) }

    companion object {
        const val INITIAL_INDEX = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is inflated without attaching to the container and returned at the end of
        // this method as the fragment's view.
        binding = FragmentTranscriptEditV3Binding.inflate(inflater, container, false)

        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed; each emission
        // replaces the reference that every handler below reads.
        transcriptViewModel.transcript.observe(viewLifecycleOwner) {
            this.transcript = it
        }
        settingsViewModel.settings.observe(viewLifecycleOwner) {
            if (it.useCaption != captionEnabled) {
                captionEnabled = it.useCaption
            }
        }

        // The table editor is added only on first creation; after recreation the fragment manager
        // restores it, which avoids a second copy. It is added to the activity's fragment manager,
        // which is where updateEditor looks it up.
        if (savedInstanceState == null) {
            requireActivity().supportFragmentManager.commit {
                setReorderingAllowed(true)
                add<TableEditorFragment>(R.id.tableEditorView)
            }
        }

        val menuAdapter = SelectionAdapter()
        binding.menuRecyclerView.adapter = menuAdapter
        binding.menuRecyclerView.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)


        // Keeps the strip's highlight in step with the pager by rebinding only the old and new
        // rows. Swiping from page 0 to page 2 sets previous to 0 and selectedIndex to 2, and rows
        // 0 and 2 rebind.
        binding.viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val previous = menuAdapter.selectedIndex
                menuAdapter.selectedIndex = position

                menuAdapter.notifyItemChanged(previous)
                menuAdapter.notifyItemChanged(menuAdapter.selectedIndex)
            }
        })
        binding.viewPager2.adapter = pageAdapter

        pageAdapter.clickListener = object : EditTabAdapter.EditTabListener {
            override fun onItemClick(menu: EditMenuItem, view: View) {
                when (menu) {
                    // A tap on any other item does nothing; every other command runs only from
                    // onItemLongClick.
                    EditMenuItem.SELECT, EditMenuItem.DESELECT -> {
                        // A long press selects every clip and a tap cycles the selection. The
                        // logged value is the clip count.
                        selectAll()
                        logEditMenu(
                            requireActivity(),
                            EditMenuAction.selectAllClips,
                            transcript.clips.size.toString()
                        )
                    }
                    else -> {}
                }
            }

            override fun onItemLongClick(menu: EditMenuItem, view: View) {
                // isSingleWordMultiSelect is true when multi-select mode holds exactly one word.
                // It raises the clarity to ambiguous for MERGE and SPLIT, and SPLIT turns
                // multi-select off in that case.
                val isSingleWordMultiSelect = selection().multiSelect && selection().type == CaptionRange.WORD &&
                        selection().words.size == 1
                // True when multi-selected clip indexes fail matchesShiftedIndices; MERGE refuses
                // in that case before testing canMerge.
                val nonAdjacentClips =
                    selection().multiSelect && selection().type == CaptionRange.CLIP && !matchesShiftedIndices(selection().clipIndexes)
                val singleCaptionSelectType = selection().type == CaptionRange.CLIP && selection().clipIndexes.size == 1
                // Builds the log label from the selection description; for PASTE it appends the
                // draft's size and mode, the same text markClarity builds.
                val caption = when (menu) {
                    EditMenuItem.PASTE -> " / clipBoard: ${getDraft().size()} ${getDraft().mode}"
                    else -> ""
                }.let {
                    "${selection().describe()}$it"
                }

                when (menu) {
                    EditMenuItem.COPY -> {
                        markClarity(menu, MenuClarity.obvious)

                        val wordsMsg = if ((selection().type == CaptionRange.WORD)) {
                            // getQuantityString takes the count twice: once to pick the plural
                            // form and once as the format argument. A count of 3 uses the "other"
                            // form with 3 filled in.
                            getString(R.string.message_copy_word, resources.getQuantityString(R.plurals.words, selection().selectedCount(), selection().selectedCount()))
                        } else {
                            getString(R.string.message_copy_caption, resources.getQuantityString(R.plurals.captions, selection().selectedCount(), selection().selectedCount()))
                        }
                        showSnackBar(
                            wordsMsg,
                            false
                        )

                        // The draft takes the selection's type as its mode and one non-empty list;
                        // the other list is cleared, so a later PASTE sees only what this copy
                        // stored. Word positions are resolved to words through
                        // transcript.getWordAt.
                        getDraft().let {
                            it.mode = selection().type
                            when (selection().type) {
                                CaptionRange.WORD -> {
                                    it.setWords(selection().words.map { transcript.getWordAt(it) })
                                    it.setClips(emptyList<Any>())
                                }
                                CaptionRange.CLIP -> {
                                    it.setClips(selection().clipIndexes.map { transcript.clips[it] })
                                    it.setWords(emptyList<Any>())
                                }
                            }
                        }
                    }
                    EditMenuItem.PASTE -> {
                        val draft = getDraft()
                        // An empty draft is refused with a shaking popup and a pasteUnavailable
                        // log; no history event is pushed.
                        if (draft.size() > 0) {
                            markClarity(
                                menu,
                                if (selection().multiSelect) MenuClarity.ambiguous else MenuClarity.obvious
                            )

                            // The action object is passed as a () -> Unit and runs between the two
                            // snapshots taken in runTranscriptAction.
                            runTranscriptAction(ApplyCaptionEditAction(this@TranscriptEditFragment), CaptionEditMode.PASTE)
                        } else {
                            val msg = getString(R.string.message_paste_error)
                            showSnackBar(msg, true)
                            logEditMenu(requireActivity(), EditMenuAction.pasteUnavailable, caption)
                        }
                    }
                    EditMenuItem.DELETE -> {
                        markClarity(menu, MenuClarity.obvious)
                        runTranscriptAction(DeleteSelectionAction(this@TranscriptEditFragment), CaptionEditMode.DELETE)
                    }
                    EditMenuItem.MERGE -> {
                        // MERGE checks run in order: a multi-word selection is refused first, then
                        // non-adjacent clips, and only then canMerge.
                        if (selection().multiSelect && selection().type == CaptionRange.WORD && selection().words.size > 1) {
                            val msg = getString(R.string.message_multiple_selection_unavailable)
                            showSnackBar(msg, true)
                            logEditMenu(requireActivity(), EditMenuAction.mergeUnavailable, caption)
                            return
                        }
                        // Used only for the clarity rating: a single-word selection whose column
                        // is past the start of its clip.
                        val hasSinglePartialWordSelection =
                            !selection().multiSelect && selection().type == CaptionRange.WORD  && selection().currentPosition().column > 0

                        if (nonAdjacentClips) {
                            val msg = getString(R.string.message_merge_unavailable_clip)
                            showSnackBar(msg, true)
                            logEditMenu(requireActivity(), EditMenuAction.mergeUnavailable, caption)
                            return
                        }
                        val canMerge = selection().multiSelect && selection().type == CaptionRange.CLIP
                                && selection().clipIndexes.size > 1 && matchesShiftedIndices(selection().clipIndexes)
                                || selection().currentPosition().line != 0
                        if (canMerge) {
                            markClarity(
                                menu,
                                if (hasSinglePartialWordSelection || isSingleWordMultiSelect || singleCaptionSelectType) MenuClarity.ambiguous else MenuClarity.obvious
                            )
                            runTranscriptAction(MergeCaptionAction(this@TranscriptEditFragment), CaptionEditMode.MERGE)
                        } else {
                            val msg = getString(R.string.message_merge_unavailable)
                            showSnackBar(msg, true)
                            logEditMenu(requireActivity(), EditMenuAction.mergeUnavailable, caption)
                        }
                    }
                    EditMenuItem.SPLIT -> {
                        // SPLIT refuses, in order: several multi-selected clips, non-contiguous
                        // words, a clip of one word or fewer, and a contiguous selection covering
                        // the whole clip.
                        if (selection().multiSelect && selection().type == CaptionRange.CLIP && selection().clipIndexes.size > 1) {
                            val msg = getString(R.string.message_multiple_selection_unavailable)
                            showSnackBar(msg, true)
                            logEditMenu(requireActivity(), EditMenuAction.divideUnavailable, caption)
                            return
                        }

                        val isMultiWordPartialSelection =
                            selection().multiSelect && selection().type == CaptionRange.WORD && !isContiguous(selection().words)
                        if (isMultiWordPartialSelection) {
                            val msg = getString(R.string.message_split_non_contiguous_words)
                            showSnackBar(msg, true)
                            logEditMenu(requireActivity(), EditMenuAction.divideUnavailable, caption)
                            return
                        }

                        // The word count of the clip on the current line decides whether any split
                        // point exists.
                        val wordCount = transcript.clips[selection().currentPosition().line].words.size
                        if (wordCount <= 1) {
                            val msg = getString(R.string.message_split_unavailable)
                            showSnackBar(msg, true)
                            logEditMenu(requireActivity(), EditMenuAction.divideUnavailable, caption)
                            return
                        }

                        val isContiguousMultiWordSelection =
                            selection().multiSelect && selection().type == CaptionRange.WORD && selection().words.size > 1
                                    && isContiguous(selection().words)
                        // A clip of 4 words with all 4 selected contiguously is refused; selecting
                        // 3 of them proceeds to the split.
                        if (isContiguousMultiWordSelection && selection().words.size == wordCount) {
                            val msg = getString(R.string.message_split_all_words_unavailable)
                            showSnackBar(msg, true)
                            logEditMenu(requireActivity(), EditMenuAction.divideUnavailable, caption)
                            return
                        }
                        // Unlike MERGE, SPLIT treats a single word at column 0 as the ambiguous
                        // case.
                        val hasSinglePartialWordSelection =
                            !selection().multiSelect && selection().type == CaptionRange.WORD && selection().currentPosition().column == 0

                        markClarity(
                            menu,
                            if (hasSinglePartialWordSelection || isSingleWordMultiSelect || isContiguousMultiWordSelection || singleCaptionSelectType)
                                MenuClarity.ambiguous else MenuClarity.obvious
                        )

                        // Multi-select is turned off before runTranscriptAction, so the
                        // before-snapshot already records single-select mode.
                        if (isSingleWordMultiSelect) selection().setMultiSelect(false)

                        runTranscriptAction(SplitCaptionAction(this@TranscriptEditFragment), CaptionEditMode.DIVIDE)
                    }
                    EditMenuItem.SELECT, EditMenuItem.DESELECT -> {
                        markClarity(menu, MenuClarity.obvious)
                        // A long press on SELECT or DESELECT switches multi-select on or off; a
                        // tap instead selects all clips.
                        selection().toggleMultiSelect()
                    }
                    EditMenuItem.COPY_ALL_CAPTIONS -> {
                        if (!captionEnabled) {
                            val msg = getString(R.string.message_caption_off_unavailable)
                            showSnackBar(msg, false)
                            return
                        }
                        logEditMenu(
                            requireActivity(),
                            EditMenuAction.copyAllCaptions,
                            transcript.clips.size.toString()
                        )

                        // Empty captions are dropped before joining. Captions "Hi", "" and "Bye"
                        // become "Hi\nBye".
                        val text = transcript.clips.map { it.caption }
                            .filter { it.isNotEmpty() }
                            .joinToString(separator = "\n")

                        // This local name shadows the Draft property: the text goes to the system
                        // clipboard, and the Draft is left unchanged.
                        val clipboard =
                            requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val clip = ClipData.newPlainText("text", text)
                        clipboard.setPrimaryClip(clip)

                        val msg = getString(R.string.message_copy_all_captions)
                        showSnackBar(msg, false)

                    }
                    EditMenuItem.DELETE_ALL_CAPTIONS -> {
                        if (!captionEnabled) {
                            val msg = getString(R.string.message_caption_off_unavailable)
                            showSnackBar(msg, false)
                            return
                        }

                        // The log is sent before the dialog opens, so it counts requests whether
                        // or not deletion is confirmed.
                        logEditMenu(
                            requireActivity(),
                            EditMenuAction.deleteAllCaptions,
                            transcript.clips.size.toString()
                        )

                        // Deletion runs only from the positive-button callback; the negative
                        // callback receives this fragment as well.
                        ConfirmDialogFragment(
                                /* titleResId = */ R.string.pref_delete_all_captions_title,
                                /* messageResId = */ R.string.pref_delete_all_captions_summary,
                                /* text of the button that cancels = */ R.string.cancel,
                                /* text of the button that deletes = */ R.string.delete_all,
                                /* trackEventOnPositiveButtonClicked = */ false,
                                /* dismissDialogOnPositiveButtonClicked = */ true,
                                /* dismissDialogOnNegativeButtonClicked = */ true,
                                /* positiveButtonCallback = */ DeleteAllCaptionsAction(this@TranscriptEditFragment),
                                /* negativeButtonCallback = */ CancelDeleteAllAction(this@TranscriptEditFragment)
                            ).show(requireActivity().supportFragmentManager, null)
                    }
                    EditMenuItem.TRIM_SILENCE -> {
                        // Only a multi-select clip selection narrows the scan; any other selection
                        // scans every clip of the transcript.
                        val hasSelection = selection().multiSelect && selection().type == CaptionRange.CLIP

                        val words = if (hasSelection) {
                            selection().clipIndexes.map { transcript.clips[it] }.flatMap { it.words }
                        } else {
                            transcript.clips.flatMap { it.words }
                        }

                        // The dialog opens only if at least one SILENT word is in scope. A word
                        // selection is first turned into the selection of its clips by
                        // updateCaptionMode.
                        if (words.any { it.type == WordType.SILENT }) {
                            logEditMenu(requireActivity(), EditMenuAction.trimSilence)
                            if (selection().type == CaptionRange.WORD) {
                                selection().updateCaptionMode()
                            }

                            val fragment = SilenceTrimDialog()
                            return fragment.show(parentFragmentManager, fragment.tag)
                        } else {
                            val msg = getString(
                                if (hasSelection) {
                                    R.string.message_trim_silence_not_found_in_selection
                                } else {
                                    R.string.message_trim_silence_not_found
                                }
                            )
                            showSnackBar(msg, false)
                            logEditMenu(requireActivity(), EditMenuAction.trimSilenceUnavailable)
                        }
                    }
                }
            }
        }
        return binding.root
    }
    /**
     * Takes snapshots of the transcript, selection and statistics around the action and pushes
     * them with the mode as one CaptionEditEvent onto History. The action must mutate these shared
     * objects for the two snapshots to differ.
     */
    fun runTranscriptAction(action: () -> Unit, mode: CaptionEditMode) {
        val before = Snapshot(transcript, selection(), statistics)
        action()
        val after = Snapshot(transcript, selection(), statistics)

        val event = CaptionEditEvent(before, after, mode)
        (History.HISTORY_FACTORY.value as History).push(event)
    }

    fun getDraft() : Draft = clipboard

    @JvmName("getSelection")
    fun selection(): Selection = selectionState

    /**
     * Finds the player in the activity's container and updates its duration display with the
     * captions' total duration truncated to Int. It does nothing if the player is absent or has no
     * captions.
     */
    fun updatePlayback() {
        (requireActivity().supportFragmentManager.findFragmentById(R.id.fragment_container_player) as? PlayerFragment)?.let {
            val totalDuration = it.captions?.totalDuration?.toInt() ?: return@let
            it.setDurationUi(totalDuration)
        }
    }

    @JvmName("notifyTranscriptChanged")
    fun updateEditor() {
        val editor = (requireActivity().supportFragmentManager.findFragmentById(R.id.tableEditorView) as? TableEditorFragment)
        editor?.tableAdapter?.notifyDataSetChanged()
    }

    // Selects every clip of the selection's transcript, anchored at the line of the selected word
    private fun selectAll() {
        val selection = selection()
        selection.document?.clips?.let {
            selection.lastClipIndex = selection.currentPosition().line
            selection.setType(CaptionRange.CLIP)
            selection.setMultiSelect(true)
            selection.setClipIndexes((0 until it.size).toMutableList())
        }
    }

    /**
     * Sends one editMenu analytics event with the mapped action, the selection label and the
     * clarity rating. The when below is used as an expression with no else branch, so a new
     * EditMenuItem needs its own branch here.
     */
    fun markClarity(menu: EditMenuItem, clarity: MenuClarity) {
        val caption = "${selection().describe()}" + when (menu) {
            EditMenuItem.PASTE -> " / clipBoard: ${getDraft().size()} ${getDraft().mode}"
            else -> ""
        }

        val action = when (menu) {
            EditMenuItem.COPY -> EditMenuAction.copy
            EditMenuItem.PASTE -> EditMenuAction.paste
            EditMenuItem.DELETE -> EditMenuAction.delete
            EditMenuItem.MERGE -> EditMenuAction.merge
            EditMenuItem.SPLIT -> EditMenuAction.divide
            EditMenuItem.SELECT -> EditMenuAction.select
            EditMenuItem.DESELECT -> EditMenuAction.deselect
            EditMenuItem.COPY_ALL_CAPTIONS -> EditMenuAction.copyAllCaptions
            EditMenuItem.DELETE_ALL_CAPTIONS -> EditMenuAction.deleteAllCaptions
            EditMenuItem.TRIM_SILENCE -> EditMenuAction.trimSilence
        }
        sendEvent(
            requireActivity(), AnalyticsCategory.editMenu,
            action.toString(), caption, clarity.toString()
        )
    }

    /**
     * Removes the previous popup, then places the new one below the top bar. With a 120 px bar and
     * dpToPx(8) of 24, the offset is 144. A shaking popup marks a refusal and is also logged as
     * unavailableToast with its text.
     */
    fun showSnackBar(msg: String, shake: Boolean) {
        snackbarView?.let { fadeOutAndRemove(it, binding.root) }

        val root = binding.root
        val offset = requireActivity().findViewById<ConstraintLayout>(R.id.topBar).height + dpToPx(8, requireActivity()).toInt()
        snackbarView = addPopup(
            requireActivity(),
            root,
            msg,
            shake,
            false,
            offset
        )
        if (shake) {
            logEditMenu(requireActivity(), EditMenuAction.unavailableToast, msg)
        }
    }

    @JvmName("insertClipAt")
    fun insertAfter(index: Int) {
        val position = index + 1
        transcript.insertClips(position, getDraft().getClips() as List<Clip>)

        updatePlayback()

        updateEditor()
        selection().setType(CaptionRange.CLIP)
        selection().setMultiSelect(getDraft().getClips().size > 1)
        selection().setClipIndexes(getDraft().getClips().indices
            .map { it + if (transcript.totalDuration == 0L) 0 else position }
            .toMutableList())
    }

    /**
     * Scope is the multi-selected clip indexes, sorted, or every clip when that list is empty or
     * multi-select is off. The comparison is strict: with a 500 ms threshold, a 700 ms silent word
     * is collected and a 500 ms one is not.
     */
    override fun onTimeChanged(milliseconds: Long) {
        val sourceClipIndexes = if (selection().multiSelect) selection().clipIndexes else emptyList()
        val indexes = if (sourceClipIndexes.isEmpty()) 0 until transcript.clips.size else sourceClipIndexes.sorted()

        // silent words longer than the threshold, as (clip, word) positions
        val silentPositions = ArrayList<WordPosition>()
        for (clipIndex in indexes) {
            transcript.clips[clipIndex].words.forEachIndexed { wordIndex, word ->
                if (word.type == WordType.SILENT && word.durationMs > milliseconds) {
                    silentPositions.add(WordPosition(clipIndex, wordIndex))
                }
            }
        }
        // The track pairs the collected positions with the threshold; adjustWordTimes below
        // applies it to the live transcript.
        val selectionTrack = WordTrack(silentPositions, milliseconds)
        trackSegments = selectionTrack
        // The before-snapshot is taken before any change; the live transcript is then adjusted,
        // so the editor and player show the trim at once and the after-snapshot holds it.
        val oldSnapshot = Snapshot(transcript, null, statistics)

        val newTranscript = transcript
        newTranscript.adjustWordTimes(selectionTrack)
        // The trim-silence flag is set before the after-snapshot, so the history event records it
        // as used.
        statistics.setUsedTrimSilence(true)
        val newSnapshot = Snapshot(newTranscript, null, statistics)

        val event = CaptionEditEvent(oldSnapshot, newSnapshot, CaptionEditMode.TRIM_SILENCE)
        (History.HISTORY_FACTORY.value as History).push(event)

        // The trimmed marks go on the live transcript's words after the event is pushed, using the
        // same (line, column) positions gathered above; at 0 ms those words were deleted instead.
        if (milliseconds != 0L) for (wordPosition in silentPositions) {
            transcript.clips[wordPosition.line].words[wordPosition.column].trimmed = true
        }
        updateEditor()

        // The editor refreshes at once, while the player refresh is posted to the main thread one
        // second later.
        Handler(Looper.getMainLooper()).postDelayed({ updatePlayback() }, 1000)

    }
}

/** A word selection becomes the selection of the clips that hold its words. */
private fun Selection.updateCaptionMode() {
    // Keeps each line once, in order: words at (2,0), (0,3) and (2,1) give clips [0, 2]. The
    // multi-select flag is left as it was.
    val lines = words.map { it.line }.distinct().sorted()
    setType(CaptionRange.CLIP)
    setClipIndexes(lines.toMutableList())
}
