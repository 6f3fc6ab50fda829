/*
 * Holds text entries deserialized by Gson, one list of strings per lower-case JSON key named in
 * @SerializedName.
 */
package org.cocos2dx.cpp

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable List<String>, so a key missing from the JSON leaves that property
 * null and readers must check before use; each list's length and order come only from the incoming
 * data.
 */
data class CallerIdData(
    @SerializedName("privatenumbertext")
    val privateNumberText: List<String>?,
    @SerializedName("exploretext")
    val exploreText: List<String>?,
    @SerializedName("settingstext")
    val settingsText: List<String>?,
    @SerializedName("featurestext")
    val featuresText: List<String>?,
    @SerializedName("customizesettingtext")
    val customizeSettingText: List<String>?,
    @SerializedName("noticallstarted")
    val notiCallStarted: List<String>?,
    @SerializedName("notiseecallinformation")
    val notiSeeCallInformation: List<String>?,
    @SerializedName("emptyviewdescription")
    val emptyViewDescription: List<String>?,
    @SerializedName("incomingcalltext")
    val incomingCallText: List<String>?,
    @SerializedName("outgoingcalltext")
    val outgoingCallText: List<String>?,
    @SerializedName("missedcalltext")
    val missedCallText: List<String>?,
    @SerializedName("noanswertext")
    val noAnswerText: List<String>?
)
