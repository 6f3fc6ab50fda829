package org.cocos2dx.cpp

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every list is nullable, so readers must handle both an absent list and an empty one; equality
 * compares all twelve.
 */
data class CallerIdData(
    @c_2("privatenumbertext")
    val privateNumberText: List<String>?,
    @c_2("exploretext")
    val exploreText: List<String>?,
    @c_2("settingstext")
    val settingsText: List<String>?,
    @c_2("featurestext")
    val featuresText: List<String>?,
    @c_2("customizesettingtext")
    val customizeSettingText: List<String>?,
    @c_2("noticallstarted")
    val notiCallStarted: List<String>?,
    @c_2("notiseecallinformation")
    val notiSeeCallInformation: List<String>?,
    @c_2("emptyviewdescription")
    val emptyViewDescription: List<String>?,
    @c_2("incomingcalltext")
    val incomingCallText: List<String>?,
    @c_2("outgoingcalltext")
    val outgoingCallText: List<String>?,
    @c_2("missedcalltext")
    val missedCallText: List<String>?,
    @c_2("noanswertext")
    val noAnswerText: List<String>?
)
