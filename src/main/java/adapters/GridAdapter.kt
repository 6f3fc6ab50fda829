package adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalvodex.card.utils.CallerCadGridItem
import res.R

/** The theme grid: each item shows its preview and title; a tap marks it and reports it and its position. */
class GridAdapter(
    private val context: Context,
    private val items: List<CallerCadGridItem>,
    private val onItemClick: (CallerCadGridItem) -> Unit,
    private val onPosition: (Int) -> Unit
) : RecyclerView.Adapter<GridAdapter.ViewHolder>() {

    private var selectedPosition = RecyclerView.NO_POSITION

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.themeImage)
        val title: TextView = view.findViewById(R.id.themeTitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.caller_cad_grid_item, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.image.setImageResource(item.imageResId)
        holder.title.text = item.title
        holder.itemView.setBackgroundColor(
            if (position == selectedPosition) ContextCompat.getColor(context, item.btnColor) else Color.TRANSPARENT
        )
        holder.itemView.setOnClickListener {
            val previous = selectedPosition
            selectedPosition = holder.bindingAdapterPosition
            notifyItemChanged(previous)
            notifyItemChanged(selectedPosition)
            onItemClick(items[selectedPosition])
            onPosition(selectedPosition)
        }
    }
}
