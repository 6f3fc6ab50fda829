/*
 * Reports connectivity from the deprecated active NetworkInfo; with no active network, the
 * null-safe chain compares null with true and yields false instead of throwing.
 */
package tools

import android.content.Context
import android.net.ConnectivityManager

object ConnectionChecker {

    /** Whether the device has a connected network. */
    @Suppress("DEPRECATION")
    fun isConnected(context: Context): Boolean =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true
}
