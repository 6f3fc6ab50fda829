/*
 * Pairs two strings, imageLink and clickLink, that Gson reads from lower-case JSON keys.
 */
package org.cocos2dx.cpp

import com.google.gson.annotations.SerializedName

data class GameData(
    @SerializedName("imagelink")
    val imageLink: String,
    @SerializedName("clicklink")
    val clickLink: String
)
