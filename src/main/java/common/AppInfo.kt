/*
 * Wraps the host app's icon resource and gives the restart view's bottom text.
 */
package common

import android.content.Context
import res.R

/** The host app as the card's restart view and open-app button show it. */
class AppInfo private constructor(private val iconRes: Int) {

    fun getIconRes(): Int = iconRes

    companion object {
        /** The app's icon, or null when the app declares none. */
        fun from(context: Context): AppInfo? =
            context.applicationInfo.icon.takeIf { it != 0 }?.let { AppInfo(it) }

        fun getBottomText(context: Context): String = context.getString(R.string.caller_cad_restart_bottom_text)
    }
}
