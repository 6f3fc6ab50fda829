/*
 * Entry point the host app calls to register its container view with the card.
 */
package com.dalvodex.card.keep

import androidx.annotation.Keep
import com.dalvodex.card.CallerCadUtils

@Keep
object CallerCadGlobal {

    /** Fills the container with its content and makes it the card's container. */
    fun setCallerCadFragment(container: CallerContainer) {
        // Filled first, so the container already holds its content when registered.
        container.prepareData(container.context)
        CallerCadUtils.INSTANCE.setCallerCardFragment(container)
    }
}
