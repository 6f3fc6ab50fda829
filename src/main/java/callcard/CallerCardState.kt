package callcard

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import common.CallDetails
import databinding.CallerCadOverlayBinding

/**
 * The call that the phone-state receiver is following, kept between broadcasts, and the overlay
 * card it shows over the incoming-call screen.
 */
object CallerCardState {
    var phoneNumber: String? = null

    /** The call type text. */
    var primaryText: String? = null
    var secondaryText: String? = null

    /** "type : duration". */
    var displayText: String? = null
    var isOverlayShown = false
    var windowManager: WindowManager? = null
    var binding: CallerCadOverlayBinding? = null

    /** Shows the caller (contact name, else the number) in a window over other apps. */
    fun showOverlay(context: Context) {
        val overlay = binding ?: CallerCadOverlayBinding.inflate(LayoutInflater.from(context)).also { binding = it }
        overlay.tvOverlayName.text = CallDetails.getContactName(context, phoneNumber ?: "")
        if (overlay.root.parent == null) {
            val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            @Suppress("DEPRECATION")
            val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            else WindowManager.LayoutParams.TYPE_PHONE
            val params = WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT
            ).apply { gravity = Gravity.TOP }
            manager.addView(overlay.root, params)
            windowManager = manager
        }
        isOverlayShown = true
    }

    /** Clears what the overlay shows, so it never shows a finished call's caller. */
    fun resetState() {
        binding?.tvOverlayName?.text = ""
    }
}
