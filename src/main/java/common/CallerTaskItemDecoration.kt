/*
 * Gives each row 8dp at the sides and 4dp above and below, so neighbouring rows sit 8dp apart.
 */
package common

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spaces the reminder list's rows apart. */
class CallerTaskItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // At density 2 this is 16px, giving 8px top and bottom.
        val space = (8 * view.resources.displayMetrics.density).toInt()
        outRect.set(space, space / 2, space, space / 2)
    }
}
