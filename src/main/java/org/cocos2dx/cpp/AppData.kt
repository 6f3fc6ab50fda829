package org.cocos2dx.cpp

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every property is non-null, so each one must be supplied when an instance is built.
 */
data class AppData(
    @c_2("overlaypermissionshow")
    val overlayPermissionShow: Boolean,
    @c_2("islanguageavailable")
    val isLanguageAvailable: Boolean,
    @c_2("time")
    val time: Int,
    @c_2("language")
    val language: Map<String, LanguageData>,
    @c_2("gamelist")
    val gameList: List<GameData>
)
