package com.dalvodex.card.utils

import androidx.annotation.Keep

/** One app of the card's suggested apps: its title, icon url, link and how the link opens. */
@Keep
data class SuggestedAppDetails(
    val appTitle: String = "",
    val appIcon: String = "",
    val appUrl: String = "",
    val launchType: String = ""
)
