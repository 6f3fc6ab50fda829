/*
 * Tests how FirebaseDataStore turns one remote config value into an AppData object. The store is a
 * singleton, so @Before clears its data, and @After unsets the config source so other tests don't
 * read this class's files. The callback passed to a fetch runs once whether the value parses, is
 * missing, is invalid or cannot be fetched at all. Only a good parse replaces the stored data.
 * serveRemoteConfig and fetch are shared helpers that other tests also use to seed remote config.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class FirebaseDataStoreTest {
    /**
     * A small config with two flags, a time of 12, one game entry and English menu and caller
     * texts. It holds only English, so any other language must fall back to it.
     */
    static final String LANGUAGES = "{\"PetDoctor_callerid_Multilanguage\": {\"overlaypermissionshow\": true,"
            + " \"islanguageavailable\": true, \"time\": 12, \"gamelist\": [{\"imagelink\": \"i.png\", \"clicklink\": \"c\"}],"
            + " \"language\": {\"English\": {\"firstmenutext\": \"Block\", \"secondmenutext\": \"Ads\","
            + " \"thirdmenutext\": \"Games\", \"fourthmenutext\": \"Share\", \"AllowText\": \"Allow\","
            + " \"OverlayText\": \"Show over apps\", \"callerid\": {\"privatenumbertext\": [\"Hidden\"],"
            + " \"incomingcalltext\": [\"Incoming\"], \"missedcalltext\": [\"Missed\"]}}}}}";

    @Before
    public void clear() {
        // The singleton's data lasts for the whole process, so each test starts from null.
        FirebaseDataStore.INSTANCE.setAppData(null);
    }

    @After
    public void unset() {
        System.clearProperty(FirebaseRemoteConfig.SOURCE_PROPERTY);
    }

    /** Points the remote-config stand-in at a JSON file of the given text. */
    static void serveRemoteConfig(String json) throws Exception {
        // Each call writes a new file and points the property at it, so a later call replaces the
        // whole config, not just part of it.
        File file = File.createTempFile("remote-config", ".json");
        Files.writeString(file.toPath(), json);
        System.setProperty(FirebaseRemoteConfig.SOURCE_PROPERTY, file.getPath());
    }

    /**
     * Starts a fetch for English with a callback that counts its calls. The lambda must return
     * Unit.INSTANCE because the callback is a Kotlin function type. The loop polls for up to 200 ×
     * 10 ms, about 2 seconds, and idles the main looper each round in case the callback is posted
     * there. A result of 1 means the callback ran exactly once; 0 means it timed out.
     */
    static int fetch() throws InterruptedException {
        AtomicInteger calls = new AtomicInteger();
        FirebaseDataStore.INSTANCE.fetchDataFromFirebase("English", () -> {
            calls.incrementAndGet();
            return Unit.INSTANCE;
        });
        for (int i = 0; i < 200 && calls.get() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return calls.get();
    }

    @Test
    public void fetchParsesTheLanguageDataAndPrintsFallingBackToEnglish() throws Exception {
        serveRemoteConfig(LANGUAGES);
        assertEquals(1, fetch());
        AppData data = FirebaseDataStore.INSTANCE.getAppData();
        assertEquals(12, data.getTime());
        assertEquals("c", data.getGameList().get(0).getClickLink());
        assertEquals("Missed", data.getLanguage().get("English").getCallerId().getMissedCallText().get(0));

        // System.out is swapped for a buffer, and the finally block restores it so that a failure
        // cannot leave output redirected.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            // Hindi is not in the data, so the printed values are the English ones.
            FirebaseDataStore.INSTANCE.printFirebaseData("Hindi");
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("firstMenu: Block"));
        assertTrue(printed.toString().contains("callerIdMessage: Hidden"));
    }

    @Test
    public void callbackRunsOnEmptyOrInvalidValueAndOnFailureKeepingThePreviousData() throws Exception {
        // With the key missing, the callback still runs and the data stays null.
        serveRemoteConfig("{\"other\": 1}");
        assertEquals(1, fetch());
        assertNull(FirebaseDataStore.INSTANCE.getAppData());

        serveRemoteConfig(LANGUAGES);
        fetch();
        AppData fetched = FirebaseDataStore.INSTANCE.getAppData();
        // A value that is not JSON still triggers the callback, but the data parsed earlier is
        // kept.
        serveRemoteConfig("{\"PetDoctor_callerid_Multilanguage\": \"not json\"}");
        assertEquals(1, fetch());
        assertEquals(fetched, FirebaseDataStore.INSTANCE.getAppData());
        // A source file that does not exist makes the fetch fail. The callback still runs once,
        // and the earlier data is kept.
        System.setProperty(FirebaseRemoteConfig.SOURCE_PROPERTY, "/nonexistent/remote-config.json");
        assertEquals(1, fetch());
        assertEquals(fetched, FirebaseDataStore.INSTANCE.getAppData());
    }
}
