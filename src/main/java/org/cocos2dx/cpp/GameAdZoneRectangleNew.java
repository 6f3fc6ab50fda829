/*
 * Shows one banner ad at a time from a rotating list of slots whose configs come from a Remote
 * Config JSON value. The constructor reads that JSON, sizes the parallel gameAdzoneBanner and
 * isLoaded arrays, and then loads either every slot or only slot 0. showbanner attaches the slot
 * at adnumbercounter to the activity's content view. If that slot is not loaded yet, it records
 * the slot in showint so the slot's load callback shows it later. hidebanner detaches the
 * container, advances adnumbercounter with wrap-around and, in one-at-a-time mode, starts loading
 * the next slot.
 */
package org.cocos2dx.cpp;

import ads.AppLogger;
import ads.BannerAd;
import ads.FullScreenAdCallback;
import ads.BannerAdLoadListener;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameAdZoneRectangleNew {
    /**
     * Placement values for the constructor. Only Portrait_Top (0) is tested there, so any other
     * value puts the banner at the bottom.
     */
    public @interface GameAdZoneRectanglePortrait {
        int Portrait_Bottom = 1;
        int Portrait_Top = 0;
    }

    String TAG = "GameAdZoneRectangleNew";
    /**
     * Parallel to isLoaded: index i holds the ad built from idArray entry i, or null if that entry
     * could not be built.
     */
    BannerAd gameAdzoneBanner[];
    FrameLayout adContainer;
    boolean[] isLoaded;
    /**
     * True from a showbanner request until the next hidebanner; load callbacks auto-show a banner
     * only while it is set.
     */
    boolean isshowbanner = false;
    /**
     * Slot that showbanner uses next; hidebanner advances it and wraps it to 0 past the last slot.
     */
    int adnumbercounter = 0;
    int noofadtoload = 0;
    /**
     * Slot most recently requested by showbanner; a load callback for this slot shows it if
     * isshowbanner is still true.
     */
    int showint = 0;
    int failadtimmer = 1;
    /**
     * When true every slot is loaded up front; when false only the current slot is loaded, and
     * hidebanner loads the next one.
     */
    boolean loadallatonce = false;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    String json;
    JSONArray idArray;

    public GameAdZoneRectangleNew(String promoiddefaultkey , @GameAdZoneRectanglePortrait int gamezoneRectangleadPortraitPosition) {
        AppLogger.log(TAG, "Init GameAdZoneRectangleNew");

        adContainer = new FrameLayout(AppActivity.activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        params.gravity = (gamezoneRectangleadPortraitPosition == GameAdZoneRectanglePortrait.Portrait_Top) ? Gravity.TOP : Gravity.BOTTOM;
        adContainer.setLayoutParams(params);

        json = AppActivity.mFirebaseRemoteConfig.getString(promoiddefaultkey);
        try {
            JSONObject root = new JSONObject(json);
            failadtimmer = root.optInt("failadtimmer", 1);
            loadallatonce = root.optBoolean("loadallatonce", false);
            noofadtoload = root.optInt("noofadtoload", 0);
            idArray = root.optJSONArray("id");
            if (idArray == null) idArray = new JSONArray();
            int len = idArray.length();
            // noofadtoload changes the slot count only in load-all mode. With 5 ids and
            // noofadtoload 3 there are 3 slots. With 2 ids and noofadtoload 4 there are 4 slots,
            // and slots 2 and 3 stay null because idArray has no entry there.
            if (noofadtoload > 0 && loadallatonce) len = noofadtoload;
            gameAdzoneBanner = new BannerAd[len];
            isLoaded = new boolean[len];
            // With no slots nothing is loaded and every later index check fails, so showbanner
            // only logs.
            if (len == 0) {
                AppLogger.log(TAG, "No banner configs in JSON ('id' is empty).");
                return;
            }
            if (loadallatonce) {
                // The loading loop uses this same field as its counter and leaves it at the slot
                // count, so it must be reset after the call.
                loadallbanneratonce();
                adnumbercounter = 0; // start showing from 0
            } else {
                loadbanner();          // main flow: load the banner at adnumbercounter (0)
            }
        } catch (Exception e) {
            // On any parse error the arrays become empty, so every later index check fails and
            // nothing is loaded or shown.
            AppLogger.log(TAG, "JSON parse error: " + e.getMessage());
            idArray = new JSONArray();
            gameAdzoneBanner = new BannerAd[0];
            isLoaded = new boolean[0];
        }
    }

    public int getlength() {
        return gameAdzoneBanner != null ? gameAdzoneBanner.length : 0;
    }

    /**
     * Clears the show request first so a later load callback does not reattach the banner. With 3
     * slots, a counter of 2 becomes 3, fails isValidIndex and wraps to 0.
     */
    public void hidebanner() {
        isshowbanner = false;
        Log.d("MMMM", "hidebanner");
        adnumbercounter++;
        if (!isValidIndex(adnumbercounter)) {
            adnumbercounter = 0;
        }
        AppActivity.activity.runOnUiThread(() -> {
            if (adContainer != null) {
                if (adContainer.getParent() != null) {
                    ((ViewGroup) adContainer.getParent()).removeView(adContainer);
                }
            }
        });
        if (!loadallatonce) {
            loadbanner();
        }
    }

    // ===== Helpers =====
    public boolean isValidIndex(int idx) {
        return idx >= 0 && gameAdzoneBanner != null && idx < gameAdzoneBanner.length;
    }

    /**
     * Builds one BannerAd per slot, each with a listener that captures its own idx, so results
     * land in the right isLoaded entry whatever the completion order. A null or non-object entry
     * is skipped and leaves its slot null.
     */
    void loadallbanneratonce() {
        for (adnumbercounter = 0; adnumbercounter < getlength(); adnumbercounter++) {
            if (!isValidIndex(adnumbercounter)) {
                AppLogger.log(TAG, "loadallbanneratonce: invalid index " + adnumbercounter);
                continue;
            }
            try {
                final int idx = adnumbercounter;
                JSONObject wrapper = idArray.optJSONObject(idx);
                if (wrapper == null) {
                    AppLogger.log(TAG, "loadallbanneratonce: wrapper null at " + idx);
                    continue;
                }
                String jsonStr = wrapper.toString();
                AppLogger.log(TAG, "loadallbanneratonce idx=" + idx + " json=" + jsonStr);

                gameAdzoneBanner[idx] = new BannerAd(
                        jsonStr,
                        AppActivity.activity,
                        new BannerAdLoadListener() {
                            @Override public void onAdFailedToLoad(LoadAdError loadAdError) {
                                isLoaded[idx] = false;
                                AppLogger.log(TAG, "onAdFailedToLoad idx=" + idx);
                            }
                            @Override public void onAdLoaded() {
                                isLoaded[idx] = true;
                                Log.d(TAG, "1`1`1onAdLoaded idx=" + idx);
                                Log.d(TAG, "1`1`1onAdLoaded adnumbercounter=" + adnumbercounter);
                                // This slot is shown as soon as it loads only if showbanner last
                                // aimed at it and no hidebanner has run since. Otherwise the result
                                // just waits in isLoaded.
                                if (showint == idx && isshowbanner) {
                                    adnumbercounter = idx;
                                    showbanner();
                                }
                            }
                        }
                );
            } catch (Exception e) {
                AppLogger.log(TAG, "loadallbanneratonce exception: " + e.getMessage());
            }
        }
    }

    /**
     * Builds the ad for the current slot only. An out-of-range counter is first reset to 0, and an
     * empty config returns without loading.
     */
    void loadbanner() {
        if (!isValidIndex(adnumbercounter)) {
            AppLogger.log(TAG, "loadbanner: invalid index " + adnumbercounter + ", reset to 0");
            adnumbercounter = 0;
            if (!isValidIndex(adnumbercounter)) {
                return; // no banner in the config at all
            }
        }

        try {
            final int idx = adnumbercounter;
            JSONObject wrapper = idArray.optJSONObject(idx);
            if (wrapper == null) {
                AppLogger.log(TAG, "loadbanner: wrapper null at " + idx);
                return;
            }
            String jsonStr = wrapper.toString();
            AppLogger.log(TAG, "loadbanner idx=" + idx + " json=" + jsonStr);

            isLoaded[idx] = false; // the new ad is not loaded until its callback says so
            gameAdzoneBanner[idx] = new BannerAd(
                    jsonStr,
                    AppActivity.activity,
                    new BannerAdLoadListener() {
                        @Override public void onAdFailedToLoad(LoadAdError loadAdError) {
                            isLoaded[idx]=false;
                            AppLogger.log(TAG, "onAdFailedToLoad idx=" + idx);
                        }
                        @Override public void onAdLoaded() {
                            isLoaded[idx]=true;
                            Log.d(TAG, "onAdLoaded idx=" + idx);
                            if (showint == idx && isshowbanner) {
                                adnumbercounter = idx;
                                showbanner();
                            }
                        }
                    }
            );

        } catch (Exception e) {
            AppLogger.log(TAG, "loadbanner exception: " + e.getMessage());
        }
    }

    /**
     * showint is set even when the index is invalid or the slot is not loaded, so a later load
     * callback for that slot can complete this request.
     */
    public void showbanner() {
        showint = adnumbercounter;
        if (!isValidIndex(showint)) {
            AppLogger.log(TAG, "showbanner: invalid index " + adnumbercounter);
            return;
        }
        // When the slot is not ready, the request stays pending through isshowbanner and showint
        // instead of failing.
        if (!isLoaded[adnumbercounter] || gameAdzoneBanner[adnumbercounter] == null) {
            AppLogger.log(TAG, "showbanner: not loaded index " + adnumbercounter);
            isshowbanner = true; // the slot's load callback shows it
            return;
        }

        // idx is fixed before the UI-thread task runs, so a counter change in between does not
        // swap the banner being attached.
        final int idx = adnumbercounter;
        Log.d(TAG, "showbanner idx=" + idx);

        AppActivity.activity.runOnUiThread(() -> {

            ViewGroup rootView = (ViewGroup) AppActivity.activity.findViewById(android.R.id.content);
            adContainer.removeAllViews();

            View banner = gameAdzoneBanner[idx].getAdView(new FullScreenAdCallback() {
                @Override
                public void onAdImpression() {

                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdDismissed() {

                }

                @Override
                public void onAdFailedToShow(AdError adError) {

                }

                @Override
                public void onAdShowed() {

                }

                @Override
                public void onPaidEvent(AdValue adValue) {

                }
            });

            adContainer.addView(banner);
            // A View can have only one parent, so the container is detached before being added
            // again; otherwise addView would throw IllegalStateException.
            if (adContainer.getParent() != null){
                ((ViewGroup)adContainer.getParent()).removeView(adContainer);
            }
            rootView.addView(adContainer);
        });
        isshowbanner = true;
    }
}
