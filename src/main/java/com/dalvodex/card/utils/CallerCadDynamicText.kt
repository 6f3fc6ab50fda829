/*
 * Bundles the display texts, menu labels, icon resource ids and a config file name into one
 * immutable value with English defaults, so callers override only the fields they need by named
 * arguments or copy().
 */
package com.dalvodex.card.utils

import androidx.annotation.Keep
import menu.MenuTexts
import res.R

@Keep
data class CallerCadDynamicText(
    val privateNumberText: String = "Private Number",
    val exploreText: String = "Explore",
    val emptyViewDescription: String = "Explore And Find Your Adventure",
    val settingsText: String = "Settings",
    val menuTexts: MenuTexts = MenuTexts("Call", "Quick Replies", "Save", "More"),
    val featuresText: String = "Features",
    val customizeSettingText: String = "Customize",
    val userIcon: Int = R.drawable.phone_photo,
    val exploreIcon: Int? = null,
    val notiCallStarted: String = "Call started",
    val notiSeeCallInformation: String = "See call information",
    val incomingCallText:String = "Incoming call",
    val outgoingCallText:String = "Outgoing call",
    val missedCallText:String = "Missed call",
    val noAnswerText:String = "No Answer",
    val remoteConfigFileName:String = "caller_cad_remote_config_v1",
)
