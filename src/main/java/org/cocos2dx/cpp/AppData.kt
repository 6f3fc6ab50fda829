/*
 * Describes the top-level JSON payload that Gson fills in, with each property bound to its
 * lower-case key by @SerializedName.
 */
package org.cocos2dx.cpp

import com.google.gson.annotations.SerializedName

data class AppData(
    @SerializedName("overlaypermissionshow")
    val overlayPermissionShow: Boolean,
    @SerializedName("islanguageavailable")
    val isLanguageAvailable: Boolean,
    @SerializedName("time")
    val time: Int,
    @SerializedName("language")
    val language: Map<String, LanguageData>,
    @SerializedName("gamelist")
    val gameList: List<GameData>
)
