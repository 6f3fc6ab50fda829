/*
 * Robolectric tests drive the splash screen that AppActivity starts, from ad readiness through the
 * split-install download of the "common" module, the retry after a stall, progress display,
 * frame-rate detection and permission requests. SplashScreenActivity, AppActivity and
 * CountrySelectionActivity keep their state in statics that outlive a test, so launch() resets
 * them before every start and unset() clears the remote-config source property and the
 * refresh-rate switch afterwards. HighRefreshDisplay shadows Display.Mode so the frame-rate check
 * sees either several refresh rates or none, and RecordingAnalytics from FirebaseEventTest
 * collects logged events. Background work is waited out with LocalTesting.await or by idling the
 * main looper, sometimes for exact durations to pin down timers.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.Display;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import res.R;

/**
 * Robolectric applies shadows only to instrumented classes, so the Firebase Analytics package is
 * listed to let RecordingAnalytics replace its logging.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {FirebaseEventTest.RecordingAnalytics.class, SplashScreenActivityTest.HighRefreshDisplay.class},
        instrumentedPackages = "com.google.firebase.analytics")
public class SplashScreenActivityTest {
    /** A display that lists two alternative refresh rates while `on`. */
    @Implements(Display.Mode.class)
    public static class HighRefreshDisplay {
        /**
         * Static, because Robolectric creates the shadow instances itself and the test has no
         * handle on them; unset() puts it back to false so one test cannot leak it into the next.
         */
        static boolean on;

        @Implementation
        protected float[] getAlternativeRefreshRates() {
            // The fps test reads 30 while this returns the empty array and 60 once it returns the
            // two alternatives.
            return on ? new float[]{90f, 120f} : new float[0];
        }
    }

    // System properties and the static switch survive from one test to the next, so both are reset
    // after every test.
    @After
    public void unset() {
        System.clearProperty(FirebaseRemoteConfig.SOURCE_PROPERTY);
        HighRefreshDisplay.on = false;
    }

    /** AppActivity as the launcher starts it, then the splash screen that it starts. */
    static SplashScreenActivity launch() throws Exception {
        // These statics are private to SplashScreenActivity and keep their values across tests, so
        // they are written through LocalTesting to make each launch start from the same counters
        // and flags.
        LocalTesting.setStatic(SplashScreenActivity.class, "startactivity", false);
        LocalTesting.setStatic(SplashScreenActivity.class, "downloadedBytes", 0L);
        LocalTesting.setStatic(SplashScreenActivity.class, "prevdownloadedBytes", 10L);
        // Cleared so that checkforalladRequest sees no ad request reported until this launch's own
        // requests complete.
        SplashScreenActivity.isbannerSplashRequested = SplashScreenActivity.isSplashBannerLoaded = false;
        AppActivity.isplayinterrequested = CountrySelectionActivity.isrequestcountry = false;
        // setup() runs AppActivity through create, start and resume; Robolectric only records the
        // activity it starts, so the recorded Intent is checked and then launched by hand.
        AppActivity app = Robolectric.buildActivity(AppActivity.class).setup().get();
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), splash.getComponent().getClassName());
        return Robolectric.buildActivity(SplashScreenActivity.class, splash).setup().get();
    }

    // Drains the started-activity queue and returns the class of the first Intent that names a
    // component, skipping implicit ones; null when nothing remains. Each Intent read is consumed,
    // so a later call sees only later starts.
    static String nextScreen(android.app.Activity activity) {
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) {
                return next.getComponent().getClassName();
            }
        }
        return null;
    }

    @Test
    public void splashShowsBannerThenPlayShowsInterstitialDownloadsCommonAndOpensCountrySelection() throws Exception {
        // Ad unit ids for the splash banner and the play interstitial are JSON strings inside the
        // config JSON, hence the double escaping; the test later reads "splash" back from the
        // banner's AdView.
        FirebaseDataStoreTest.serveRemoteConfig("{\"PetDoctor_splash_Banner\": \"{\\\"id\\\": \\\"splash\\\"}\","
                + " \"PetDoctor_PlayButton_Interstitial\": \"{\\\"id\\\": \\\"play\\\"}\"}");
        LocalTesting.<Map<?, ?>>field(FirebaseRemoteConfig.getInstance(), "active").clear();   // a first start: nothing fetched
        // The module is present here, so the download succeeds; the next test installs without it
        // to make the first download fail.
        LocalTesting.install("common");
        SplashScreenActivity splash = launch();
        // The play button shows only after all three ad requests report, as the eight-combination
        // test checks.
        assertTrue(LocalTesting.await(() -> SplashScreenActivity.playbutton.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, SplashScreenActivity.startgif.getVisibility());
        assertEquals("splash", ((AdView) AppActivity.splashscreenbannerad.getChildAt(0)).getAdUnitId());
        assertSame(splash.findViewById(R.id.banner_ad_view_container), AppActivity.splashscreenbannerad.getParent());

        // The click shows the interstitial as a dialog; the download popup stays hidden until that
        // dialog is dismissed and the main looper has run what the dismissal posted.
        SplashScreenActivity.playbutton.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, SplashScreenActivity.downloadpopup.getVisibility());
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, SplashScreenActivity.downloadpopup.getVisibility());
        assertTrue(LocalTesting.await(splash::isFinishing));
        assertEquals(CountrySelectionActivity.class.getName(), nextScreen(splash));
        assertTrue(SplashScreenActivity.progressBar.getProgress() > 0);
        assertEquals("jordan", SplashScreenActivity.getassetspathtocpp());
    }

    @Test
    public void failedDownloadShowsNoInternetAndTryAgainRetriesAfterThreeSeconds() throws Exception {
        // install() without a module returns the folder, so a module can be added later, after the
        // first download has already failed.
        File dir = LocalTesting.install();
        SplashScreenActivity splash = launch();
        assertTrue(LocalTesting.await(() -> SplashScreenActivity.playbutton.getVisibility() == View.VISIBLE));
        SplashScreenActivity.playbutton.performClick();
        assertTrue(LocalTesting.await(() -> SplashScreenActivity.nointernetimage.getVisibility() == View.VISIBLE));
        View tryAgain = splash.findViewById(R.id.tryagainbtn);
        assertEquals(View.VISIBLE, tryAgain.getVisibility());

        // From here the module exists, so the retry started by Try Again can succeed.
        LocalTesting.module(dir, "common");
        tryAgain.performClick();
        assertEquals(View.VISIBLE, SplashScreenActivity.tryagaingif.getVisibility());
        // Idling 2900 ms and then 100 ms brackets the three-second delay: at 2.9 s the popup is
        // still hidden, and at 3.0 s the try-again gif is gone and the popup is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(View.GONE, SplashScreenActivity.downloadpopup.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.GONE, SplashScreenActivity.tryagaingif.getVisibility());
        assertEquals(View.VISIBLE, SplashScreenActivity.downloadpopup.getVisibility());
        assertTrue(LocalTesting.await(splash::isFinishing));
        assertEquals(CountrySelectionActivity.class.getName(), nextScreen(splash));
    }

    @Test
    public void aRetryAfterAStallIsWatchedAloneFromItsOwnStart() throws Exception {
        SplashScreenActivity splash = launch();
        SplitInstallStateUpdatedListener listener = LocalTesting.field(splash, "listener");
        // Forced to false before the counter starts, since the static keeps whatever an earlier
        // test left in it.
        LocalTesting.setStatic(SplashScreenActivity.class, "isCounterPaused", false);
        splash.DownloadCounter();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7)); // no progress: a stall at 6 s
        assertEquals(View.VISIBLE, SplashScreenActivity.nointernetimage.getVisibility());
        SplashScreenActivity.Download(); // Try Again
        // A fresh counter is started for the retry, as the screen would on Try Again.
        splash.DownloadCounter();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, SplashScreenActivity.nointernetimage.getVisibility());
        // One progress update, 45 of 180 bytes, then 6 s without another: the no-internet image
        // must stay hidden, so nothing left over from the first attempt may raise it again in that
        // time.
        listener.onStateUpdate(SplitInstallSessionState.create(1, 2, 0, 45, 180, List.of("common"), List.of()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.GONE, SplashScreenActivity.nointernetimage.getVisibility());
    }

    @Test
    public void playButtonWaitsForTheBannerTheCountryAdsAndThePlayInterstitial() throws Exception {
        launch();
        // Walks all eight combinations of three flags: bit 0 the splash banner, bit 1 the country
        // ads, bit 2 the play interstitial. Only 7, all three set, shows the play button; 5
        // (banner and interstitial, no country ads) keeps it hidden.
        for (int reported = 0; reported < 8; reported++) {
            SplashScreenActivity.isbannerSplashRequested = (reported & 1) != 0;
            CountrySelectionActivity.isrequestcountry = (reported & 2) != 0;
            AppActivity.isplayinterrequested = (reported & 4) != 0;
            // Each round starts from the loading look, so a button left visible by the round
            // before cannot pass the check.
            SplashScreenActivity.startgif.setVisibility(View.VISIBLE);
            SplashScreenActivity.playbutton.setVisibility(View.GONE);
            SplashScreenActivity.checkforalladRequest();
            assertEquals(reported == 7 ? View.VISIBLE : View.GONE, SplashScreenActivity.playbutton.getVisibility());
        }
    }

    @Test
    public void installStatesMoveTheBarAndInstalledOpensCountrySelection() throws Exception {
        SplashScreenActivity splash = launch();
        SplitInstallStateUpdatedListener listener = LocalTesting.field(splash, "listener");
        // 45 of 180 bytes is 45 * 100 / 180 = 25, shown both as "25%" and as progress 25.
        listener.onStateUpdate(SplitInstallSessionState.create(1, 2, 0, 45, 180, List.of("common"), List.of()));
        assertEquals("25%", SplashScreenActivity.tvPercentage.getText().toString());
        assertEquals(25, SplashScreenActivity.progressBar.getProgress());
        // An update with error code -2 leaves the percentage at 25% and the screen open.
        listener.onStateUpdate(SplitInstallSessionState.create(1, 6, -2, 45, 180, List.of("common"), List.of()));
        assertEquals("25%", SplashScreenActivity.tvPercentage.getText().toString());
        assertFalse(splash.isFinishing());
        // 180 of 180 bytes finishes the splash and opens country selection, and Cocos2dxHelper's
        // asset manager is set by then.
        listener.onStateUpdate(SplitInstallSessionState.create(1, 5, 0, 180, 180, List.of("common"), List.of()));
        assertTrue(splash.isFinishing());
        assertEquals(CountrySelectionActivity.class.getName(), nextScreen(splash));
        assertNotNull(Cocos2dxHelper.sAssetManager);
    }

    @Test
    public void fpsIsSixtyOnlyWithSeveralRefreshRatesAndPermissionsAreAskedInTurn() throws Exception {
        SplashScreenActivity splash = launch();
        // Before the shadow lists extra rates the value is 30; with the two alternatives
        // getSupportedFPS gives 60.
        assertEquals(30f, SplashScreenActivity.FPSgetInCpp(), 0);
        HighRefreshDisplay.on = true;
        // Cleared so the check below sees only the event from this call, recorded as name and
        // bundle: "60" with an empty bundle.
        FirebaseEventTest.RecordingAnalytics.logged.clear();
        SplashScreenActivity.getSupportedFPS(splash);
        assertEquals(60f, SplashScreenActivity.FPSgetInCpp(), 0);
        assertEquals(List.of("60:Bundle[{}]"), FirebaseEventTest.RecordingAnalytics.logged);

        // Notifications already on: the phone-state permission is asked at once.
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        // With notifications off, the next launch must ask for POST_NOTIFICATIONS before the
        // phone-state permission.
        shadowOf(splash.getSystemService(android.app.NotificationManager.class)).setNotificationsEnabled(false);
        splash = launch();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        // A denial under request code 103 asks for the notification permission again; only a grant
        // moves on to READ_PHONE_STATE.
        splash.onRequestPermissionsResult(103, new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        splash.onRequestPermissionsResult(103, new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
    }
}
