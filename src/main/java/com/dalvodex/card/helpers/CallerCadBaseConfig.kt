/*
 * Keeps each card setting as one SharedPreferences entry whose key is the Kotlin property's name,
 * so every read asks prefs afresh and every write queues a save with apply(). The helpers boolean,
 * int, string and json each build a delegate through pref, which pairs a SharedPreferences getter
 * with an Editor putter. json stores lists and objects as Gson text under a string key.
 * newInstance hands out one shared object per application context, so all callers read and write
 * the same file.
 */
package com.dalvodex.card.helpers

import android.content.Context
import android.content.SharedPreferences
import com.dalvodex.card.utils.CallerCadDynamicText
import com.dalvodex.card.utils.CustomNativeValue
import com.dalvodex.card.utils.SuggestedAppDetails
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import res.R
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The caller card's settings, kept in SharedPreferences under each property's name. Texts and
 * icons default to CallerCadDynamicText(); switches default on; lists default empty.
 */
class CallerCadBaseConfig(val context: Context) {

    /**
     * Every delegate below reads and writes this one prefs object.
     */
    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    /**
     * Evaluated once during construction: each text and icon delegate captures its default here,
     * and that value is returned until the key is first written.
     */
    private val defaults = CallerCadDynamicText()

    // Switches of the settings screen
    var switchMissedCallSaved by boolean(true)
    var switchCompletedCallSaved by boolean(true)
    var switchNoAnswerSaved by boolean(true)
    var switchUnknownCallerSaved by boolean(true)
    var switchReminderSaved by boolean(true)
    var switchExtraContactSaved by boolean(true)

    /** Whether the app's manifest asks for READ_CONTACTS (set by CallerCadUtils). */
    var contactpermission by boolean(false)
    /**
     * Null by default: string(null) infers T as String?, and getString returns null while the key
     * is absent.
     */
    var engageActivityClass: String? by string(null)
    var callerCadSelectedTheme by int(0)
    var callerCardDarkTheme by boolean(false)
    var callerCadEnable by boolean(true)
    var isShowCallInfo by boolean(true)
    var customizeInsideViewEnable by boolean(true)
    /**
     * Stored as a JSON array string; an absent key, or stored JSON that Gson reads as null, yields
     * the empty list.
     */
    var callerCadQuickMessages: List<String> by json(emptyList())

    // Icons
    var callerCadBackIcon by int(R.drawable.caller_cad_ic_back)
    var callerCadUserIcon by int(defaults.userIcon)
    /**
     * Defaults to the host app's manifest icon, which is 0 when the app declares none.
     */
    var callerCadAppOpenIcon by int(context.applicationInfo.icon)

    // Texts
    var callerCadSettingsText: String by string(defaults.settingsText)
    var callerCadFeaturesText: String by string(defaults.featuresText)
    var callerCadCustomizeText: String by string(defaults.customizeSettingText)
    /**
     * Shares its default with callerCadCustomizeText but has its own key, so writing one leaves
     * the other unchanged.
     */
    var customizeSettingDefaultText: String by string(defaults.customizeSettingText)
    var callerCadPrivateNumberText: String by string(defaults.privateNumberText)
    var callerCadExploreText: String by string(defaults.exploreText)
    var callerCadMenuText1: String by string(defaults.menuTexts.menu1)
    var callerCadMenuText2: String by string(defaults.menuTexts.menu2)
    var callerCadMenuText3: String by string(defaults.menuTexts.menu3)
    var callerCadMenuText4: String by string(defaults.menuTexts.menu4)
    var notiCallStarted: String by string(defaults.notiCallStarted)
    var notiSeeCallInformation: String by string(defaults.notiSeeCallInformation)
    var incomingCallText: String by string(defaults.incomingCallText)
    var outgoingCallText: String by string(defaults.outgoingCallText)
    var missedCallText: String by string(defaults.missedCallText)
    var noAnswerText: String by string(defaults.noAnswerText)

    // Ads
    var callerCadAdEnable by boolean(true)
    var callerCadNativeAdOrder: List<String> by json(emptyList())
    var callerCadCustomPredesignNativeEnable by boolean(true)
    /**
     * Absent keys read as the empty string, never null.
     */
    var callerCadCustomPredesignNativeUrl: String by string("")
    var callerCadCustomPredesignNativeClickUrl: String by string("")
    var callerCadCustomPredesignNativeClickUrlLaunchType: String by string("")
    var callerCadCustomPreDesignBannerEnable by boolean(true)
    var callerCadCustomPredesignBannerUrl: String by string("")
    var callerCadCustomPredesignBannerClickUrl: String by string("")
    var callerCadCustomPredesignBannerClickUrlLaunchType: String by string("")
    var callerCadCustomNativeEnable by boolean(true)
    /**
     * Gson rebuilds each element by field name, so the stored JSON keys must match appTitle and
     * appUrl; unknown keys are ignored and absent ones keep the data class's default.
     */
    var callerCadCustomNativeValues: List<CustomNativeValue> by json(emptyList())
    var callerCadCustomSuggestionNativeEnable by boolean(true)
    var callerCadCustomSuggestionAppsDetails: List<SuggestedAppDetails> by json(emptyList())
    var callerCadNativeAdUnitId: String by string("")
    var callerCadBannerAdUnitId: String by string("")
    var callerCadSmallNativeAdUnitId: String by string("")
    /**
     * A += on these counters reads the stored value and then writes the sum; apply() updates the
     * in-memory map at once, so the next read already sees the new count.
     */
    var cadAdShownTotalCount by int(0)
    var cadAdImpressionTotalCountSmallNativeBanner by int(0)

    /**
     * The lambdas have receivers, so getBoolean runs on the SharedPreferences that pref passes in
     * and putBoolean on its Editor.
     */
    private fun boolean(default: Boolean) = pref(default, { k, d -> getBoolean(k, d) }, { k, v -> putBoolean(k, v) })

    private fun int(default: Int) = pref(default, { k, d -> getInt(k, d) }, { k, v -> putInt(k, v) })

    /**
     * The bound T : String? lets one helper serve both nullable and non-null properties;
     * getString's String? result is cast to T.
     */
    private fun <T : String?> string(default: T) =
        pref(default, { k, d -> getString(k, d) as T }, { k, v -> putString(k, v) })

    /**
     * reified T lets TypeToken capture the full generic type such as List<SuggestedAppDetails>;
     * with only the erased List, Gson would rebuild elements as maps. A new Gson is made on every
     * read and write.
     */
    private inline fun <reified T> json(default: T): ReadWriteProperty<Any, T> {
        val type = object : TypeToken<T>() {}.type
        return pref(default,
            { k, d -> getString(k, null)?.let { Gson().fromJson<T>(it, type) } ?: d },
            { k, v -> putString(k, Gson().toJson(v)) })
    }

    /**
     * The key is property.name, so renaming a property moves it to a new key and the value stored
     * under the old name is no longer read.
     */
    private fun <T> pref(
        default: T,
        read: SharedPreferences.(String, T) -> T,
        write: SharedPreferences.Editor.(String, T) -> SharedPreferences.Editor
    ) = object : ReadWriteProperty<Any, T> {
        override fun getValue(thisRef: Any, property: KProperty<*>): T = prefs.read(property.name, default)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
            prefs.edit().write(property.name, value).apply()
        }
    }

    companion object {
        const val PREFS_NAME = "caller_cad_config"

        /**
         * The last config made; replaced when a different application context is passed.
         */
        private var instance: CallerCadBaseConfig? = null

        /** The one config of the application that [context] belongs to. */
        fun newInstance(context: Context): CallerCadBaseConfig {
            // Caches the application context rather than the caller's, falling back to the
            // caller's context when applicationContext is null.
            val appContext = context.applicationContext ?: context
            // Reference equality on the context: the same app context reuses the instance, while
            // any other builds a new one and replaces the cache.
            return instance?.takeIf { it.context === appContext }
                ?: CallerCadBaseConfig(appContext).also { instance = it }
        }
    }
}
