/*
 * Builds the export toolbar view by hand and checks that each required child exists before
 * wrapping them in a ToolbarBinding. The children are looked up in a fixed order while missingId
 * tracks the one being sought, so the first absent view is named in the thrown exception. Once
 * bound, the extract button and the binding's icon view each get a ModeClickListener, told apart
 * by 0 and 1.
 */
package app.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.binding.ToolbarBinding
import app.ui.TaskListener
import com.valnotix.vrew.android.R

class ExportFragment() : Fragment(R.layout.export) {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Assigned only when onCreateView succeeds; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ToolbarBinding
    /**
     * This is lazy so requireActivity() runs on first use, after attach. The activity must
     * implement TaskListener, or that first access throws ClassCastException.
     */
    @JvmField val callbackProvider =
        lazy { requireActivity() as TaskListener }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.export, container, false)
        var missingId = R.id.close
        val close = view.findViewById<Button>(R.id.close)
        if (close != null) {
            missingId = R.id.extract
            val extract = view.findViewById<Button>(R.id.extract)
            if (extract != null) {
                missingId = R.id.fragment_modes
                val fragmentModes = view.findViewById<ConstraintLayout>(R.id.fragment_modes)
                if (fragmentModes != null) {
                    missingId = R.id.have_pen_open
                    val havePenOpen = view.findViewById<ImageView>(R.id.have_pen_open)
                    if (havePenOpen != null) {
                        missingId = R.id.mode_title
                        val modeTitle = view.findViewById<TextView>(R.id.mode_title)
                        if (modeTitle != null) {
                            // The layout's root must be a ConstraintLayout, or this cast throws
                            // before any listener is set.
                            binding = ToolbarBinding(
                                view as ConstraintLayout,
                                close,
                                extract,
                                fragmentModes,
                                havePenOpen,
                                modeTitle
                            )
                            extract.setOnClickListener(ModeClickListener(this, 0))
                            binding.iconView.setOnClickListener(ModeClickListener(this, 1))
                            val layout = binding.root
                            return layout
                        }
                    }
                }
            }
        }

        // For example, if close is found but extract is not, missingId is still R.id.extract here,
        // and the message carries that ID's resource name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }
}
