package adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvodex.card.reminder.CallerTaskViewModel
import common.CallerTask
import res.R

/** Lists the stored reminders: each row shows its colour, title, date and time. */
class CallerTaskAdapter(
    private val tasks: List<CallerTask>,
    private val ctx: Context,
    private val viewModel: CallerTaskViewModel
) : RecyclerView.Adapter<CallerTaskAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val color: View = view.findViewById(R.id.taskColor)
        val title: TextView = view.findViewById(R.id.taskTitle)
        val time: TextView = view.findViewById(R.id.taskTime)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(ctx).inflate(R.layout.caller_cad_reminder_item, parent, false))

    override fun getItemCount() = tasks.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val task = tasks[position]
        holder.color.setBackgroundColor(runCatching { Color.parseColor(task.color) }.getOrDefault(Color.GRAY))
        holder.title.text = task.title
        holder.time.text = "${task.date}  ${task.time}"
    }
}
