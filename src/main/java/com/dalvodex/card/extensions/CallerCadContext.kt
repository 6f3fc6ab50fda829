package com.dalvodex.card.extensions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.ContactsContract
import com.dalvodex.card.helpers.CallerCadBaseConfig
import com.dalvodex.card.utils.CallerCadGridItem
import res.R

/** The one caller card config of this context's application. */
val Context.prefs: CallerCadBaseConfig get() = CallerCadBaseConfig.newInstance(this)

val Context.baseConfig: CallerCadBaseConfig get() = prefs

fun Context.callerCadConfig(): CallerCadBaseConfig = prefs

fun Context.getCallerCadConfiguration(): CallerCadBaseConfig = prefs

fun callerCadContext(context: Context): CallerCadBaseConfig = context.prefs

/** The card's themes; a theme's index is its position here. */
val gridItems: List<CallerCadGridItem> = listOf(
    CallerCadGridItem("Theme 1", R.drawable.caller_cad_theme_preview0, R.drawable.caller_cad_theme_background1, R.color.caller_cad_theme1_top, R.color.caller_cad_theme1_bottom, R.color.caller_cad_theme1_button),
    CallerCadGridItem("Theme 2", R.drawable.caller_cad_theme_preview1, R.drawable.caller_cad_theme_background2, R.color.caller_cad_theme2_top, R.color.caller_cad_theme2_bottom, R.color.caller_cad_theme2_button),
    CallerCadGridItem("Theme 3", R.drawable.caller_cad_theme_preview2, R.drawable.caller_cad_theme_background3, R.color.caller_cad_theme3_top, R.color.caller_cad_theme3_bottom, R.color.caller_cad_theme3_button),
    CallerCadGridItem("Theme 4", R.drawable.caller_cad_theme_preview3, R.drawable.caller_cad_theme_background4, R.color.caller_cad_theme4_top, R.color.caller_cad_theme4_bottom, R.color.caller_cad_theme4_button),
    CallerCadGridItem("Theme 5", R.drawable.caller_cad_theme_preview4, R.drawable.caller_cad_theme_background5, R.color.caller_cad_theme5_top, R.color.caller_cad_theme5_bottom, R.color.caller_cad_theme5_button),
    CallerCadGridItem("Theme 6", R.drawable.caller_cad_theme_preview5, R.drawable.caller_cad_theme_background6, R.color.caller_cad_theme6_top, R.color.caller_cad_theme6_bottom, R.color.caller_cad_theme6_button),
    CallerCadGridItem("Theme 7", R.drawable.caller_cad_theme_preview6, R.drawable.caller_cad_theme_background7, R.color.caller_cad_theme7_top, R.color.caller_cad_theme7_bottom, R.color.caller_cad_theme7_button),
    CallerCadGridItem("Theme 8", R.drawable.caller_cad_theme_preview7, R.drawable.caller_cad_theme_background8, R.color.caller_cad_theme8_top, R.color.caller_cad_theme8_bottom, R.color.caller_cad_theme8_button)
)

fun Context.themeItems(): List<CallerCadGridItem> = gridItems

/** The contact photo of this phone number, or null when there is none or it cannot be read. */
fun String.getContactBitmap(context: Context): Bitmap? = try {
    val lookup = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(this))
    context.contentResolver.query(lookup, arrayOf(ContactsContract.PhoneLookup._ID), null, null, null)?.use { cursor ->
        if (!cursor.moveToFirst()) return@use null
        val contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, cursor.getLong(0).toString())
        ContactsContract.Contacts.openContactPhotoInputStream(context.contentResolver, contact, true)
            ?.use { BitmapFactory.decodeStream(it) }
    }
} catch (e: Exception) {
    null
}

/**
 * Opens the url with ACTION_VIEW. A non-empty launchType names the package to open it with
 * (a browser or store app); when that app is missing, any app that handles the url opens it. A
 * bad url or no app for it is caught.
 */
fun Activity.openURLLaunch(url: String, launchType: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()))
    try {
        try {
            startActivity(if (launchType.isNotEmpty()) Intent(intent).setPackage(launchType) else intent)
        } catch (e: ActivityNotFoundException) {
            startActivity(intent)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
