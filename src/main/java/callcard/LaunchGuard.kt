package callcard

import android.os.SystemClock

/**
 * Lets one call ending open the card once: set when the card is launched, it reads true for
 * [WINDOW_MS], long enough to drop the repeated broadcasts of that ending, and false again by
 * the next call.
 */
object LaunchGuard {
    const val WINDOW_MS = 3000L
    private var launchedAt = -WINDOW_MS

    var isLaunched: Boolean
        get() = SystemClock.elapsedRealtime() - launchedAt < WINDOW_MS
        set(value) {
            launchedAt = if (value) SystemClock.elapsedRealtime() else -WINDOW_MS
        }
}
