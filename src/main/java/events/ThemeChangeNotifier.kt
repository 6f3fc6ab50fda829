/*
 * Posts one named MessageEvent on the default EventBus, and posts nothing when changed is false.
 */
package events

import org.greenrobot.eventbus.EventBus

object ThemeChangeNotifier {

    /** Tells open card screens that the theme was changed. */
    @JvmStatic
    fun notifyChanged(changed: Boolean) {
        if (changed) EventBus.getDefault().post(MessageEvent("caller_card_theme_update"))
    }
}
