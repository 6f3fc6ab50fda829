/*
 * Reads the stored call fields from CallerCardState, turning null into the empty string, and looks
 * names and photos up in the contacts provider by phone number.
 */
package common

import android.content.Context
import android.net.Uri
import android.provider.ContactsContract
import callcard.CallerCardState

/** The last call as the phone-state receiver stored it in [CallerCardState], for the card. */
object CallDetails {

    fun getPhoneNumber(): String = CallerCardState.phoneNumber ?: ""

    /** The call type text, e.g. "Missed call". */
    fun getCallType(): String = CallerCardState.primaryText ?: ""

    /** "type : duration", or the type alone when the call had no duration. */
    fun getCallTime(): String = CallerCardState.displayText ?: ""

    /**
     * Overwrites the shared number, so later getPhoneNumber and hasContactPhoto calls use it.
     */
    fun setLastNumber(number: String) {
        CallerCardState.phoneNumber = number
    }

    /** The contact's name for [number], else the number itself. */
    fun getContactName(context: Context, number: String): String =
        lookup(context, number, ContactsContract.PhoneLookup.DISPLAY_NAME) ?: number

    /**
     * False without a query when no number is stored; otherwise true only when the matching
     * contact has a photo URI.
     */
    fun hasContactPhoto(context: Context): Boolean =
        getPhoneNumber().isNotEmpty() && lookup(context, getPhoneNumber(), ContactsContract.PhoneLookup.PHOTO_URI) != null

    private fun lookup(context: Context, number: String, column: String): String? = try {
        // The number is URI-encoded so characters such as + and # stay part of the path.
        val uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number))
        context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use {
            // Only the first matching contact is used; a null column value also gives null.
            if (it.moveToFirst()) it.getString(0) else null
        }
    } catch (e: Exception) {
        // No contacts permission or provider: the caller falls back.
        null
    }
}
