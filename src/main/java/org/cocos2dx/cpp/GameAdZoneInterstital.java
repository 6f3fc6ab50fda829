/*
 * Wraps one interstitial ad whose setup JSON comes from remote config under the constructor's key,
 * with the isad flag passed straight to InterstitialAd. Constructing the object starts the load.
 * isLoadinterstitialAd asks the ad whether it is ready, and showInterstitial presents it on the
 * main activity with callbacks that do nothing. The ad is held in a static field, so constructing
 * a second instance replaces the ad used by every instance.
 */
package org.cocos2dx.cpp;

import ads.InterstitialAd;
import ads.AppLogger;
import ads.BannerAdLoadListener;
import ads.FullScreenAdCallback;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;

public class GameAdZoneInterstital {
    private static InterstitialAd gameAdZoneInterstitial;
    /**
     * This class only ever sets this to true, on the first successful load, so it stays true after
     * the ad is shown.
     */
    public static Boolean isGameAdZoneInterstitalLoaded = false;
    GameAdZoneInterstital(Boolean isad,String remoteconfigkey) {
        AppLogger.log("GameAdZoneInterstitalCocos","LoadGameAdZoneInterstital");
           String json = AppActivity.mFirebaseRemoteConfig.getString(remoteconfigkey);
           AppLogger.log("GameAdZoneInterstitalCocos","json :- "+json);
        gameAdZoneInterstitial = new InterstitialAd(isad, json, AppActivity.activity, new BannerAdLoadListener() {
            @Override public void onAdFailedToLoad(LoadAdError adError) {
                AppLogger.log("GameAdZoneInterstitalCocos","LoadAdError");
            }
            @Override public void onAdLoaded() {
                AppLogger.log("GameAdZoneInterstitalCocos","Loaded");
               isGameAdZoneInterstitalLoaded = true;
            }
        });
    }
    /**
     * Reads the ad's own state, so the result can differ from isGameAdZoneInterstitalLoaded, for
     * example after a show.
     */
    public Boolean isLoadinterstitialAd(){
            return gameAdZoneInterstitial.isLoaded();
    }

    public void showInterstitial(){

        AppLogger.log("GameAdZoneInterstitalCocos","showInterstitial");

            // Every callback is empty, so a dismiss or a failure to show triggers no reload or
            // state change here.
            gameAdZoneInterstitial.show(AppActivity.activity, new FullScreenAdCallback() {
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



}
