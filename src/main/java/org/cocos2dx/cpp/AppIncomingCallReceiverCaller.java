/*
 * Reacts to phone-state broadcasts. When a call is ringing or answered and no caller container
 * fragment exists yet, it registers a new AppContain with CallerCadGlobal, so later broadcasts
 * during the same call keep the existing one. The idle state only logs.
 */
package org.cocos2dx.cpp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dalvodex.card.CallerCadUtils;
import com.dalvodex.card.keep.CallerCadGlobal;

import java.util.Objects;

public final class AppIncomingCallReceiverCaller extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Objects.equals tolerates a null action or state without throwing.
        if (Objects.equals(intent.getAction(), TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
            Log.d("AppIncomingCallReceiverCaller", "onReceive called with action: " + intent.getAction());
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            if (Objects.equals(state, TelephonyManager.EXTRA_STATE_IDLE)) {
                Log.d("TOBINHHHHHHH", "EXTRA_STATE_IDLE");
            } else if (Objects.equals(state, TelephonyManager.EXTRA_STATE_RINGING)) {
                if (CallerCadUtils.INSTANCE.getMCallerCadContainerFragment() == null) {
                    CallerCadGlobal.INSTANCE.setCallerCadFragment(new AppContain(context));
                }
            } else if (Objects.equals(state, TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                if (CallerCadUtils.INSTANCE.getMCallerCadContainerFragment() == null) {
                    CallerCadGlobal.INSTANCE.setCallerCadFragment(new AppContain(context));
                }
            }
        }
    }
}
