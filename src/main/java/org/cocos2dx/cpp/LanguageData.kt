package org.cocos2dx.cpp

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Each property maps to the JSON key in its annotation; only callerId is non-nullable.
 */
data class LanguageData(
    @JsonKey("callerid") val callerId: CallerIdData,
    @JsonKey("firstmenutext") val firstMenuText: String?,
    @JsonKey("secondmenutext") val secondMenuText: String?,
    @JsonKey("thirdmenutext") val thirdMenuText: String?,
    @JsonKey("fourthmenutext") val fourthMenuText: String?,
    @JsonKey("AllowText") val AllowText: String?,
    @JsonKey("OverlayText") val OverlayText: String?,
)
