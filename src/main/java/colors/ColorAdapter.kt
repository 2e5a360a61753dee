package colors

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.click.ActionClickListener

/**
 * A palette: one square swatch per colour string. A tap on a swatch reaches the listener through
 * ActionClickListener kind 10, which finds the colour by the swatch's index tag.
 */
class ColorAdapter(
    val colors: List<String>,
    val defaultColor: String,
    val listener: Listener?
) : RecyclerView.Adapter<ColorAdapter.Holder>() {

    fun interface Listener {
        fun onColorSelected(color: Int, value: String)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val size = (48 * parent.resources.displayMetrics.density).toInt()
        val swatch = View(parent.context)
        swatch.layoutParams = ViewGroup.MarginLayoutParams(size, size).apply { setMargins(8, 8, 8, 8) }
        swatch.setOnClickListener(ActionClickListener(this, 10))
        return Holder(swatch)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.itemView.setBackgroundColor(Color.parseColor(colors[position]))
        holder.itemView.tag = position
    }

    override fun getItemCount(): Int = colors.size
}
