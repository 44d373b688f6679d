/*
 * Draws one indicator per palette entry, painting the one at selectedIndex in one colour and every
 * other one in another. Each view holder remembers which state it last painted, so a rebind
 * recolours only when that state changes.
 */
package app.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.binding.SelectionItemBinding

class SelectionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var selectedIndex = 0

    override fun getItemCount(): Int {
        return EditMenuItem.ColorPalette.items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = SelectionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        holder as ViewHolder
        val isSelected = i == selectedIndex
        // boundState starts null, so the first bind always paints. A holder painted unselected is
        // recoloured only when it is rebound at an index equal to selectedIndex.
        if (holder.boundState != isSelected) {
            holder.boundState = isSelected
            val color = Color.parseColor(if (isSelected) "#919197" else "#D8D8DA")
            (holder.binding.root as ImageView).drawable.mutate().also {
                (it as GradientDrawable).setColor(color)
            }
        }
    }

    class ViewHolder(val binding: SelectionItemBinding) : RecyclerView.ViewHolder(binding.root) {
        var boundState: Boolean? = null
    }
}
