/*
 * Calls the ad helpers the way the game engine does, on top of a running AppActivity. @Before
 * serves CONFIG and waits for fetchAndActivate to finish. It then sets up the activity and idles
 * the main looper so that ads requested at startup are loaded. content is the activity's root,
 * where the helpers attach their views, and most assertions check what is attached there. Several
 * helpers keep their state in static fields, and this state carries over between tests.
 */
package org.cocos2dx.cpp;

import static org.cocos2dx.cpp.GameAdZoneLoadingWithMainScreen.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import res.R;

/** The helpers as the game engine calls them, with AppActivity running on a fetched config. */
@RunWith(RobolectricTestRunner.class)
public class GameAdZoneHelpersTest {
    /**
     * The fragment ends with a closing brace, so it also closes the object it is appended into.
     * Each rectangle key gets the same three units, r0, r1 and r2.
     */
    static final String IDS = "\"id\": [{\"id\": \"r0\"}, {\"id\": \"r1\"}, {\"id\": \"r2\"}]}";
    /**
     * rect lists three ids with no options. rect5 asks for 5 ads loaded at once and rect2 asks for
     * 2, yet both list only those three ids.
     */
    static final String CONFIG = "{\"bottom\": {\"id\": \"b1\"}, \"inter\": {\"id\": \"i1\"}, \"rect\": {" + IDS
            + ", \"rect5\": {\"loadallatonce\": true, \"noofadtoload\": 5, " + IDS
            + ", \"rect2\": {\"loadallatonce\": true, \"noofadtoload\": 2, " + IDS
            + ", \"PetDoctor_LoadingScreen\": {\"LoadingScreenPlayButtoninteradid\": [{\"id\": \"l1\"}],"
            + " \"LoadingScreenantiveadid\": [{\"id\": \"n1\"}], \"MainScreeninteradid\": [{\"id\": \"m1\"}]}}";
    ViewGroup content;

    @Before
    public void startGame() throws Exception {
        FirebaseDataStoreTest.serveRemoteConfig(CONFIG);
        // The task is polled with plain sleeps, with no looper idling, because it finishes without
        // the main looper.
        Task<Boolean> fetch = FirebaseRemoteConfig.getInstance().fetchAndActivate();
        while (!fetch.isComplete()) {
            Thread.sleep(5);
        }
        content = Robolectric.buildActivity(AppActivity.class).setup().get().findViewById(android.R.id.content);
        idle();
    }

    @After
    public void unset() {
        System.clearProperty(FirebaseRemoteConfig.SOURCE_PROPERTY);
    }

    /**
     * Runs every main-looper task that is due now, without moving the clock forward.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String shownUnit(FrameLayout container) {
        return ((AdView) container.getChildAt(0)).getAdUnitId();
    }

    @Test
    public void bottomBannerAndInterstitialShowAndHide() {
        GameAdZoneBannerInGameBottom banner = new GameAdZoneBannerInGameBottom("bottom");
        // The first call comes before the banner has loaded, so nothing is attached. After idle()
        // loads the banner, the second call attaches the container.
        banner.showbanner();
        assertEquals(-1, content.indexOfChild(banner.adContainer));
        idle();
        banner.showbanner();
        assertSame(content, banner.adContainer.getParent());
        assertEquals("b1", shownUnit(banner.adContainer));
        banner.hidebanner();
        assertNull(banner.adContainer.getParent());

        // The interstitial is loaded once the looper idles. Showing it opens a dialog and clears
        // its loaded flag, so another load must happen before it can be shown again.
        GameAdZoneInterstital interstitial = new GameAdZoneInterstital(true, "inter");
        idle();
        assertTrue(interstitial.isLoadinterstitialAd());
        assertTrue(GameAdZoneInterstital.isGameAdZoneInterstitalLoaded);
        interstitial.showInterstitial();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(interstitial.isLoadinterstitialAd());
    }

    @Test
    public void rectangleShowsEachSlotInTurnAndWraps() {
        // Each hidebanner moves to the next slot and wraps after the last one. With 3 slots, four
        // show and hide rounds show r0, r1, r2 and then r0 again.
        GameAdZoneRectangleNew rect = new GameAdZoneRectangleNew("rect", 0);
        assertEquals(3, rect.getlength());
        for (String unit : new String[]{"r0", "r1", "r2", "r0"}) {
            idle();
            rect.showbanner();
            assertSame(content, rect.adContainer.getParent());
            assertEquals(unit, shownUnit(rect.adContainer));
            rect.hidebanner();
            assertNull(rect.adContainer.getParent());
        }
    }

    @Test
    public void rectangleShownBeforeItsSlotLoadsAppearsOnceLoaded() {
        GameAdZoneRectangleNew rect = new GameAdZoneRectangleNew("rect", 0);
        // A show requested before slot 0 loads takes effect when the load completes on the next
        // idle.
        rect.showbanner();
        idle();
        assertEquals("r0", shownUnit(rect.adContainer));
        // The three hides move the counter from 0 to 1, to 2, and back to 0. Slot 0 then has to
        // load again, so the following show attaches nothing until idle().
        for (int i = 0; i < 3; i++) {
            idle();
            rect.hidebanner(); // the third wraps to slot 0, which loads anew
        }
        rect.showbanner();
        assertNull(rect.adContainer.getParent());
        idle();
        assertSame(content, rect.adContainer.getParent());
        // The reloaded AdView holds one child view.
        assertEquals(1, ((AdView) rect.adContainer.getChildAt(0)).getChildCount());
    }

    @Test
    public void rectangleSlotCountIndexAndWrapRules() {
        // rect2 is capped at 2 slots even though 3 ids are listed.
        assertEquals(2, new GameAdZoneRectangleNew("rect2", 1).getlength());
        // A key with no config gives 0 slots. Show and hide then do nothing, and the counter stays
        // at 0.
        GameAdZoneRectangleNew none = new GameAdZoneRectangleNew("missing", 1);
        assertEquals(0, none.getlength());
        none.showbanner();
        none.hidebanner();
        assertFalse(none.isValidIndex(0) || none.adnumbercounter != 0);

        GameAdZoneRectangleNew all = new GameAdZoneRectangleNew("rect5", 1);
        idle();
        assertEquals(5, all.getlength());
        // rect5 has 5 slots but only 3 ids, so slot 2 loads and slot 3 never does. isValidIndex
        // accepts 0 to 4 and nothing outside that range.
        assertTrue(all.isLoaded[2] && !all.isLoaded[3] && all.isValidIndex(4));
        assertFalse(all.isValidIndex(5) || all.isValidIndex(-1));
        for (int i = 0; i < 5; i++) {
            all.hidebanner();
        }
        // Five hides go once around the 5 slots and bring the counter back to 0.
        assertEquals(0, all.adnumbercounter);
        all.showbanner();
        assertEquals("r0", shownUnit(all.adContainer));
        // With the counter on slot 3, which never loaded, showbanner still shows r0's ad.
        all.adnumbercounter = 3;
        all.showbanner();
        assertEquals("r0", shownUnit(all.adContainer));
    }

    @Test
    public void loadingScreenAdsAnswerLoadedOrFailedAndOpenCountrySelection() {
        // The loading-screen interstitial is already loaded by the time AppActivity has been set
        // up.
        assertTrue(isLoadingScreenInterAdLoaded());
        loadMainScreenAd();
        loadstoryscreenad(); // no storyinteradid: fails
        LoadingScreenantivead();
        // A single idle completes the three loads started above, each either loaded or failed.
        idle();
        assertTrue(isMainScreenInterAdLoaded());
        assertFalse(isMainScreenInterAdfailed());
        assertFalse(isStoryScreenInterAdLoaded());
        assertTrue(isStoryScreenInterAdFailed());
        assertTrue(isgameAdZoneLoadingScreenNativeloaded());

        showLoadingScreenNativeAd();
        // The native ad is attached in a FrameLayout that becomes content's first child, showing
        // unit n1.
        assertEquals("n1", shownUnit((FrameLayout) content.getChildAt(0)));
        HideLoadingScreenNativeAd();
        assertEquals(0, content.getChildCount());
        showMainScreenAd();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // showLoadingScreenAd starts CountrySelectionActivity from the static
        // AppActivity.activity.
        showLoadingScreenAd();
        assertEquals(CountrySelectionActivity.class.getName(),
                shadowOf(AppActivity.activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void innerObjectStringIsTheFirstObjectOfTheKeysArray() throws Exception {
        // The helper is private and static, so it is called by reflection with a null receiver.
        Method inner = GameAdZoneLoadingWithMainScreen.class.getDeclaredMethod("getAsInnerObjectString", JSONObject.class, String.class);
        inner.setAccessible(true);
        JSONObject json = new JSONObject("{\"k\": [{\"id\": \"a/b\"}, {\"id\": \"c\"}], \"empty\": [], \"num\": [1], \"obj\": {\"id\": \"x\"}}");
        // Only the first element of the array is returned, as compact JSON, and the slash in a/b
        // comes back unescaped.
        assertEquals("{\"id\":\"a/b\"}", inner.invoke(null, json, "k"));
        // A missing key, an empty array, a first element that is not an object, and a key holding
        // an object where an array is expected all give null. So does a null JSON object.
        for (String key : new String[]{"missing", "empty", "num", "obj"}) {
            assertNull(key, inner.invoke(null, json, key));
        }
        assertNull(inner.invoke(null, null, "k"));
    }

    @Test
    public void nativeAndIconAdShowHideAndReloadAfterAClick() {
        GameADzoneNative.loadNativeAds("nat");
        idle();
        assertTrue(GameADzoneNative.isNativeLoad);
        GameADzoneNative.showNativeAds();
        assertSame(content, GameADzoneNative.adLayout.getParent());
        TemplateView template = GameADzoneNative.adLayout.findViewById(R.id.my_template);
        // The template's background is set to the game_ad_background colour.
        assertEquals(content.getContext().getColor(R.color.game_ad_background), ((ColorDrawable) template.getBackground()).getColor());
        View first = GameADzoneNative.adLayout;
        GameADzoneNative.loadNativeAds("nat"); // a new ad while the first is on screen takes its place
        idle();
        assertNull(first.getParent());
        assertSame(content, GameADzoneNative.adLayout.getParent());
        GameADzoneNative.hideNativeAds();
        assertNull(GameADzoneNative.adLayout.getParent());

        IconAdNative.loadIconAdWithId("icon");
        idle();
        assertTrue(IconAdNative.isiconAdLoaded());
        // The first two arguments become the icon's left and top margins inside the placeholder
        // that AppActivity provides.
        IconAdNative.showIconAds(10, 20, 0, 0);
        FrameLayout placeholder = AppActivity.getIconAdPlaceholder();
        assertSame(content, placeholder.getParent());
        NativeAdView icon = (NativeAdView) placeholder.getChildAt(0);
        FrameLayout.LayoutParams at = (FrameLayout.LayoutParams) icon.getLayoutParams();
        assertEquals(10, at.leftMargin);
        assertEquals(20, at.topMargin);
        idle();
        // After a further idle, the blur image holds a bitmap.
        assertTrue(((ImageView) icon.findViewById(R.id.ad_blur_image)).getDrawable() instanceof BitmapDrawable);

        // A click on the call-to-action loads a new ad. The placeholder then holds a new view with
        // a different NativeAd.
        icon.findViewById(R.id.ad_call_to_action).performClick();
        idle();
        View reloaded = placeholder.getChildAt(0);
        assertTrue(reloaded != icon && ((NativeAdView) reloaded).getNativeAd() != icon.getNativeAd());
        IconAdNative.hideIconAds();
        assertNull(placeholder.getParent());
    }
}
