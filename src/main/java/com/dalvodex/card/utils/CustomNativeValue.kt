package com.dalvodex.card.utils

import androidx.annotation.Keep

/** One custom native ad of the card: its title and image url. */
@Keep
data class CustomNativeValue(
    val appTitle: String = "",
    val appUrl: String = ""
)
