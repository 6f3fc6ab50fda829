/*
 * All shared state lives in static fields. Other screens reach it through the class, and each
 * onCreate overwrites it. onCreate runs in a fixed order. It first fills the fields the fetch
 * callback and other screens need. It then starts the remote-config fetch, and immediately
 * launches the splash without waiting. The callback later requests the banner, the loading-screen
 * data and the play interstitial, and raises the flags that the splash and country screen check.
 */
package org.cocos2dx.cpp;

import ads.BannerAd;
import ads.BannerAdLoadListener;
import ads.InterstitialAd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Locale;

/**
 * The game activity and the launcher. onCreate prepares what the other screens and the engine's
 * helpers share (the ad containers, analytics, remote config, and, once the config's fetch has
 * reported, the splash banner, the loading-screen ads and the play interstitial) and then shows
 * the splash screen.
 */
public class AppActivity extends BaseCocos2dx {
    /**
     * Holds the last created instance; it stays null until onCreate has run.
     */
    public static Activity activity;
    public static FirebaseAnalytics mFirebaseAnalytics;
    public static FirebaseRemoteConfig mFirebaseRemoteConfig;
    /** Containers that the splash and download screens adopt for their banners. */
    public static FrameLayout splashscreenbannerad, cocos2dxactivityad;
    public static BannerAd gameAdzonedownloadBanner;
    public static InterstitialAd gameAdZoneplaybuttonInterstitial;
    /** Set once the play interstitial's load has reported, loaded or failed. */
    public static Boolean isplayinterrequested = false;
    private static FrameLayout iconAdPlaceholder;

    public static FrameLayout getIconAdPlaceholder() {
        return iconAdPlaceholder;
    }

    public static void firebaseEventForUninstall(String eventName) {
        // Needs onCreate to have run first; before that mFirebaseAnalytics is null and this call
        // throws.
        mFirebaseAnalytics.logEvent(eventName, new Bundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // These views are created with this activity's context and are not added to any layout
        // here.
        splashscreenbannerad = new FrameLayout(this);
        cocos2dxactivityad = new FrameLayout(this);
        iconAdPlaceholder = new FrameLayout(this);

        // The device language's English display name, for example "German" for a de locale. It is
        // passed both to the fetch and to the print step.
        String language = Locale.getDefault().getDisplayLanguage(Locale.ENGLISH);
        // The ads are requested once the fetch has reported, on every outcome, so that they read
        // the fetched ids (or, failed, the defaults); the splash holds its play button until then.
        FirebaseDataStore.INSTANCE.fetchDataFromFirebase(language, () -> {
            FirebaseDataStore.INSTANCE.printFirebaseData(language);
            SplashScreenActivity.loadBanner(this);
            GameAdZoneLoadingWithMainScreen.loadjson();
            // Raised only inside the callback, so it reads true only after the fetch has reported.
            CountrySelectionActivity.isrequestcountry = true;
            // The play interstitial's unit id is read from remote config under this key at the
            // moment the fetch reports.
            gameAdZoneplaybuttonInterstitial = new InterstitialAd(true, mFirebaseRemoteConfig.getString("PetDoctor_PlayButton_Interstitial"), this, new BannerAdLoadListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    isplayinterrequested = true;
                }

                @Override
                public void onAdLoaded() {
                    isplayinterrequested = true;
                }
            });
            return null;
        });

        // Launched at once while the fetch may still be running. This activity does not finish, so
        // it stays below the splash.
        startActivity(new Intent(this, SplashScreenActivity.class));
    }
}
