/*
 * Base layout the host app extends; CallerCadGlobal fills it and hands it to the card.
 */
package com.dalvodex.card.keep

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.Keep

/**
 * The host app's view for the caller card's container slot. prepareData puts the view that
 * getContainer builds into this layout.
 */
@Keep
abstract class CallerContainer : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    abstract fun getContainer(): View

    fun prepareData(context: Context) {
        // Clearing first means a repeat call replaces the content instead of stacking a second
        // view; getContainer runs on every call.
        removeAllViews()
        addView(getContainer())
    }
}
