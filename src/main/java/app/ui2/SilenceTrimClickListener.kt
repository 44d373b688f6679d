package app.ui2

import android.view.View

/**
 * The silence trim sheet's buttons: 0 and 1 step the seconds down and up, 2 closes, 3 and 4 show
 * or hide the hint, 5 trims the silences with the chosen seconds and closes.
 */
class SilenceTrimClickListener(private val dialog: SilenceTrimDialog, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // a value still being typed is applied first
        dialog.binding.toolbar.label.clearFocus()
        when (action) {
            0, 1 -> {
                dialog.silenceMs = dialog.roundSilenceMs(dialog.silenceMs + if (action == 0) -100 else 100)
                dialog.updateEditText(dialog.silenceMs)
                dialog.updateTimeText()
            }
            2 -> dialog.dismiss()
            3, 4 -> dialog.toggleButtons()
            else -> {
                dialog.editCallback.onTimeChanged(dialog.silenceMs)
                dialog.dismiss()
            }
        }
    }
}
