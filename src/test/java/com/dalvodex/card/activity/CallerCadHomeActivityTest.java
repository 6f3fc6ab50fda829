/*
 * Robolectric tests of the caller card's home screen: the call details and buttons, the SMS and
 * dial intents, and how the ad slots are filled. setUp puts a fixed number and call texts into
 * CallerCardState and routes card events into a list. Each test opens the screen through start,
 * which writes the native-ad order to the config before the screen is built, so the screen starts
 * with that order. tearDown calls CardScreen.closeAll after every test.
 */
package com.dalvodex.card.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;

import com.dalvodex.card.CallerCadUtils;
import com.dalvodex.card.extensions.CallerCadContextKt;
import com.dalvodex.card.helpers.CallerCadBaseConfig;
import com.dalvodex.card.utils.CustomNativeValue;
import com.dalvodex.card.utils.SuggestedAppDetails;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import callcard.CallerCardState;
import databinding.ActivityCallerCadHomeBinding;
import res.R;

/** The card's actions and its ad slots. */
@RunWith(RobolectricTestRunner.class)
public class CallerCadHomeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final CallerCadBaseConfig config = CallerCadContextKt.getPrefs(app);
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // The caller name and call-time labels show these values, which the first test checks word
        // for word.
        CallerCardState.INSTANCE.setPhoneNumber("5550123");
        CallerCardState.INSTANCE.setPrimaryText("Missed call");
        CallerCardState.INSTANCE.setDisplayText("Missed call : 45 seconds");
        // Card events go into the same list that the assertions read.
        CallerCadUtils.INSTANCE.setFirebaseeventlistener(events::add);
    }

    @After
    public void tearDown() {
        CardScreen.closeAll();
    }

    /**
     * The order must be in the config before the screen starts; with no arguments it is an empty
     * list.
     */
    private CardScreen start(String... order) {
        config.setCallerCadNativeAdOrder(List.of(order));
        return CardScreen.start(new Intent(app, CallerCadHomeActivity.class));
    }

    /**
     * Clicks the view and returns the next activity intent Robolectric recorded, or null if none
     * was started.
     */
    private Intent clicked(View button) {
        button.performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void showsTheCallAndButtonsStartTheirScreens() {
        config.setCallerCadNativeAdUnitId("native-unit");
        CardScreen card = start();
        ActivityCallerCadHomeBinding b = card.b;
        // The eight label texts are joined with spaces so one comparison checks them all, starting
        // with the number and display text from setUp.
        assertEquals("5550123 Missed call : 45 seconds Call Quick Replies Save More Settings Explore", String.join(" ", b.tvCallerName.getText(),
                b.tvCallTime.getText(), b.tvCall.getText(), b.tvMenuTwo.getText(), b.tvMessage.getText(), b.tvMore.getText(), b.tvSettings.getText(), b.tvExplore.getText()));
        // getCreatedFromResId gives the resource each drawable was loaded from: here the
        // missed-call icon, the default photo and the first theme background.
        assertEquals(R.drawable.ic_missed_call, shadowOf(b.ivCallType.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.phone_photo, shadowOf(b.ivCallerImage.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.caller_cad_theme_background1, shadowOf(b.mainLayout.getBackground()).getCreatedFromResId());

        // Each click takes the next started intent, so the three class names are read in click
        // order.
        assertEquals(List.of(CallerCadSettingsActivity.class.getName(), CallerCadThemeActivity.class.getName(), CallerCadMoreViewActivity.class.getName()),
                List.of(clicked(b.btnSettings).getComponent().getClassName(), clicked(b.btnTheme).getComponent().getClassName(), clicked(b.btnMore).getComponent().getClassName()));
        // The second menu button shows a dialog rather than starting an activity; the check needs
        // it showing and holding an adHeadline view.
        b.btnMenuTwo.performClick();
        CardScreen.settle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing() && ad.findViewById(R.id.adHeadline) != null);
        // The open-app button must start the app's own launcher activity with CLEAR_TOP,
        // CLEAR_TASK and NEW_TASK; masking with those three bits ignores any other flags.
        Intent open = clicked(b.btnOpenApp);
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), open.getComponent());
        int newClearedTask = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK;
        assertEquals(newClearedTask, open.getFlags() & newClearedTask);
        // The message and call buttons build smsto: and tel: URIs from the stored number, and
        // ACTION_DIAL opens the dialer without placing the call.
        assertEquals("smsto:5550123", clicked(b.btnMessage).getDataString());
        Intent dial = clicked(b.btnCall);
        assertEquals(Intent.ACTION_DIAL + " tel:5550123", dial.getAction() + " " + dial.getDataString());
        b.btnClose.performClick();
        assertTrue(card.activity.isFinishing());
    }

    @Test
    public void callAndSmsLeaveOutAPrivateNumberAndSmsToastsWithoutAnApp() {
        CardScreen card = start();
        CallerCadHomeActivity activity = card.activity;
        // A "Private Number" is not put into the URI, which leaves a bare smsto:, while the text
        // still goes into the sms_body extra.
        activity.openSmsApp("Private Number", "hi");
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO + " smsto: hi", sms.getAction() + " " + sms.getDataString() + " " + sms.getStringExtra("sms_body"));
        // An empty number and body give the same bare URI.
        activity.openSmsApp("", "");
        assertEquals("smsto:", shadowOf(app).getNextStartedActivity().getDataString());
        // The call button reads the number from CallerCardState when clicked, so changing it after
        // the start is enough.
        CallerCardState.INSTANCE.setPhoneNumber("Private Number");
        assertEquals("tel:", clicked(card.b.btnCall).getDataString());
        // checkActivities(true) makes starting an intent that nothing resolves throw, as on a
        // device with no messaging app; the screen has to catch that and show the toast.
        shadowOf(app).checkActivities(true);
        activity.openSmsApp("5550123", "");
        assertEquals("Unable to open messaging app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void admobNativeBannerAndSmallNativeComeFromTheAdService() {
        // With both unit ids set, the large native ad and the banner come from the ad service;
        // while the small-native unit id is unset, the small slot holds a banner AdView.
        config.setCallerCadNativeAdUnitId("native-unit");
        config.setCallerCadBannerAdUnitId("banner-unit");
        // Starting at 48, the two ads shown bring the total to 50, which fires the _50th event
        // checked below.
        config.setCadAdShownTotalCount(48);
        ActivityCallerCadHomeBinding b = start().b;
        assertTrue(b.nativeAdContainer.getChildAt(0) instanceof NativeAdView);
        // Expansion 1 means the ads card is fully expanded.
        assertEquals(1f, b.adsCardLayout.getExpansion(), 0f);
        assertTrue(b.smallNativeLayout.cvRoot.getChildAt(0) instanceof AdView);
        assertEquals(50, config.getCadAdShownTotalCount());  // both count
        assertTrue(events.containsAll(List.of("callercad_ad_native_shown", "callercad_ad_banner_shown", "callercad_ad_banner_shown_50th")));

        // Once the small-native unit id is set, that slot holds a native ad and counts its own
        // impression.
        config.setCallerCadSmallNativeAdUnitId("small-native-unit");
        b = start().b;
        assertTrue(b.smallNativeLayout.cvRoot.getChildAt(0) instanceof NativeAdView);
        assertEquals(1, config.getCadAdImpressionTotalCountSmallNativeBanner());
    }

    @Test
    public void nativeOrderWalkShowsTheFirstTypeWithContentAndUrlBannerItsImage() {
        config.setCallerCadCustomPredesignNativeUrl("https://ads.invalid/native.png");
        config.setCallerCadCustomPredesignBannerUrl("https://ads.invalid/banner.png");
        // The order is walked until a type has content: the unknown name and "custom" with no
        // values are passed over, so "url" fills the native slot with an image, and the banner URL
        // fills the URL banner container as well.
        ActivityCallerCadHomeBinding b = start("unknown", "custom", "url").b;  // unknown, and custom with no values: skipped
        assertTrue(b.urlNativeAdContainer.getChildAt(0) instanceof ImageView);
        assertEquals(1f, b.adsCardLayoutLocal.getExpansion(), 0f);
        assertTrue(b.urlBannerContainer.getChildAt(0) instanceof ImageView && b.urlBannerContainer.getVisibility() == View.VISIBLE);

        // A whitespace-only URL counts as empty, so "url" is passed over and the custom native is
        // shown with its one value's title.
        config.setCallerCadCustomPredesignNativeUrl("  ");
        config.setCallerCadCustomNativeValues(List.of(new CustomNativeValue("Puzzle Time", "https://ads.invalid/puzzle.png")));
        b = start("url", "custom").b;  // a blank url: skipped
        assertEquals(View.VISIBLE, b.customNativeLayout.getRoot().getVisibility());
        assertEquals("Puzzle Time", b.customNativeLayout.tvNativeTitle.getText().toString());

        // With the custom native disabled, "custom" is skipped even though values exist, so the
        // suggested apps take the slot, one row per entry.
        config.setCallerCadCustomNativeEnable(false);
        config.setCallerCadCustomSuggestionAppsDetails(List.of(new SuggestedAppDetails("Maze", "", "https://apps.invalid/maze", ""),
                new SuggestedAppDetails("Draw", "", "https://apps.invalid/draw", "")));
        b = start("custom", "suggest").b;
        assertEquals(2, b.suggestedAppsLayout.rvSuggestedApps.getAdapter().getItemCount());
        // Clicking the second row opens the link given as the third field of its
        // SuggestedAppDetails.
        b.suggestedAppsLayout.rvSuggestedApps.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("https://apps.invalid/draw", shadowOf(app).getNextStartedActivity().getDataString());
        // Each path above logs its own shown event, and the suggestion click logs its own click
        // event.
        assertTrue(events.containsAll(List.of("callercad_ad_native_url_shown", "callercad_top_ad_banner_url_shown", "callercad_ad_custom_native_shown",
                "callercad_ad_suggest_shown", "callercad_bottom_suggest_ads_click")));
    }

    @Test
    public void adsOffOrOfflineHideBothSlots() {
        config.setCallerCadCustomPredesignNativeUrl("https://ads.invalid/native.png");
        // With the ad switch off, both the native frame and the URL banner are hidden even though
        // the order has content.
        config.setCallerCadAdEnable(false);
        ActivityCallerCadHomeBinding b = start("url").b;
        assertEquals(List.of(View.GONE, View.GONE), List.of(b.nativeAdFrame.getVisibility(), b.urlBannerContainer.getVisibility()));

        config.setCallerCadAdEnable(true);
        // With no active network, the native frame is hidden and no image view is added to the URL
        // container.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        b = start("url").b;
        assertEquals(View.GONE, b.nativeAdFrame.getVisibility());
        assertEquals(0, b.urlNativeAdContainer.getChildCount());
    }
}
