/*
 * Shows a transcript as a RecyclerView of rows, each with an inner word list, and keeps the
 * highlight and scroll position in step with a Selection. Each transcript from the activity-scoped
 * view model gets a fresh adapter, and the selection is rebound to it, reset to ORIGIN and given
 * this fragment as its update listener. The settings observer switches caption display on the
 * adapter. When the selection changes, onWordsChanged refreshes changed rows whole and the
 * remaining words one by one, then scrollToFocusedCell brings the focused row or word into view.
 * It measures only holders that are currently laid out.
 */
package app.edit

import app.caption.dpToPx
import app.caption.getViewBounds
import app.talrano.WordsListener
import app.talrano.Selection
import app.talrano.PositionChecks.ORIGIN
import app.talrano.CaptionRange
import app.talrano.Transcript
import app.talrano.WordPosition
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.valnotix.vrew.android.R
import app.ui.ProjectSettingsViewModel
import app.adapter.TranscriptAdapter
import app.adapter.TranscriptAdapter.ClipViewHolder
import app.adapter.WordAdapter
import app.binding.LayoutRecyclerPair
import app.ui2.PlayerFragment

class TableEditorFragment : Fragment(R.layout.layout_recycler_pair), WordsListener {
    companion object {
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun pausePlayer(fragment: TableEditorFragment) {
            val player = fragment.requireActivity().supportFragmentManager
                .findFragmentById(R.id.fragment_container_player) as? PlayerFragment
            player?.pausePlayback()
        }
    }

    lateinit var binding: LayoutRecyclerPair
    @JvmField var tableAdapter: TranscriptAdapter? = null
    private var editorViewModel: Transcript? = null
    /**
     * Cached so that a settings emission with an unchanged caption flag causes no redraw.
     */
    private var useCaption: Boolean = true

    /**
     * Cached on first use from Selection.DEFAULT; the cast throws if that value is not a
     * Selection.
     */
    private val editorState: Selection by lazy { Selection.DEFAULT.value as Selection }

    private val transcriptViewModel: TranscriptViewModel by activityViewModels()

    private val settingsViewModel: ProjectSettingsViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.layout_recycler_pair, container, false) as ConstraintLayout
        binding = LayoutRecyclerPair(view, view.findViewById(R.id.recyclerViewTable), 0)

        // Before an adapter exists, the flag is still recorded and passed to the adapter built on
        // the next transcript. Once one exists, a full redraw happens only when the adapter's
        // captionsVisible actually disagrees.
        settingsViewModel.settings.observe(viewLifecycleOwner) {
            if (it.useCaption != useCaption) {
                useCaption = it.useCaption
                tableAdapter?.run {
                    if (useCaption != captionsVisible) {
                        captionsVisible = useCaption
                        notifyDataSetChanged()
                    }
                }
            }
        }


        // Every new transcript replaces the layout manager and adapter outright rather than
        // updating the old adapter.
        transcriptViewModel.transcript.observe(viewLifecycleOwner) {
            editorViewModel = it
            editorViewModel?.let { document ->
                editorState.document = document
                // The selection starts at ORIGIN in the new document instead of keeping positions
                // from the previous one.
                editorState.setWords(listOf(ORIGIN))
                editorState.updateListener = this@TableEditorFragment
                binding.run {
                    recycler.layoutManager = LinearLayoutManager(requireActivity())
                    tableAdapter = TranscriptAdapter(requireActivity(), document, useCaption).apply {
                        listener = SegmentActionHandler(this@TableEditorFragment)
                    }
                    recycler.adapter = tableAdapter
                    // one scroll listener, however often a transcript arrives
                    recycler.clearOnScrollListeners()
                    recycler.addOnScrollListener(ScrollHandler(this@TableEditorFragment))
                }
            }


        }


        return binding.root
    }

    /**
     * Rows listed in changedClips are rebound whole. Words in those rows are dropped from a copy
     * of changedWords, and only the remaining words are notified individually, so no cell is
     * refreshed twice.
     */
    override fun onWordsChanged() {
        with(tableAdapter) {
            if (this != null) {
                run {
                    // The rows and words whose marks changed, selected or deselected. A copy is
                    // used so dropping words of redrawn rows leaves the editor state's list untouched.
                    val indexCopy = (editorState.changedWords as List<WordPosition>).toMutableList()
                    // Rows in changedClips are rebound as a whole, so their words need no separate
                    // cell notification.
                    for (line in editorState.changedClips as List<Int>) {
                        // notify row change
                        notifyItemChanged(line, Unit)
                        // drop the words of the changed row, they are refreshed with it
                        var dst = 0
                        for (src in indexCopy.indices) {
                            if (indexCopy[src].line != line) {
                                indexCopy[dst++] = indexCopy[src]
                            }
                        }
                        if (dst < indexCopy.size) {
                            // The tail is removed from the last index down, so lower indices stay
                            // valid. In the example, indices 2 and 1 go, leaving [(3,1)].
                            for (i in (indexCopy.lastIndex downTo dst)) {
                                indexCopy.removeAt(i)
                            }
                        }
                    }
                    // notify cell change
                    for (word in indexCopy) {
                        // A word is refreshed only if its row currently has a ClipViewHolder; rows
                        // without a bound holder are skipped.
                        val holder: ClipViewHolder? =
                            recyclerView.findViewHolderForAdapterPosition(word.line) as? ClipViewHolder
                        holder?.run {
                            (recyclerView.adapter as WordAdapter).notifyItemChanged(
                                word.column,
                                Unit
                            )
                        }
                    }
                }
            }
        }

        // Scrolling is skipped only while the player is playing and pendingUpdate is set; in every
        // other case the focused cell is scrolled into view.
        if (isPanelOpen() && pendingUpdate) {
        } else {
            scrollToFocusedCell()
        }
    }

    /**
     * In this fragment it is read only by onWordsChanged, where together with playback it
     * suppresses the scroll.
     */
    @JvmField var pendingUpdate: Boolean = false

    fun scrollToFocusedCell() {
        // Without a laid-out holder for the focused row there are no bounds to measure, so the
        // list jumps straight to the row's position and stops.
        val focusedIndex = editorState.currentPosition().line
        val focusedRect: Rect? = findCellRect(focusedIndex)
        if (focusedRect == null) {
            binding.apply {
                recycler.scrollToPosition(focusedIndex)
            }
            return
        }

        // For WORD selections the rectangle narrows to the word inside the row. If the row holder
        // or the word holder is missing, the row rectangle or null is used instead.
        val cellRect: Rect? = with(editorState) {
            when (type) {
                CaptionRange.WORD -> {
                    val w = currentPosition()
                    findCellRect(w.line)?.let { r ->
                        (binding.recycler.findViewHolderForLayoutPosition(
                                w.line
                        ) as? ClipViewHolder)?.run {
                            recyclerView.findViewHolderForLayoutPosition(w.column)?.itemView?.getViewBounds()?.let { word ->
                                // word bounds relative to the table: row + inner list + word
                                val base = recyclerView.getViewBounds()
                                // Offsets add up. For example, a row at top 300, an inner list at
                                // 40 and a word at 10 give a top of 350, and the word's own size
                                // is kept.
                                val left = r.left + base.left + word.left
                                val top = r.top + base.top + word.top
                                Rect(left, top, word.width() + left, word.height() + top)
                            } ?: r
                        }
                    }
                }
                else -> {
                    findCellRect(editorState.currentPosition().line)
                }
            }
        }
        cellRect?.let { cell ->
            binding.apply {
                val rect = recycler.getViewBounds()
                val panelOpen = isPanelOpen()
                // The target area is the top 80% of the list while playing, for example 800 of
                // 1000 px. Otherwise it is the list height minus the slider's height.
                val fit = if (panelOpen) {
                    rect.run {
                        Rect(left, top, right, top + (height() * 0.8).toInt())
                    }
                } else  {
                    rect.run {
                        Rect(left, top, right, top + this.height() - requireActivity().findViewById<ConstraintLayout>(R.id.v3_edit_controller_slider).height)
                    }
                }
                if (!fit.contains(cell)) {
                    if (panelOpen) {
                        // While playing, the scroll is the cell top minus 60% of the list height.
                        // For example, a top of 900 in a 1000 px list gives 300, less any scrollY.
                        val adjustedY = cell.top - (rect.height() * 0.6).toInt()
                        recycler.smoothScrollBy(0, adjustedY - recycler.scrollY)
                    } else {
                        // the cell lies above the visible area
                        val scrollingUp = cell.top <= rect.top

                        val visibleHeight = rect.height() - requireActivity().findViewById<ConstraintLayout>(R.id.v3_edit_controller_slider).height
                        val margin = dpToPx(5, requireActivity()).toInt()
                        // With a 15 px margin: a cell top of -40 gives -55, so the view moves up.
                        // A cell bottom of 1100 with 900 px visible gives 215, bringing the bottom
                        // just above the slider.
                        val adjustY = if (scrollingUp) {
                            cell.top - margin
                        } else {
                            cell.bottom + margin - visibleHeight
                        }
                        recycler.smoothScrollBy(0, adjustY - recycler.scrollY)
                    }
                }
            }
        }
    }

    /**
     * Returns null for rows that are not laid out, which callers treat as "cannot measure".
     */
    fun findCellRect(cellIndex: Int): Rect? {
        binding.apply {
            return recycler.findViewHolderForLayoutPosition(
                cellIndex
            )?.itemView?.getViewBounds()
        }
    }

    /**
     * True only while a PlayerFragment is present and reports playing; false when it is absent.
     */
    private fun isPanelOpen():Boolean {
        return (requireActivity().supportFragmentManager.findFragmentById(R.id.fragment_container_player) as? PlayerFragment)?.playing ?: false
    }
}
