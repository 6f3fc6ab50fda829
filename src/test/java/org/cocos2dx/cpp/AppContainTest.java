/*
 * Covers three ways a view gets into the after-call card's container. The first is the view
 * AppContain builds when a call rings, with overlay-permission texts chosen from remote config by
 * the device language. The second is the restart view the card shows when no container was made.
 * The third is the set of texts the Application copies from remote config into the card's config.
 * Remote config is a JSON string that Gson parses into AppData and sets on the FirebaseDataStore
 * singleton. Because CallerCadUtils' container slot is shared the same way, tearDown clears both
 * and restores the default locale.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.dalvodex.card.CallerCadUtils;
import com.dalvodex.card.activity.CallerCadHomeActivity;
import com.dalvodex.card.activity.CardScreen;
import com.dalvodex.card.extensions.CallerCadContextKt;
import com.dalvodex.card.helpers.CallerCadBaseConfig;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Locale;

import databinding.ActivityCallerCadHomeBinding;
import res.R;

/** The card's container (AppContain's overlay prompt), the restart view, and the Application's card set-up. */
@RunWith(RobolectricTestRunner.class)
public class AppContainTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Saved so tearDown can restore the default locale, which the tests change.
     */
    private final Locale locale = Locale.getDefault();

    /**
     * Gson reads this lenient JSON, with its unquoted keys and single quotes. German has both
     * overlay and allow texts. English has only the overlay text, a one-item missed-call list, an
     * empty no-answer list and a first menu text.
     */
    private static AppData remoteConfig() {
        return new Gson().fromJson("{language:{"
                + "Deutsch:{callerid:{}, OverlayText:'Bitte Overlay erlauben', AllowText:'Erlauben'},"
                + "English:{callerid:{missedcalltext:['Missed!'], noanswertext:[]}, firstmenutext:'Ring back', OverlayText:'Allow the overlay'}}}", AppData.class);
    }

    @After
    public void tearDown() throws Exception {
        CardScreen.closeAll();
        FirebaseDataStore.INSTANCE.setAppData(null);
        CallerCadUtils.INSTANCE.setMCallerCadContainerFragment(null);
        Locale.setDefault(locale);
    }

    /**
     * A PHONE_STATE broadcast with no number; idling the looper delivers it before the next step.
     */
    private void phone(String state) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View container, int id) {
        return ((TextView) container.findViewById(id)).getText().toString();
    }

    @Test
    public void ringingGivesTheCardAnOverlayPromptInTheDeviceLanguage() {
        // The device language is German, so the German entry's texts are expected.
        Locale.setDefault(Locale.GERMANY);
        FirebaseDataStore.INSTANCE.setAppData(remoteConfig());
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        View container = CallerCadUtils.INSTANCE.getMCallerCadContainerFragment();
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK);  // one container per call
        assertSame(container, CallerCadUtils.INSTANCE.getMCallerCadContainerFragment());
        phone(TelephonyManager.EXTRA_STATE_IDLE);

        // The ended call's intent opens the card, which puts the stored container in as the first
        // child of its container frame.
        ActivityCallerCadHomeBinding b = CardScreen.start(shadowOf(app).getNextStartedActivity()).b;
        assertSame(container, b.callerContainer.getChildAt(0));
        assertEquals("Bitte Overlay erlauben Erlauben", text(container, R.id.overlayTextView) + " " + text(container, R.id.allowTextView));
        // The allow button opens the system overlay-permission screen for this package, named by
        // the package: data URI.
        container.findViewById(R.id.allowButton).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION + " package:" + app.getPackageName(), settings.getAction() + " " + settings.getDataString());
    }

    @Test
    public void promptFallsBackToEnglishThenToFixedText() {
        // French has no entry, so the English overlay text is used. English has no allow text, so
        // the allow label is the fixed word Allow.
        Locale.setDefault(Locale.FRANCE);
        FirebaseDataStore.INSTANCE.setAppData(remoteConfig());
        View english = new AppContain(app).getContainer();
        assertEquals("Allow the overlay Allow", text(english, R.id.overlayTextView) + " " + text(english, R.id.allowTextView));
        // With no remote config at all, the fixed two-line overlay text is shown.
        FirebaseDataStore.INSTANCE.setAppData(null);
        View fixed = new AppContain(app).getContainer();
        assertEquals("Please give Overlay Permission\nTo Run Caller Id Properly", text(fixed, R.id.overlayTextView));
    }

    @Test
    public void withoutAContainerTheCardShowsTheRestartViewThatOpensTheApp() {
        // Opening the card directly, with no call, leaves the container slot empty, so the card
        // shows its restart view.
        View restart = CardScreen.start(new Intent(app, CallerCadHomeActivity.class)).b.callerContainer.getChildAt(0);
        assertEquals("Kids Games Tap to go back to the app", text(restart, R.id.tvAppName) + " " + text(restart, R.id.tvAppBottomText));
        // Clicking the restart view starts the app's own launcher activity.
        restart.performClick();
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(),
                shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    @Config(shadows = FirebaseEventTest.RecordingAnalytics.class, instrumentedPackages = "com.google.firebase.analytics")
    public void applicationLogsCardEventsAndGivesTheCardTheRemoteTexts() {
        // The recorded events are static, so they are cleared to check only this card's events.
        FirebaseEventTest.RecordingAnalytics.logged.clear();
        FirebaseDataStore.INSTANCE.setAppData(remoteConfig());
        CardScreen.start(new Intent(app, CallerCadHomeActivity.class));
        assertTrue(FirebaseEventTest.RecordingAnalytics.logged.contains("callercad_created:Bundle[{callercad_created=callercad_created}]"));
        CallerCadBaseConfig config = CallerCadContextKt.getPrefs(app);
        // The English entry supplies the first menu text and the one missed-call text. The second
        // menu text, and the no-answer text whose remote list is empty, keep the fixed defaults.
        assertEquals(List.of("Ring back", "Quick Replies", "Missed!", "No Answer"),
                List.of(config.getCallerCadMenuText1(), config.getCallerCadMenuText2(), config.getMissedCallText(), config.getNoAnswerText()));
        // A card opened after the texts were saved shows the first menu text on its call button.
        assertEquals("Ring back", CardScreen.start(new Intent(app, CallerCadHomeActivity.class)).b.tvCall.getText().toString());
    }
}
