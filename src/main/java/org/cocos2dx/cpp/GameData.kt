package org.cocos2dx.cpp

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both links are non-null strings, and nothing here checks their format.
 */
data class GameData(
    @c_2("imagelink")
    val imageLink: String,
    @c_2("clicklink")
    val clickLink: String
)
