/*
 * One flag for debug logging, on until setActive(false) is called.
 */
package common

import android.util.Log

/** Debug log of the caller card; setActive(false) silences it. */
object CardLogger {

    private var active = true

    fun setActive(active: Boolean) {
        this.active = active
    }

    fun log(message: String?) {
        // A null message is logged as the text null.
        if (active) Log.d("CallerCard", message.toString())
    }
}
