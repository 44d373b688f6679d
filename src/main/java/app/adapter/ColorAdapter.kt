/*
 * Shows colour swatches in a RecyclerView and marks the one at selectedPosition with a check
 * image. Each bind fills the row background with the item's colour, outlines a white swatch, and
 * picks the check tint by whether the colour is white. Each view holder hands its clicks to a
 * ClickDispatcher built with the holder and this adapter.
 */
package app.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.ColorItemBinding
import com.valnotix.vrew.android.R

class ColorAdapter(
    activity: FragmentActivity,
    private val colors: List<Int?>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val context: Context = activity

    interface OnColorSelectedListener {
        fun onColorSelected(position: Int)
    }

    /**
     * Read only in onBindViewHolder and never assigned in this class, so code that moves the
     * selection must also notify the affected positions for the check to move.
     */
    @JvmField var selectedPosition = 0
    @JvmField var listener: OnColorSelectedListener? = null

    override fun getItemCount(): Int = colors.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ColorItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ColorViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        holder as ColorViewHolder
        holder.color = colors[i]
        val rootView = holder.binding.root
        val imageView = holder.binding.imageView
        // mutate() gives this view its own drawable state, so the colour and stroke set here do
        // not leak into other views sharing the background resource. The background must be a
        // GradientDrawable or the cast throws.
        val drawable = rootView.background.mutate() as GradientDrawable
        val checkImg = imageView.background.mutate()
        val color = holder.color
        // A null colour skips setColor, so the fill keeps whatever the recycled view last had.
        if (color != null) {
            drawable.setColor(color)
        }
        if (holder.color == Color.parseColor("#FFFFFF")) {
            drawable.setStroke(1, ContextCompat.getColor(context, R.color.gray_400))
            checkImg.setTint(ContextCompat.getColor(context, R.color.gray_600))
        } else {
            drawable.setStroke(0, Color.TRANSPARENT)
            checkImg.setTint(ContextCompat.getColor(context, R.color.white))
        }
        imageView.visibility = if (i == selectedPosition) View.VISIBLE else View.GONE
    }

    inner class ColorViewHolder(val binding: ColorItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        @JvmField var color: Int? = 0

        init {
            // The listener gets the swatch's colour; only the old and new swatches are rebound.
            binding.root.setOnClickListener(ClickDispatcher(3, this, this@ColorAdapter))
        }
    }
}
