/*
 * Robolectric tests of the calls a host app makes on CallerCadUtils: initialisation, event
 * forwarding, opening the settings screen, and storing the custom setting-click activity. Every
 * test uses the Robolectric application as its context, so the card's config is written and read
 * through the same preferences that the code under test uses.
 */
package com.dalvodex.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dalvodex.card.activity.CallerCadSettingsActivity;
import com.dalvodex.card.activity.CallerCadThemeActivity;
import com.dalvodex.card.extensions.CallerCadContextKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The calls a host app makes on CallerCadUtils. */
@RunWith(RobolectricTestRunner.class)
public class CallerCadUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void initializeRecordsManifestContactsPermissionAndForwardsEvents() {
        List<String> events = new ArrayList<>();
        // The listener is the list's add method, so every forwarded event name lands in events, in
        // order.
        CallerCadUtils.INSTANCE.initializeCallerCard(app, events::add);

        // The manifest asks for READ_CONTACTS; that is recorded, not whether it was granted.
        assertTrue(CallerCadContextKt.getPrefs(app).getContactpermission());
        // CallerCardEvent is static and reaches the host through the listener given to
        // initializeCallerCard.
        CallerCadUtils.CallerCardEvent("callercad_open");
        assertEquals(List.of("callercad_open"), events);
        assertNotNull(CallerCadUtils.INSTANCE.getLogoFromSharedPreferences(app));

        // A listener that throws never breaks the caller.
        CallerCadUtils.INSTANCE.setFirebaseeventlistener(name -> {
            throw new IllegalStateException(name);
        });
        // The test passes if no exception escapes this call.
        CallerCadUtils.CallerCardEvent("callercad_open");
    }

    @Test
    public void openSettingScreenStartsSettingsFromAnyContext() {
        // The call is made with the Application rather than an Activity, which is why the started
        // intent must carry FLAG_ACTIVITY_NEW_TASK.
        CallerCadUtils.INSTANCE.openCallerCadSettingScreen(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CallerCadSettingsActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void customSettingActivitySurvivesANewProcessThroughTheConfig() {
        // Null before any activity has been set.
        assertNull(CallerCadUtils.INSTANCE.getCallerCadCustomSettingClickActivity(app));
        CallerCadUtils.INSTANCE.setCallerCadCustomSettingClickActivity(app, CallerCadThemeActivity.class);
        // A new process starts with the static field empty.
        CallerCadUtils.INSTANCE.setEngageActivityClass(null);
        // With the static field cleared, this value can only come from what
        // setCallerCadCustomSettingClickActivity stored in the config.
        assertEquals(CallerCadThemeActivity.class, CallerCadUtils.INSTANCE.getCallerCadCustomSettingClickActivity(app));
    }
}
