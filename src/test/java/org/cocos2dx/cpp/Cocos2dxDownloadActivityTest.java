/*
 * Drives the level download screen against the split-install library's local testing mode and
 * covers three paths: a completed install, install errors with their retry, and progress updates
 * fed in by hand. Each test first prepares the static state the screen starts from: the served
 * remote config, the installed module APKs, the stored language and the static levelNo. Only after
 * that does open() build the activity. The level number decides which module the screen asks for.
 * Level 1 uses PandaView, level 2 uses RabbitView and level 3 uses LionView, as the error config
 * and the retry show.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import res.R;

@RunWith(RobolectricTestRunner.class)
public class Cocos2dxDownloadActivityTest {
    /**
     * The source property is JVM-wide, so clearing it keeps this test's JSON file from reaching
     * later tests.
     */
    @After
    public void unset() {
        System.clearProperty(FirebaseRemoteConfig.SOURCE_PROPERTY);
    }

    /** The level download screen for a level, opened over the game activity. */
    static Cocos2dxDownloadActivity open(int level, String country) {
        // The game activity is set up first so that the download screen opens over it as it does
        // in the app. Its shared preferences then receive the language the error texts are written
        // in.
        AppActivity app = Robolectric.buildActivity(AppActivity.class).setup().get();
        app.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).edit().putString("selectedCountry", country).commit();
        // levelNo is static. It must be set before the download activity is built, and it keeps
        // its value into later tests.
        Cocos2dxDownloadActivity.levelNo = level;
        return Robolectric.buildActivity(Cocos2dxDownloadActivity.class).setup().get();
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if the id
     * is not in the layout.
     */
    static String text(Cocos2dxDownloadActivity download, int id) {
        return ((TextView) download.findViewById(id)).getText().toString();
    }

    @Test
    public void levelModuleDownloadsToSeventyFiveThenCountsOnAndCloses() throws Exception {
        // The value under the downloading-screen key is itself a JSON string, escaped inside the
        // outer JSON, that holds an id. fetch() activates it before the screen opens.
        FirebaseDataStoreTest.serveRemoteConfig("{\"PetDoctor_downloading_Screen\": \"{\\\"id\\\": \\\"download\\\"}\"}");
        FirebaseDataStoreTest.fetch();
        // Only the level 1 module is installed, so this install succeeds.
        LocalTesting.install("PandaView");
        // Clears any banner that an earlier test left in this static field.
        AppActivity.gameAdzonedownloadBanner = null;
        Cocos2dxDownloadActivity download = open(1, "English");
        // The library reports install progress from a background thread, so await keeps idling the
        // main looper until the static downloaded flag becomes true.
        assertTrue(LocalTesting.await(Cocos2dxDownloadActivity::isdownloadedcheckingboolfunction));
        // Progress is scaled so that a full download reads 75%, not 100%. The third test shows the
        // same scale, where 40 of 80 bytes reads 37%.
        assertEquals("75%", text(download, R.id.percentage));
        ViewGroup adcontainer = download.findViewById(R.id.adcontainer);
        // The screen's ad container holds AppActivity's shared ad layout, and that layout wraps an
        // AdView.
        assertSame(AppActivity.cocos2dxactivityad, adcontainer.getChildAt(0));
        assertTrue(AppActivity.cocos2dxactivityad.getChildAt(0) instanceof AdView);

        // After the install, the screen counts on in steps of 5%. The loop advances the clock 100
        // ms at a time, for at most 10 simulated seconds, until the activity finishes. Each
        // percentage seen is recorded only once, so the list shows the order of the values, not
        // how long each one lasted.
        List<String> shown = new ArrayList<>(List.of("75%"));
        for (int i = 0; i < 100 && !download.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (!shown.contains(text(download, R.id.percentage))) {
                shown.add(text(download, R.id.percentage));
            }
        }
        // The count stops at 95%: the screen closes without ever showing 100%.
        assertEquals(List.of("75%", "80%", "85%", "90%", "95%"), shown);
        assertEquals(95, ((ProgressBar) download.findViewById(R.id.progressBar)).getProgress());
        assertTrue(download.isFinishing());
    }

    @Test
    public void installErrorsShowTheirScreensAndTryAgainRetries() throws Exception {
        // No modules are installed here. The config file makes the PandaView install fail with
        // INSUFFICIENT_STORAGE and the RabbitView install fail with NETWORK_ERROR. LionView is
        // missing altogether, so level 3 ends in the generic error.
        File dir = LocalTesting.install();
        Files.writeString(new File(dir, "local_testing_config.xml").toPath(), "<local-testing-config><split-install-errors>"
                + "<split-install-error module=\"PandaView\" errorCode=\"INSUFFICIENT_STORAGE\"/>"
                + "<split-install-error module=\"RabbitView\" errorCode=\"NETWORK_ERROR\"/>"
                + "</split-install-errors></local-testing-config>");
        // Each row holds a level and the error text its screen must show. The storage message
        // reports 0 MB to free up.
        String[][] cases = {{"1", "No Space Left On Device\nYou Need To Free Up 0 MB"},
                {"2", "No Internet Available\nPlease check your connection."}, {"3", "Unknown Error Occurred."}};
        for (String[] expected : cases) {
            Cocos2dxDownloadActivity download = open(Integer.parseInt(expected[0]), "English");
            assertTrue(LocalTesting.await(() -> download.findViewById(R.id.nointernetlayout).getVisibility() == View.VISIBLE));
            assertEquals(expected[1], text(download, R.id.errortext));
            // getCreatedFromResId gives the resource a drawable was loaded from. The storage error
            // uses its own popup image, and both other errors share the no-internet one.
            assertEquals(expected[0].equals("1") ? R.drawable.nostorage_popup : R.drawable.nointernet_popup,
                    shadowOf(((ImageView) download.findViewById(R.id.nointernetpopup_image)).getDrawable()).getCreatedFromResId());
            // The progress popup is hidden while an error screen is shown.
            assertEquals(View.GONE, download.findViewById(R.id.downloadpopuplayout).getVisibility());
            if (expected[0].equals("3")) {
                // LionView's APK is copied in before the click, so the retry can succeed where the
                // first attempt failed.
                LocalTesting.module(dir, "LionView");
                download.findViewById(R.id.tryagainbtn).performClick();
                // The retry first shows the loading gif. After 3 simulated seconds the download
                // popup returns and the module install completes.
                assertEquals(View.VISIBLE, download.findViewById(R.id.tryagaingif).getVisibility());
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                assertEquals(View.VISIBLE, download.findViewById(R.id.downloadpopuplayout).getVisibility());
                assertTrue(LocalTesting.await(Cocos2dxDownloadActivity::isdownloadedcheckingboolfunction));
            }
        }
    }

    @Test
    public void progressIsScaledToSeventyFiveAndErrorsSpeakTheChosenLanguage() throws Exception {
        LocalTesting.install();
        Cocos2dxDownloadActivity download = open(0, "German");
        View error = download.findViewById(R.id.nointernetlayout);
        assertTrue(LocalTesting.await(() -> error.getVisibility() == View.VISIBLE)); // no module here
        // The session listener is private, so it is read by reflection. Hand-built session states
        // can then be fed to it directly.
        SplitInstallStateUpdatedListener listener = LocalTesting.field(download, "listener");
        // The arguments are session id, status, error code, bytes downloaded, total bytes, modules
        // and languages. Status 2 is DOWNLOADING. The percentage is 40 × 75 / 80 = 37.5, and it is
        // shown as 37%.
        listener.onStateUpdate(SplitInstallSessionState.create(1, 2, 0, 40, 80, List.of("common"), List.of()));
        assertEquals("37%", text(download, R.id.percentage));
        listener.onStateUpdate(SplitInstallSessionState.create(1, 7, 0, 40, 80, List.of("common"), List.of())); // confirmation declined
        assertEquals(View.VISIBLE, error.getVisibility());
        // A failed state with error code -6 shows the generic error, in German because German is
        // the stored language.
        listener.onStateUpdate(SplitInstallSessionState.create(1, 6, -6, 40, 80, List.of("common"), List.of()));
        assertEquals("Unbekannter Fehler aufgetreten.", text(download, R.id.errortext));

        // "Klingon" is not a supported language, so it falls back to English.
        String[][] languages = {{"Russian", "Интернет недоступен\nПожалуйста, проверьте ваше соединение."},
                {"Mandarin Chinese", "无可用网络\n请检查您的连接。"}, {"Klingon", "No Internet Available\nPlease check your connection."}};
        for (String[] language : languages) {
            // The language is read from preferences on every call. Changing the stored value and
            // calling NoInternet again therefore redraws the message in the new language.
            download.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).edit().putString("selectedCountry", language[0]).commit();
            download.NoInternet();
            assertEquals(language[1], text(download, R.id.errortext));
        }
        // The last stored language is Klingon, which falls back to English, so the storage message
        // also comes out in English.
        download.NoSpaceLeft();
        assertEquals("No Space Left On Device\nYou Need To Free Up 0 MB", text(download, R.id.errortext));
    }
}
