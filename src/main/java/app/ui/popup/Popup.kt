/*
 * Shows a caption popup inside a ConstraintLayout. addPopup adds the inflated view, constrains it,
 * calls fadeView(false) and, unless isSub is set, schedules fadeOutAndRemove 1300 ms later on the
 * main looper. A sub popup stays until something removes it, for example fadeOutAndRemove with the
 * returned view.
 */
package app.ui.popup

import app.caption.fadeView
import app.binding.ActiveCaptionBinding

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentActivity

fun addPopup(fragment: FragmentActivity, viewGroup: ConstraintLayout, text: String, isSub: Boolean = false, isBlackWhite: Boolean = false, marginBottom: Int = 0): View {
    val popup = ActiveCaptionBinding.inflate(fragment.layoutInflater)
    popup.caption = text
    popup.active = isSub

    val subview = popup.root
    viewGroup.addView(subview)
    val constraintSet = androidx.constraintlayout.widget.ConstraintSet()
    // addView comes first so the clone holds the new child along with the existing constraints of
    // the others.
    constraintSet.clone(viewGroup)
    constraintSet.connect(subview.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
    constraintSet.connect(subview.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
    // centered vertically, or pinned to the bottom only
    if(isBlackWhite){
        constraintSet.connect(subview.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(subview.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
    } else {
        constraintSet.connect(subview.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
    }
    constraintSet.applyTo(viewGroup)
    if (!isBlackWhite) {
        // update bottomMargin
        val params = subview.layoutParams as ViewGroup.MarginLayoutParams
        params.bottomMargin = marginBottom
        subview.layoutParams = params
    }

    subview.fadeView(false)
    if(!isSub){
        Handler(Looper.getMainLooper()).postDelayed({ fadeOutAndRemove(subview, viewGroup) }, 1300)
    }
    return subview
}



fun fadeOutAndRemove(subview: View, viewGroup: ConstraintLayout){
    // removeView runs as the onEnd callback, so the view stays in viewGroup until fadeView calls
    // it.
    subview.fadeView(true, onEnd = {viewGroup.removeView(subview)})
}
