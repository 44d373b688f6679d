/*
 * Runs a title bar that mirrors an activity-scoped TitleBarViewModel and wires four buttons to the
 * drawer and to the host's export, undo and redo. When its view is built it registers as the
 * shared History's observer. onHistoryChanged then reads the history cursor to mark the undo and
 * redo buttons and to set the flags that their click handlers test. A collapse flag from the view
 * model animates the bar's height to zero or back to its dimension height.
 */
package app.edit

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.binding.TitleBarsBinding
import app.talrano.History
import app.talrano.ResetListener
import com.valnotix.vrew.android.R

class EditTitleBarFragment : Fragment(R.layout.fragment_edit_title_bar), ResetListener {

    lateinit var binding: TitleBarsBinding

    private val viewModel: TitleBarViewModel by activityViewModels()

    /**
     * Lazy so requireActivity() runs only on the first click, after attach. The host activity must
     * implement TitleBarCallbacks, or that cast throws.
     */
    private val callback = lazy<TitleBarCallbacks> { requireActivity() as TitleBarCallbacks }
    /**
     * Holds the last titleBarCollapsed value seen, and the observer animates only when a new value
     * differs from it.
     */
    private var titleBarVisible = false
    /**
     * getDimension returns pixels as a float and toInt drops the fraction, so 56.75 becomes 56.
     */
    private val titleBarHeight = lazy<Int> {
        requireActivity().resources.getDimension(R.dimen.title_bar_height).toInt()
    }

    /**
     * Cached so the click handlers can skip undo or redo with no target. Both stay false, so
     * clicks do nothing, until onHistoryChanged runs.
     */
    private var hasNext = false
    private var hasPrevious = false

    override fun onHistoryChanged() {
        // Redo is possible when an item exists after the cursor, and undo when one exists at it.
        // With three items and cursor 2, previous is true and next is false. With cursor -1,
        // getOrNull returns null, so previous is false.
        val next = (History.HISTORY_FACTORY.value as History).let { it.items.getOrNull(it.cursor + 1) != null }
        binding.titleBarButtons.setSecondChecked(next)
        hasNext = next

        val previous = (History.HISTORY_FACTORY.value as History).let { it.items.getOrNull(it.cursor) != null }
        binding.titleBarButtons.setFirstChecked(previous)
        hasPrevious = previous
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = TitleBarsBinding.inflate(inflater, container, false)
        // A new bar has its layout height, as for false.
        titleBarVisible = false

        viewModel.recordingState.observe(viewLifecycleOwner) {
            binding.setRecordingState(it)
        }

        // Animates the bar's height between its current size and zero when the state flips
        viewModel.titleBarCollapsed.observe(viewLifecycleOwner) {
            // A first false matches the reset above and does nothing, while a first true collapses
            // the bar.
            if (it != titleBarVisible) {
                if (it) {
                    val animator =
                        ValueAnimator.ofInt(binding.root.measuredHeight, COLLAPSED_HEIGHT)
                    animator.addUpdateListener { animation ->
                        binding.root.layoutParams.height = animation.animatedValue as Int
                        binding.root.requestLayout()
                    }
                    animator.duration = 300
                    animator.interpolator = AccelerateDecelerateInterpolator()
                    animator.start()
                } else {
                    // Expansion always starts from zero rather than from the current height.
                    val animator = ValueAnimator.ofInt(0, titleBarHeight.value)
                    animator.addUpdateListener { animation ->
                        binding.root.layoutParams.height = animation.animatedValue as Int
                        binding.root.requestLayout()
                    }
                    animator.duration = 300
                    animator.interpolator = AccelerateDecelerateInterpolator()
                    animator.start()
                }
            }
            titleBarVisible = it
        }


        binding.titleBarEdit.setLabel("")

        // The safe cast turns the click into a no-op when the drawer container holds no
        // DrawerFragment.
        binding.titleBarButtons.firstButton.setOnClickListener {
            (requireActivity().supportFragmentManager.findFragmentById(R.id.fragment_container_drawer) as? DrawerFragment)?.setDrawerOpen(true)
        }

        binding.titleBarButtons.secondButton.setOnClickListener {
            callback.value.exportRequest()
        }

        binding.titleBarButtons.fourthButton.setOnClickListener {
            if (hasNext) {
                callback.value.redoRequest()
            }
        }

        binding.titleBarButtons.thirdButton.setOnClickListener {
            if (hasPrevious) {
                callback.value.undoRequest()
            }
        }


        // Assigns this fragment as the History observer, so cursor changes reach
        // onHistoryChanged.
        (History.HISTORY_FACTORY.value as History).observer = this


        return binding.root
    }

    companion object {
        const val COLLAPSED_HEIGHT = 0
    }
}
