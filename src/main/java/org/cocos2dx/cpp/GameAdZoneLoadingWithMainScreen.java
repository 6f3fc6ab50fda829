/*
 * Loads and shows ads for the loading, main, story and country selection screens, all configured
 * by one remote config JSON under FirebaseKey. loadjson must run first: it builds the top-anchored
 * container and extracts each ad's setup as a JSON object string. It then starts the
 * loading-screen interstitial and both country banners at once. The main-screen, story and
 * loading-screen native ads are loaded later by their own methods, using the strings loadjson
 * stored. All state is static; the query methods combine the per-ad failure flags with each ad's
 * own isLoaded, and the country banners call back into CountrySelectionActivity when they load.
 */
package org.cocos2dx.cpp;

import ads.BannerAd;
import ads.InterstitialAd;
import ads.AppLogger;
import ads.BannerAdLoadListener;
import ads.FullScreenAdCallback;

import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameAdZoneLoadingWithMainScreen {
    public static InterstitialAd gameadzoneloadingscreen;
    private static InterstitialAd gameadzonemainscreen;
    private static InterstitialAd gameAdZonestoryInterstitial;
    /**
     * Set true by the loading-screen native ad's first successful load; this class never resets
     * it.
     */
    private static Boolean isgameAdZoneLoadingScreenNativeloaded=false;
    private static BannerAd gameAdZoneLoadingScreenNative;
    public static BannerAd gameAdZoneCountryAd1,gameAdZoneCountryAd2;
    /**
     * Each failure flag is set by its ad's failed-load callback; the main and story flags are
     * cleared when their ad is reloaded, while this one is never cleared here.
     */
    private static Boolean isLoadingScreenInterAdFailed = false;
    private static Boolean isMainScreenInterAdfailed = false;
    private static Boolean isStoryScreenInterAdFailed = false;
    /**
     * FirebaseJson is the whole config string; the other two are ad setup strings extracted from
     * it.
     */
    private static String FirebaseJson,CountryScreenAd1,CountryScreenAd2;
    /**
     * These setup strings come from getAsInnerObjectString and are null when the key is missing or
     * has the wrong shape.
     */
    private static String LoadingScreenPlayButtoninteradid;
    private static String LoadingScreenantiveadid;
    private static String MainScreeninteradid;
    private static String storyinteradid;

    private static final String TAG = "GameAdZoneLoadingWithMainScreen";
    private static final String FirebaseKey = "PetDoctor_LoadingScreen";
    private static FrameLayout adContainer;
    /**
     * Clearing the flag first stops a failure from an earlier attempt from being reported for the
     * new load; with no setup string the method returns before creating an ad.
     */
    public static void loadMainScreenAd(){
        isMainScreenInterAdfailed = false;
        if(MainScreeninteradid == null)
            return;
            AppLogger.log(TAG,"loadMainScreenAd");
            gameadzonemainscreen = new InterstitialAd(true, MainScreeninteradid, AppActivity.activity, new BannerAdLoadListener() {
                @Override public void onAdFailedToLoad(LoadAdError adError) {
                    isMainScreenInterAdfailed = true;
                }
                @Override public void onAdLoaded() {
                }
            });

    }
    /**
     * Clears the story failure flag before starting a new load, so only the latest attempt's
     * outcome is reported.
     */
    public static void loadstoryscreenad(){
        isStoryScreenInterAdFailed = false;
        gameAdZonestoryInterstitial = new InterstitialAd(true, storyinteradid, AppActivity.activity, new BannerAdLoadListener() {
            @Override public void onAdFailedToLoad(LoadAdError adError) {
                 isStoryScreenInterAdFailed = true;
            }
            @Override public void onAdLoaded() {
            }
        });

    }
    /**
     * Returns without doing anything if loadMainScreenAd never created the ad; all callbacks are
     * empty.
     */
    public static void showMainScreenAd(){
        if(gameadzonemainscreen==null)
            return;
        gameadzonemainscreen.show(AppActivity.activity, new FullScreenAdCallback() {
            @Override
            public void onAdDismissed() {

            }

            @Override
            public void onAdShowed() {

            }

            @Override
            public void onAdFailedToShow(@NonNull AdError adError) {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdImpression() {

            }

            @Override
            public void onPaidEvent(AdValue adValue) {

            }
        });
    }
    /**
     * Returns without doing anything if loadstoryscreenad was never called; all callbacks are
     * empty.
     */
    public static void showstoryscreenad(){
        if(gameAdZonestoryInterstitial==null)
            return;
        gameAdZonestoryInterstitial.show(AppActivity.activity, new FullScreenAdCallback() {
            @Override
            public void onAdDismissed() {

            }

            @Override
            public void onAdShowed() {

            }

            @Override
            public void onAdFailedToShow(@NonNull AdError adError) {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdImpression() {

            }

            @Override
            public void onPaidEvent(AdValue adValue) {

            }
        });
    }
    /**
     * A missing ad counts as failed, so when loadMainScreenAd returned early the pair of queries
     * reads loaded false and failed true.
     */
    public static Boolean isMainScreenInterAdfailed(){
        if(gameadzonemainscreen==null)
            return true;
        return isMainScreenInterAdfailed;
    }
    public static Boolean isMainScreenInterAdLoaded(){
        if(gameadzonemainscreen == null)
            return false;
        return gameadzonemainscreen.isLoaded();
    }
    /**
     * Same rule as the main-screen query: no ad yet means failed.
     */
    public static Boolean isStoryScreenInterAdFailed(){
        if(gameAdZonestoryInterstitial ==null)
            return true;
        return isStoryScreenInterAdFailed;
    }
    public static Boolean isStoryScreenInterAdLoaded(){
        if(gameAdZonestoryInterstitial == null)
            return false;
        return gameAdZonestoryInterstitial.isLoaded();
    }
    public static Boolean isgameAdZoneLoadingScreenNativeloaded(){
        return isgameAdZoneLoadingScreenNativeloaded;
    }
    public static void loadjson(){
        AppLogger.log(TAG,"loadjson");
        FirebaseJson = AppActivity.mFirebaseRemoteConfig.getString(FirebaseKey);

        // The container is created before parsing, so it exists even when the JSON is invalid.
        adContainer = new FrameLayout(AppActivity.activity);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.TOP;
        adContainer.setLayoutParams(params);

        try {
            // A missing or malformed config string throws here; the catch logs it, and none of the
            // three ads below is created.
            JSONObject json = new JSONObject(FirebaseJson);

            // Each value is the first object of a JSON array, kept as a JSON string and handed to
            // the ad classes as their setup.
            LoadingScreenPlayButtoninteradid = getAsInnerObjectString(json, "LoadingScreenPlayButtoninteradid");
            LoadingScreenantiveadid =  getAsInnerObjectString(json, "LoadingScreenantiveadid");
            MainScreeninteradid =  getAsInnerObjectString(json, "MainScreeninteradid");
            CountryScreenAd1 = getAsInnerObjectString(json, "CountryScreenAd1");
            CountryScreenAd2 = getAsInnerObjectString(json, "CountryScreenAd2");
            storyinteradid = getAsInnerObjectString(json, "storyinteradid");

            AppLogger.log(TAG, "LoadingScreenPlayButtoninteradid: " + LoadingScreenPlayButtoninteradid);
            AppLogger.log(TAG, "LoadingScreenantiveadid: " + LoadingScreenantiveadid);
            AppLogger.log(TAG, "MainScreeninteradid: " + MainScreeninteradid);
            AppLogger.log(TAG, "CountryScreenAd1: " + CountryScreenAd1);
            AppLogger.log(TAG, "CountryScreenAd2: " + CountryScreenAd2);


            gameadzoneloadingscreen = new InterstitialAd(true, LoadingScreenPlayButtoninteradid , AppActivity.activity, new BannerAdLoadListener() {
                @Override public void onAdFailedToLoad(LoadAdError adError) {
                    isLoadingScreenInterAdFailed = true;
                    AppLogger.log(TAG,"isLoadingScreenInterAdFailed: " + isLoadingScreenInterAdFailed);
                }
                @Override public void onAdLoaded() {
                }
            });
            // Country banners start loading now, before the country screen is opened.
            gameAdZoneCountryAd1 = new BannerAd(CountryScreenAd1, AppActivity.activity, new BannerAdLoadListener() {
                @Override public void onAdFailedToLoad(LoadAdError adError) {

                }
                @Override public void onAdLoaded() {
                    // The banner is shown on load only when CountrySelectionActivity.adno is 1;
                    // banner 2 uses the value 2.
                    if(CountrySelectionActivity.adno==1) {
                        CountrySelectionActivity.showbanner();
                    }
                }
            });
            gameAdZoneCountryAd2 = new BannerAd(CountryScreenAd2, AppActivity.activity, new BannerAdLoadListener() {
                @Override public void onAdFailedToLoad(LoadAdError adError) {

                }
                @Override public void onAdLoaded() {
                    if(CountrySelectionActivity.adno==2)
                        CountrySelectionActivity.showbanner2();
                }
            });

        } catch (Exception e) {
            AppLogger.log(TAG,"JSON parse error: " + e.getMessage());
        }



    }
    /**
     * Returns the first element of the array under key as a JSON string, or null when the key is
     * absent, the array is empty, the first element is not an object, or the value is not an
     * array. Example: {"k":[{"u":"a/b"}]} gives the element, whose toString escapes the slash as
     * "a\/b", and the replace turns it back into {"u":"a/b"}.
     */
    private static String getAsInnerObjectString(JSONObject json, String key) {
        try {
            if (json == null || !json.has(key)) {
                AppLogger.log(TAG, "Key not found: " + key);
                return null;
            }

            JSONArray arr = json.optJSONArray(key);
            if (arr != null) {
                if (arr.length() == 0) return null;
                JSONObject obj = arr.optJSONObject(0);
                return obj != null ? obj.toString().replace("\\/", "/") : null;
            } else {
                Object value = json.opt(key);
                AppLogger.log(TAG, "Unexpected type for key " + key + ": " + (value != null ? value.getClass().getSimpleName() : "null"));
                return null;
            }

        } catch (Exception e) {
            AppLogger.log(TAG, "Key invalid: " + key + " -> " + e.getMessage());
            return null;
        }
    }
    /**
     * No loading-screen ad, for example after a JSON parse error, counts as failed.
     */
    public static Boolean isLoadingScreenInterAdFailed(){
            if(gameadzoneloadingscreen == null)
                return true;
            return isLoadingScreenInterAdFailed;
    }
    public static Boolean isLoadingScreenInterAdLoaded(){
            if(gameadzoneloadingscreen == null)
                return false;
            return gameadzoneloadingscreen.isLoaded();
    }
    /**
     * Opens the country selection activity instead of showing gameadzoneloadingscreen itself.
     */
    public static void showLoadingScreenAd(){
        AppLogger.log(TAG, "showLoadingScreenAd");
      showcountryselection();
    }
    public static void showcountryselection(){
        Intent intent =
                new Intent(
                        AppActivity.activity,
                        CountrySelectionActivity.class

                );
        AppActivity.activity.startActivity(intent);
    }
    /**
     * Runs on the UI thread; the null check covers calls made before loadjson, and nothing happens
     * when the container is not attached.
     */
    public static void HideLoadingScreenNativeAd(){
        AppActivity.activity.runOnUiThread(()-> {
            if (adContainer != null&&adContainer.getParent()!=null) {
                ((ViewGroup)adContainer.getParent()).removeView(adContainer);

            }
        });
    }
    /**
     * Acts only after the native ad has loaded; it detaches the top-gravity container from any
     * parent and adds it to the content root.
     */
    public static void showLoadingScreenNativeAd(){

        if(isgameAdZoneLoadingScreenNativeloaded){
            AppLogger.log(TAG,"showbanner");
            AppActivity.activity.runOnUiThread(()-> {
                        ViewGroup rootView = (ViewGroup) AppActivity.activity.findViewById(android.R.id.content);
                        if (adContainer.getParent() != null) {
                            ((ViewGroup)adContainer.getParent()).removeView(adContainer);
                        }
                        rootView.addView(adContainer);
                    });
        }

    }
    /**
     * A non-null setup string means loadjson has run, so adContainer already exists when
     * onAdLoaded uses it.
     */
    public static void LoadingScreenantivead(){
        AppLogger.log(TAG,"gameAdZoneLoadingScreenNative LoadingScreenantivead");
        if(LoadingScreenantiveadid == null)
            return;
        gameAdZoneLoadingScreenNative = new BannerAd(LoadingScreenantiveadid, AppActivity.activity, new BannerAdLoadListener() {
            @Override public void onAdFailedToLoad(LoadAdError adError) {

            }
            @Override public void onAdLoaded() {
                isgameAdZoneLoadingScreenNativeloaded = true;
                AppLogger.log(TAG,"gameAdZoneLoadingScreenNative onAdLoaded");
                // Each load replaces the container's single child, so a showing container picks up
                // the new ad view without being re-added.
                adContainer.removeAllViews();
                adContainer.addView(gameAdZoneLoadingScreenNative.getAdView(new FullScreenAdCallback() {
                    @Override
                    public void onAdDismissed() {

                    }

                    @Override
                    public void onAdShowed() {

                    }

                    @Override
                    public void onAdFailedToShow(@NonNull AdError adError) {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdImpression() {

                    }

                    @Override
                    public void onPaidEvent(AdValue adValue) {

                    }
                }));
            }
        });

    }
}
