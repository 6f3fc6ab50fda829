/*
 * Holds a nested CallerIdData and several strings parsed from JSON by Gson; each SerializedName
 * gives the exact, case-sensitive JSON key for its property.
 */
package org.cocos2dx.cpp

import com.google.gson.annotations.SerializedName

/**
 * Gson leaves a nullable String property null when its key is missing from the JSON.
 */
data class LanguageData(
    @SerializedName("callerid") val callerId: CallerIdData,
    @SerializedName("firstmenutext") val firstMenuText: String?,
    @SerializedName("secondmenutext") val secondMenuText: String?,
    @SerializedName("thirdmenutext") val thirdMenuText: String?,
    @SerializedName("fourthmenutext") val fourthMenuText: String?,
    @SerializedName("AllowText") val AllowText: String?,
    @SerializedName("OverlayText") val OverlayText: String?,
)
