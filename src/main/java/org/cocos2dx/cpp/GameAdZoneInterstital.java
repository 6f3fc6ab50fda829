package org.cocos2dx.cpp;

import M3.i_2;
import M3.j_2;
import M3.s_2;
import M3.t_2;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;

/**
 * The ad object is static, so each construction replaces it for every instance of this class.
 */
public class GameAdZoneInterstital {
    private static i_2 gameAdZoneInterstitial;
    /**
     * Static and shared by all instances. It is set to true on the first load, and nothing in this
     * class sets it back to false.
     */
    public static Boolean isGameAdZoneInterstitalLoaded = false;
    GameAdZoneInterstital(Boolean isad,String remoteconfigkey) {
        j_2.a("GameAdZoneInterstitalCocos","LoadGameAdZoneInterstital");
           String json = AppActivity.mFirebaseRemoteConfig.m(remoteconfigkey);
           j_2.a("GameAdZoneInterstitalCocos","json :- "+json);
        gameAdZoneInterstitial = new i_2(isad, json, AppActivity.activity, new s_2() {
            @Override public void a(LoadAdError adError) {
                j_2.a("GameAdZoneInterstitalCocos","LoadAdError");
            }
            @Override public void onAdLoaded() {
                j_2.a("GameAdZoneInterstitalCocos","Loaded");
               isGameAdZoneInterstitalLoaded = true;
            }
        });
    }
    /**
     * Reads the shared static object, so the answer reflects the most recently constructed
     * instance.
     */
    public Boolean isLoadinterstitialAd(){
            return gameAdZoneInterstitial.d();
    }

    public void showInterstitial(){

        j_2.a("GameAdZoneInterstitalCocos","showInterstitial");

            gameAdZoneInterstitial.h(AppActivity.activity, new t_2() {
                @Override
                public void a() {

                }

                @Override
                public void b() {

                }

                @Override
                public void c(@NonNull AdError adError) {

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
