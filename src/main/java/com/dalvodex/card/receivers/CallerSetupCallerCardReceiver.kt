/*
 * Turns phone-state broadcasts into caller-card updates. onReceive maps the state string to a
 * TelephonyManager call state, and handleCallState dispatches on the change from the previously
 * seen state, so the same state twice in a row does nothing. Call timing and direction live in
 * companion fields, while the number and the card's texts go into CallerCardState. Ringing or
 * going off-hook shows the card as an overlay when permitted, otherwise a notification. On
 * returning to idle the texts are set for a missed, incoming or outgoing call, and then either the
 * home activity is launched or a locked-screen notification is shown.
 */
package com.dalvodex.card.receivers

import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.telephony.TelephonyManager
import com.dalvodex.card.activity.CallerCadHomeActivity
import com.dalvodex.card.extensions.callerCadConfig
import callcard.CallerCardState
import callcard.LaunchGuard
import callcard.NotificationHelper
import java.util.Date

class CallerSetupCallerCardReceiver : BroadcastReceiver() {

    /**
     * This state is kept in the companion because Android creates a new receiver object for each
     * broadcast; it lasts only as long as the process.
     */
    companion object {
        /**
         * For incoming calls this holds the ringing time, replaced by the answer time once
         * off-hook; for outgoing calls it holds the first off-hook time.
         */
        var callStartDate: Date? = null
        /**
         * Starts idle, so an idle broadcast with no call before it is dropped by the repeat check
         * in handleCallState.
         */
        var lastCallState = TelephonyManager.CALL_STATE_IDLE
        // set once the start of an outgoing call has been recorded
        var callRecorded = false
        /**
         * Chooses the ended-call branch in onCallEnded: it is set by ringing and by answering a
         * ringing call, and cleared when off-hook follows idle.
         */
        var incomingCall = false
    }

    override fun onReceive(context: Context, intent: Intent) {
        // While disabled, broadcasts are ignored and the companion fields keep their last values.
        if (!context.callerCadConfig().callerCadEnable)
            return

        // Broadcasts without extras or with an unrecognised state are ignored and leave
        // lastCallState unchanged.
        val extras = intent.extras ?: return
        val state = extras.getString(TelephonyManager.EXTRA_STATE)
        val number = extras.getString(TelephonyManager.EXTRA_INCOMING_NUMBER)

        val callState = when (state) {
            TelephonyManager.EXTRA_STATE_IDLE -> TelephonyManager.CALL_STATE_IDLE
            TelephonyManager.EXTRA_STATE_OFFHOOK -> TelephonyManager.CALL_STATE_OFFHOOK
            TelephonyManager.EXTRA_STATE_RINGING -> TelephonyManager.CALL_STATE_RINGING
            else -> return
        }

        handleCallState(context, callState, number)
    }

    private fun handleCallState(context: Context, callState: Int, phoneNumber: String?) {
        // Repeated broadcasts for the same state are dropped, so each transition is handled once.
        if (lastCallState == callState) return
        val callDate = Date()

        when (callState) {
            TelephonyManager.CALL_STATE_RINGING -> {
                incomingCall = true
                callStartDate = callDate
                CallerCardState.phoneNumber = phoneNumber
                onCallRinging(context, phoneNumber)
            }

            TelephonyManager.CALL_STATE_IDLE -> onCallEnded(context, callDate)

            TelephonyManager.CALL_STATE_OFFHOOK -> onCallAnswered(context, callDate, phoneNumber)
        }

        // Must stay after the when, because onCallAnswered and onCallEnded decide by the state
        // that came before this one.
        lastCallState = callState
    }

    private fun onCallAnswered(context: Context, callDate: Date, phoneNumber: String?) {
        // Off-hook straight from idle is treated as an outgoing call; callRecorded keeps the first
        // off-hook time until onCallEnded clears it.
        if (lastCallState != TelephonyManager.CALL_STATE_RINGING) {
            incomingCall = false
            if (!callRecorded) {
                callStartDate = callDate
                callRecorded = true
            }
            CallerCardState.phoneNumber = phoneNumber
            showOutgoingCallInfo(context, CallerCardState.phoneNumber)
        } else {
            // connect the incoming call
            context.callerCadConfig().notiCallStarted?.let {
                NotificationHelper.showCallStartedNotification(context, it)
            }
            incomingCall = true
            // Restarting the clock at answer time makes the later duration measure talk time
            // rather than ringing time.
            callStartDate = callDate
            onCallConnected(context, CallerCardState.phoneNumber)
        }
    }

    /**
     * A ring that goes straight to idle is reported as missed, with the ring time as its duration;
     * an off-hook call is split by incomingCall. If callStartDate is null, the fallback makes the
     * duration 0.
     */
    private fun onCallEnded(context: Context, callDate: Date) {
        when (lastCallState) {
            TelephonyManager.CALL_STATE_RINGING -> {
                onMissedCall(
                    context,
                    CallerCardState.phoneNumber,
                    callDate.time - (callStartDate?.time ?: callDate.time)
                )
            }

            TelephonyManager.CALL_STATE_OFFHOOK -> {
                // For example, off-hook at 10:00:00 and idle at 10:01:30 gives 90000 ms, which
                // formatDuration shows as 00:01:30.
                val duration = callDate.time - (callStartDate?.time ?: callDate.time)
                if (incomingCall) {
                    onIncomingCallEnded(context, CallerCardState.phoneNumber, duration)
                } else {
                    onOutgoingCall(context, CallerCardState.phoneNumber, duration)
                }
            }
        }
        // Cleared on every idle so the next outgoing call records its own start time.
        callRecorded = false
    }

    private fun onCallRinging(context: Context?, phoneNumber: String?) {
        CallerCardState.phoneNumber = phoneNumber ?: ""
        context?.let {
            if (it.callerCadConfig().callerCadEnable && it.callerCadConfig().isShowCallInfo) {
                showCallerCardOnce(it, phoneNumber)
            }
        }
    }

    private fun onMissedCall(context: Context?, phoneNumber: String?, durationMillis: Long) {
        CallerCardState.phoneNumber = phoneNumber ?: ""
        CallerCardState.secondaryText = context?.callerCadConfig()?.missedCallText.toString()
        CallerCardState.primaryText = context?.callerCadConfig()?.missedCallText.toString()
        // Any positive duration takes this branch, so 500 ms shows the text followed by 0 seconds,
        // because formatDuration drops partial seconds.
        CallerCardState.displayText = if (durationMillis > 0) {
            "${context?.callerCadConfig()?.missedCallText} : ${formatDuration(durationMillis)}"
        } else {
            context?.callerCadConfig()?.missedCallText.toString()
        }
        context?.let {
            if (it.callerCadConfig().callerCadEnable) {
                refreshCallerCard(it)
            }
        }
    }

    private fun onIncomingCallEnded(context: Context?, phoneNumber: String?, durationMillis: Long) {
        CallerCardState.phoneNumber = phoneNumber ?: ""
        CallerCardState.primaryText = context?.callerCadConfig()?.incomingCallText.toString()
        CallerCardState.secondaryText = context?.callerCadConfig()?.incomingCallText.toString()
        CallerCardState.displayText = if (durationMillis > 0) {
            "${context?.callerCadConfig()?.incomingCallText} : ${formatDuration(durationMillis)}"
        } else {
            context?.callerCadConfig()?.incomingCallText.toString()
        }
        context?.let {
            if (it.callerCadConfig().callerCadEnable) {
                refreshCallerCard(it)
            }
        }
    }

    private fun showOutgoingCallInfo(context: Context?, phoneNumber: String?) {
        CallerCardState.phoneNumber = phoneNumber ?: ""
        context?.let {
            if (it.callerCadConfig().callerCadEnable && it.callerCadConfig().isShowCallInfo) {
                showCallerCard(it, phoneNumber)
            }
        }
    }
    private fun onCallConnected(context: Context?, phoneNumber: String?) {

        CallerCardState.phoneNumber = phoneNumber ?: ""
        context?.let {
            if (it.callerCadConfig().callerCadEnable && it.callerCadConfig().isShowCallInfo) {
                showCallerCard(it, phoneNumber)
            }
        }
        // Runs whether or not a card was shown above, so an overlay put up by showCallerCard is
        // removed again straight away; a notification shown instead stays.
        hideCallerCard(context)
    }

    private fun onOutgoingCall(context: Context?, phoneNumber: String?, durationMillis: Long) {
        CallerCardState.phoneNumber = phoneNumber ?: ""
        CallerCardState.primaryText = context?.callerCadConfig()?.outgoingCallText.toString()
        CallerCardState.secondaryText = context?.callerCadConfig()?.outgoingCallText.toString()
        CallerCardState.displayText = if (durationMillis > 0) {
            "${context?.callerCadConfig()?.outgoingCallText} : ${formatDuration(durationMillis)}"
        } else {
            // A duration of 0 or less, as when callStartDate was null, shows noAnswerText instead
            // of the outgoing text and a time.
            context?.callerCadConfig()?.noAnswerText.toString()
        }
        context?.let {
            if (it.callerCadConfig().callerCadEnable) {
                refreshCallerCard(it)
            }
        }
    }

    private fun showCallerCardOnce(context: Context, phoneNumber: String?) {
        // Falls back to a notification when an overlay is already up, overlay permission is
        // missing, or switchUnknownCallerSaved is off.
        if (!CallerCardState.isOverlayShown &&
            hasOverlayPermission(context) &&
            context.callerCadConfig().switchUnknownCallerSaved) {
            CallerCardState.showOverlay(context)
        } else {
            NotificationHelper.showCallInfoNotification(
                context,
                context.callerCadConfig().notiSeeCallInformation
            )
        }
    }

    private fun refreshCallerCard(context: Context) {
        // The call-time card is reset and removed first, so the end-of-call result is shown on its
        // own.
        if (CallerCardState.isOverlayShown) {
            CallerCardState.resetState()
            hideCallerCard(context)
        }
        if (context.callerCadConfig().switchUnknownCallerSaved) {
            // On a locked screen a notification is shown instead of starting the activity.
            if ((context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardLocked) {
                NotificationHelper.showLockedScreenNotification(context)
            } else {
                launchHomeActivity(context)
            }
        }
    }

    private fun showCallerCard(context: Context, phoneNumber: String?) {
        if (!CallerCardState.isOverlayShown &&
            hasOverlayPermission(context) &&
            context.callerCadConfig().switchUnknownCallerSaved) {
            CallerCardState.showOverlay(context)
            // Marking the overlay as shown sends later calls here to the notification branch and
            // lets hideCallerCard remove this view.
            CallerCardState.isOverlayShown = true
        } else {
            NotificationHelper.showCallInfoNotification(
                context,
                context.callerCadConfig().notiSeeCallInformation
            )
        }
    }

    private fun hideCallerCard(context: Context?) {
        if (CallerCardState.isOverlayShown && Settings.canDrawOverlays(context)) {
            // removeViewImmediate detaches the view synchronously; binding must be set whenever
            // isOverlayShown is true, or the !! throws.
            CallerCardState.windowManager?.removeViewImmediate(CallerCardState.binding!!.root)
            CallerCardState.isOverlayShown = false
        }
    }

    private fun hasOverlayPermission(context: Context): Boolean {
        return Settings.canDrawOverlays(context)
    }

    private fun launchHomeActivity(context: Context) {
        // The flag is set here and not cleared anywhere in this class, so once it is set, later
        // calls skip the launch.
        if (!LaunchGuard.isLaunched) {
            LaunchGuard.isLaunched = true
            val intent = Intent(context, CallerCadHomeActivity::class.java).apply {
                // NEW_TASK is needed to start an activity from a receiver's context; together with
                // CLEAR_TASK it replaces any existing task for the activity.
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT or
                        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtra("fromwhere", "ser")
            }
            context.startActivity(intent)
        }
    }

    private fun formatDuration(durationMillis: Long): String {
        // Integer division drops partial seconds: 3725000 ms gives h=1, m=2, s=5 and 01:02:05,
        // while 45000 ms gives 45 seconds and 1000 ms gives 1 second.
        val total = durationMillis / 1000
        val h = total / 3600
        val m = (total / 60) % 60
        val s = total % 60
        return if (total < 60) "$total second${if (total > 1) "s" else ""}"
        else String.format("%02d:%02d:%02d", h, m, s)
    }
}
