/*
 * Checks that FirebaseEvent sends nothing to analytics until init() has run, and that each event
 * then carries a single string parameter. A shadow replaces FirebaseAnalytics.logEvent so the test
 * can record each event's name and bundle.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * instrumentedPackages lets Robolectric apply a shadow to FirebaseAnalytics. Without it, that
 * class lies outside the packages Robolectric instruments by default.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FirebaseEventTest.RecordingAnalytics.class, instrumentedPackages = "com.google.firebase.analytics")
public class FirebaseEventTest {
    /** Records what reaches the real FirebaseAnalytics instance, then lets it run. */
    @Implements(FirebaseAnalytics.class)
    public static class RecordingAnalytics {
        /**
         * A static list, because all shadow instances share it. The test clears it before making
         * its own calls.
         */
        static final List<String> logged = new ArrayList<>();

        @Implementation
        protected void logEvent(String name, Bundle params) {
            // Records each event as name:Bundle.toString(), so the parameters can be compared as a
            // single string.
            logged.add(name + ":" + params);
        }
    }

    @Test
    public void logsOneStringParameterOnlyAfterInit() throws Exception {
        // The static field is reset by reflection because an earlier init, in another test or in
        // the Application, would leave it set.
        Field analytics = FirebaseEvent.class.getDeclaredField("firebaseAnalytics");
        analytics.setAccessible(true);
        analytics.set(null, null); // as before the Application's init
        RecordingAnalytics.logged.clear();
        // Before init, the call records nothing.
        FirebaseEvent.INSTANCE.logEvent("before_init", "k", "v");
        assertEquals(0, RecordingAnalytics.logged.size());

        FirebaseEvent.INSTANCE.init(RuntimeEnvironment.getApplication());
        FirebaseEvent.INSTANCE.logEvent("userage3", "age", "3");
        // The bundle holds exactly one entry, the key and value passed in.
        assertEquals(List.of("userage3:Bundle[{age=3}]"), RecordingAnalytics.logged);
    }
}
