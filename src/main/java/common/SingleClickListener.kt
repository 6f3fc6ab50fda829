/*
 * Drops a tap that comes too soon after the last accepted one.
 */
package common

import android.os.SystemClock
import android.view.View

/** A click listener that ignores a second tap within [MIN_INTERVAL_MS] of the last one. */
abstract class SingleClickListener : View.OnClickListener {

    private var lastClickTime = 0L

    abstract fun onSingleClick(view: View)

    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        // Dropped taps do not reset the timer: with taps at 0, 400 and 800 ms, the second is
        // dropped and the third runs.
        if (lastClickTime != 0L && now - lastClickTime < MIN_INTERVAL_MS) return
        lastClickTime = now
        onSingleClick(view)
    }

    companion object {
        const val MIN_INTERVAL_MS = 600L
    }
}
