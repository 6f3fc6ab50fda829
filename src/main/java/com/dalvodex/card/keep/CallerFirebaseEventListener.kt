/*
 * A fun interface, so a Kotlin lambda can serve as the listener.
 */
package com.dalvodex.card.keep

import androidx.annotation.Keep

/** Receives the caller card's analytics event names. */
@Keep
fun interface CallerFirebaseEventListener {
    fun onEventListen(eventName: String)
}
