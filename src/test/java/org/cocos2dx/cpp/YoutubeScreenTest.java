/*
 * Robolectric tests of the promotion screen, which turns the Info entries of the
 * PromotionPageConfig remote value into cards whose thumbnail and store button open links, and
 * which also offers WhatsApp and Instagram buttons and a close button. open() serves the config,
 * starts the screen and waits for the loading placeholder to hide; waitFor alternates short sleeps
 * with main-looper idling so work finished on other threads can post its results. clicked()
 * performs a click and returns whatever activity it started, and RecordingAnalytics collects the
 * events each click logs.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.cocos2dx.cpp.FirebaseEventTest.RecordingAnalytics;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.function.BooleanSupplier;

import res.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingAnalytics.class, instrumentedPackages = "com.google.firebase.analytics")
public class YoutubeScreenTest {
    /**
     * Builds one Info entry whose image is a file URI of a drawable in the source tree, and whose
     * links carry n, so each click can be traced back to its card.
     */
    static String card(String n) {
        return "{\"title\": \"Video " + n + "\", \"image\": \"" + new File("src/main/res/drawable/promo_play.png").toURI()
                + "\", \"youtube_link\": \"https://video.example/" + n + "\", \"click_link\": \"https://store.example/" + n + "\"}";
    }

    @After
    public void unset() {
        System.clearProperty(FirebaseRemoteConfig.SOURCE_PROPERTY);
    }

    /** Opens the screen on the given Info entries; waits until the placeholder hides (or 2 s). */
    static YoutubeScreen open(String info, Intent intent) throws Exception {
        FirebaseDataStoreTest.serveRemoteConfig("{\"PromotionPageConfig\": {\"Info\": [" + info + "]}}");
        YoutubeScreen screen = Robolectric.buildActivity(YoutubeScreen.class, intent).setup().get();
        // waitFor gives up quietly after about 2 s, so callers must still assert the state they
        // need.
        waitFor(() -> screen.findViewById(R.id.promo_progress).getVisibility() != View.VISIBLE);
        return screen;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 10 ms, about 2 s of real time; the sleep lets worker threads
        // finish, and idle() runs what they posted to the main looper.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Returns null when the click starts nothing, which the close check uses for its second click.
     */
    static Intent clicked(YoutubeScreen screen, View view) {
        view.performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void showsOneCardPerEntryWhoseLinksOpenAndClosesOnce() throws Exception {
        RecordingAnalytics.logged.clear();
        // With no AppActivity.activity, closing must start AppActivity; the second test sets it
        // and expects no start.
        AppActivity.activity = null;
        YoutubeScreen screen = open(card("1") + "," + card("2"), null);
        ViewGroup cards = screen.findViewById(R.id.promo_container);
        assertEquals(2, cards.getChildCount());
        assertEquals("Video 2", ((TextView) cards.getChildAt(1).findViewById(R.id.promo_title)).getText().toString());
        View image = cards.getChildAt(0).findViewById(R.id.promo_image);
        ViewGroup thumbnail = (ViewGroup) image.getParent();
        // The thumbnail's extra children arrive only after the image loads on another thread.
        waitFor(() -> thumbnail.getChildCount() == 4);
        assertEquals(4, thumbnail.getChildCount()); // thumbnail, overlay, play icon, store button

        Intent video = clicked(screen, image);
        assertEquals(Uri.parse("https://video.example/1"), video.getData());
        // The video link carries no package, so any app that handles the URL may open it.
        assertNull(video.getPackage());
        Intent youtube = new Intent(Intent.ACTION_VIEW, Uri.parse("https://store.example/1")).setPackage("com.google.android.youtube");
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.google.android.youtube";
        // Once an app with the YouTube package resolves the store link, the store click is
        // expected to target that package.
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(youtube, app);
        Intent store = clicked(screen, thumbnail.getChildAt(3));
        assertEquals(Uri.parse("https://store.example/1"), store.getData());
        assertEquals("com.google.android.youtube", store.getPackage());

        View whatsapp = screen.findViewById(R.id.promo_whatsapp);
        assertNotNull(whatsapp.getAnimation());
        assertEquals("whatsapp.example", clicked(screen, whatsapp).getData().getHost());
        assertEquals("instagram.example", clicked(screen, screen.findViewById(R.id.promo_instagram)).getData().getHost());
        // Events are recorded as name:bundle; only the names are compared, in click order.
        assertEquals("[Click_WatchVideoes, Click_Youtube, Click_Playstore, Click_WhatsApp, Click_Instagram]",
                RecordingAnalytics.logged.stream().map(e -> e.split(":")[0]).toList().toString());

        View close = screen.findViewById(R.id.promo_close);
        // The first close starts AppActivity and finishes the screen, then hides the button, so a
        // second click starts nothing.
        assertEquals(AppActivity.class.getName(), clicked(screen, close).getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertEquals(View.GONE, close.getVisibility());
        assertNull(clicked(screen, close));
    }

    @Test
    public void entryMissingAKeyEndsTheCardsAndAFailedFetchKeepsThePlaceholder() throws Exception {
        RecordingAnalytics.logged.clear();
        // The middle entry lacks the image and links, so only the first card is built and the
        // third never appears. With the number extra set, the first logged event starts with
        // ShortcutPremium.
        YoutubeScreen screen = open(card("1") + ", {\"title\": \"no links\"}," + card("3"), new Intent().putExtra("number", 2));
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.promo_container)).getChildCount());
        assertTrue(RecordingAnalytics.logged.get(0).startsWith("ShortcutPremium"));
        // With AppActivity.activity set, closing finishes the screen without starting AppActivity.
        AppActivity.activity = screen;
        screen.findViewById(R.id.promo_close).performClick();
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // A source file that does not exist makes the fetch fail; the placeholder then stays
        // visible and no cards are added.
        System.setProperty(FirebaseRemoteConfig.SOURCE_PROPERTY, "/nonexistent.json");
        screen = Robolectric.buildActivity(YoutubeScreen.class).setup().get();
        // The fixed sleep gives the failing fetch time to finish before idle() runs what it
        // posted.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.promo_progress).getVisibility());
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.promo_container)).getChildCount());
    }
}
