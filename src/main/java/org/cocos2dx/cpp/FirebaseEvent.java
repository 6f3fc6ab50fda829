/*
 * Sends single-parameter analytics events through one shared FirebaseAnalytics instance, which
 * init must set first.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class FirebaseEvent {
    public static final FirebaseEvent INSTANCE = new FirebaseEvent();
    private static FirebaseAnalytics firebaseAnalytics;

    private FirebaseEvent() {
    }

    public final void init(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public final void logEvent(String eventName, String paramKey, String paramValue) {
        // Until init has run, the field is null and the event is dropped without error.
        FirebaseAnalytics analytics = firebaseAnalytics;
        if (analytics != null) {
            Bundle bundle = new Bundle();
            // Each event carries just this one string parameter under the caller's key.
            bundle.putString(paramKey, paramValue);
            analytics.logEvent(eventName, bundle);
        }
    }
}
