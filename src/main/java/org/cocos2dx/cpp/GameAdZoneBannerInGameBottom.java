/*
 * Shows a full-width banner strip pinned to the bottom of the activity's content view, set up from
 * the remote config string stored under the key given to the constructor. The constructor builds
 * the container and starts the load. Each successful load swaps the new ad view into the
 * container, and from the second load on it also reports the container's height to native code
 * through getnewheight. showbanner attaches the container to the content root on the UI thread
 * once a load has succeeded, and hidebanner detaches it.
 */
package org.cocos2dx.cpp;

import ads.BannerAd;
import ads.AppLogger;
import ads.BannerAdLoadListener;
import ads.FullScreenAdCallback;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;

public class GameAdZoneBannerInGameBottom {
    String TAG="GameAdZoneBannerInGame";

    FrameLayout adContainer;
    BannerAd gameAdzoneBanner;
    /**
     * Set true by a successful load and false by a failed one; it both gates showbanner and tells
     * onAdLoaded whether this is a first or a later load.
     */
    Boolean isLoaded=false;

    public GameAdZoneBannerInGameBottom(String key) {
        AppLogger.log(TAG,"GameAdZoneBannerInGame");
        adContainer = new FrameLayout(AppActivity.activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.BOTTOM;
        adContainer.setLayoutParams(params);
        // The raw JSON string under key is passed to BannerAd unparsed.
        String json = AppActivity.mFirebaseRemoteConfig.getString(key);
        gameAdzoneBanner = new BannerAd(json, AppActivity.activity, new BannerAdLoadListener() {
            @Override public void onAdFailedToLoad(LoadAdError adError) {
                isLoaded=false;
            }
            @Override public void onAdLoaded() {
                AppLogger.log(TAG,"onAdLoaded");
                // Height is reported only when the previous load also succeeded, and it is read
                // before the new view is swapped in, so it is the container's current laid-out
                // size; after a failed load the next success counts as a first load and reports
                // nothing.
                if (isLoaded) {
                    // This is called only on Subsequent ad loads.
                    AppLogger.log(TAG,"Banner ad reloaded.");
                    getnewheight(getBannerHeight());
                } else {
                    // This is called only on First ad load.
                    AppLogger.log(TAG,"First ad load.");
                }
                isLoaded=true;
                // Clearing first keeps a single ad view in the container across reloads.
                adContainer.removeAllViews();
                adContainer.addView(gameAdzoneBanner.getAdView(new FullScreenAdCallback() {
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
    /**
     * Implemented on the native side; receives the pixel height from getBannerHeight.
     */
    public static native void getnewheight(int height);

    /**
     * View.getHeight gives the laid-out pixel height, which is 0 until the container has been
     * attached and laid out.
     */
    public int getBannerHeight() {
        int height = adContainer.getHeight();
        return height;
    }
    /**
     * View changes are posted to the UI thread; nothing happens when the container is not
     * attached.
     */
    public void hidebanner() {
        AppActivity.activity.runOnUiThread(()-> {
            if (adContainer != null&&adContainer.getParent()!=null) {
                ((ViewGroup)adContainer.getParent()).removeView(adContainer);

            }
        });
    }
    public void showbanner(){
        // Does nothing until a load has succeeded, or once the latest load has failed.
        if(isLoaded!=null&&isLoaded){
            AppLogger.log(TAG,"showbanner");
            AppActivity.activity.runOnUiThread(()-> {
                        // The container is added to the activity's content frame, where its BOTTOM
                        // gravity places it; removing it from any earlier parent first lets
                        // showbanner be called repeatedly.
                        ViewGroup rootView = (ViewGroup) AppActivity.activity.findViewById(android.R.id.content);
                        if (adContainer.getParent() != null) {

                            ((ViewGroup)adContainer.getParent()).removeView(adContainer);
                        }
                        rootView.addView(adContainer);
                    });
        }
    }
}
