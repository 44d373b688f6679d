/*
 * Plays a bundled raw video and places its controls clear of the system bars. onCreateView checks
 * each required child and builds the binding. It then points the VideoView at an android.resource
 * URI for the raw resource and starts playback. The close button finishes the activity, while the
 * seek_bar button passes its clicks to a ClickDispatcher along with the activity as a
 * NewProjectListener. onPause records the position from mediaPlayer, and onDestroy stops the
 * VideoView's playback.
 */
package app.ui2

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.adapter.ClickDispatcher
import app.binding.PlayerControlsBinding2
import app.ui.NewProjectListener
import com.valnotix.vrew.android.R
import java.io.File

class VideoFragment() : Fragment(R.layout.video_view) {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Assigned only when onCreateView succeeds, and onDestroy relies on it to stop playback.
     */
    lateinit var binding: PlayerControlsBinding2
    var mediaPlayer: MediaPlayer? = null
    /**
     * Set from mediaPlayer in onPause; it stays null while no player has been stored.
     */
    var savedPosition: Int? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.video_view, container, false)
        // missingId always names the view being looked up, so a failed lookup reports the first
        // child the layout lacks.
        var missingId = R.id.close
        val toggle = view.findViewById<ImageButton>(R.id.close)
        if (toggle != null) {
            missingId = R.id.seek_bar
            val seekBar = view.findViewById<Button>(R.id.seek_bar)
            if (seekBar != null) {
                missingId = R.id.video_thumb
                val videoThumb = view.findViewById<ImageView>(R.id.video_thumb)
                if (videoThumb != null) {
                    missingId = R.id.video_time
                    val videoTime = view.findViewById<TextView>(R.id.video_time)
                    if (videoTime != null) {
                        missingId = R.id.video_view
                        val videoView = view.findViewById<VideoView>(R.id.video_view)
                        if (videoView != null) {
                            missingId = R.id.video_view_container
                            val videoViewContainer = view.findViewById<ConstraintLayout>(R.id.video_view_container)
                            if (videoViewContainer != null) {
                                binding = PlayerControlsBinding2(view as ConstraintLayout, toggle, seekBar, videoThumb, videoView, videoViewContainer)
                                // The prepared listener is registered before the URI is set, so it
                                // is already in place when preparation finishes.
                                videoView.setOnPreparedListener(PreparedListener(this))
                                val videoView2 = binding.videoView as VideoView
                                val str = "android.resource"
                                val requireActivity = requireActivity()
                                val pathSeparator = File.pathSeparator
                                val separator = File.separator
                                val packageName = requireActivity.packageName
                                val rawResId = R.raw.openpyxl1
                                val format = String.format(
                                    "%s%s%s%s%s%s%d",
                                    str,
                                    pathSeparator,
                                    separator,
                                    separator,
                                    packageName,
                                    separator,
                                    rawResId
                                )
                                videoView2.setVideoURI(Uri.parse(format))
                                (binding.videoView as VideoView).requestFocus()
                                (binding.videoView as VideoView).start()
                                (binding.toggleButton as ImageButton).setOnClickListener { requireActivity().finish() }
                                val requireActivity2 = requireActivity()
                                // The activity must implement NewProjectListener, or this cast
                                // throws before the view is returned.
                                binding.seekBar.setOnClickListener(
                                    ClickDispatcher(
                                        14,
                                        this,
                                        requireActivity2 as NewProjectListener
                                    )
                                )
                                val layoutParams =
                                    (binding.toggleButton as ImageButton).layoutParams as ViewGroup.MarginLayoutParams
                                // getIdentifier returns 0 when the platform has no such dimension,
                                // so the top margin falls back to 0. The layout's own top margin
                                // is replaced, not added to.
                                val identifier =
                                    resources.getIdentifier("status_bar_height", "dimen", "android")
                                layoutParams.topMargin = if (identifier > 0) {
                                    resources.getDimensionPixelSize(identifier)
                                } else {
                                    0
                                }
                                (binding.toggleButton as ImageButton).layoutParams = layoutParams
                                val layoutParams2 =
                                    binding.seekBar.layoutParams as ViewGroup.MarginLayoutParams
                                val bottomMargin = layoutParams2.bottomMargin
                                val identifier2 = resources.getIdentifier(
                                    "navigation_bar_height",
                                    "dimen",
                                    "android"
                                )
                                // Unlike the top margin, the navigation bar height is added to the
                                // existing bottom margin: 16 px from the layout plus a 48 px bar
                                // gives 64 px. The view is freshly inflated on each call, so the
                                // sum does not grow when the fragment is recreated.
                                layoutParams2.bottomMargin = bottomMargin + if (identifier2 > 0) {
                                    resources.getDimensionPixelSize(identifier2)
                                } else {
                                    0
                                }
                                binding.seekBar.layoutParams = layoutParams2
                                val root = binding.root
                                return root
                            }
                        }
                    }
                }
            }
        }

        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    /**
     * Stops playback before the superclass call, so the VideoView releases its media player before
     * the fragment is torn down.
     */
    override fun onDestroy() {
        (binding.videoView as VideoView).stopPlayback()
        super.onDestroy()
    }

    override fun onPause() {
        // This is null when mediaPlayer was never set, and it then overwrites any earlier saved
        // position with null.
        val currentPosition = mediaPlayer?.currentPosition
        savedPosition = currentPosition
        super.onPause()
    }
}
