/*
 * Builds a new AlertDialog on every show call, choosing the light or dark card dialog style from
 * darkTheme.
 */
package confirm

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import res.R

/** Asks to confirm a change: the positive button runs onPositive; the negative button or back runs onNegative. */
class ConfirmDialog(private val activity: Activity) {

    fun show(
        message: String,
        title: String,
        positive: String,
        negative: String,
        onPositive: () -> Unit,
        onNegative: () -> Unit,
        darkTheme: Boolean
    ) {
        AlertDialog.Builder(activity, if (darkTheme) R.style.CallerCadDialogDark else R.style.CallerCadDialogLight)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positive) { _, _ -> onPositive() }
            .setNegativeButton(negative) { _, _ -> onNegative() }
            .setOnCancelListener { onNegative() }
            .show()
    }
}
