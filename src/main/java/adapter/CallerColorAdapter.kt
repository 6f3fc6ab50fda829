package adapter

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The colour palette: one swatch per colour; a tap selects it (marked with a tick) and reports it. */
class CallerColorAdapter(
    private val onClick: (String) -> Unit
) : RecyclerView.Adapter<CallerColorAdapter.ViewHolder>() {

    class ViewHolder(val swatch: TextView) : RecyclerView.ViewHolder(swatch)

    private var colors: List<String> = emptyList()

    /** The chosen colour; the first one until a swatch is tapped. */
    var selectedColor: String = ""
        private set

    fun setColors(colors: List<String>) {
        this.colors = colors
        if (selectedColor !in colors) selectedColor = colors.firstOrNull().orEmpty()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val size = (40 * parent.resources.displayMetrics.density).toInt()
        return ViewHolder(TextView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(size, size)
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
        })
    }

    override fun getItemCount() = colors.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val color = colors[position]
        holder.swatch.setBackgroundColor(Color.parseColor(color))
        holder.swatch.text = if (color == selectedColor) "✓" else ""
        holder.swatch.setOnClickListener {
            selectedColor = color
            notifyDataSetChanged()
            onClick(color)
        }
    }
}
