/*
 * Loads and shows AdMob rewarded ads and reports each stage in three places:
 * GameAdzoneRewardAdListener, GameAdzoneRewardedAd's availability flag and, when the platform is
 * "cocos2dx", native methods. AdmobRewardADLoad requests an ad on the UI thread unless the user
 * has purchased, and keeps the result in the static mRewardedAd for RewardAdShow to use. After an
 * ad is dismissed or fails to show, the next one is requested. That request goes through
 * GameAdzoneRewardedAd.LoadRewarded when the server is active, or directly with GameADzone's
 * Rewarded unit id otherwise. A load has to finish before RewardAdShow can display anything.
 */
package com.sdk.gameadzone;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class GameADzoneRewardedAdmob {
    /**
     * Declared native, so the implementation comes from a native library. If no library has
     * registered it, calling it throws UnsatisfiedLinkError. The cocos2dx branches always pass the
     * same fixed string.
     */
    public static native void GameADzoneOnRewardADLoaded(String request);

    public static native void GameADzoneOnRewardAdFailedToLoad(String request);

    public static native void GameADzoneOnUserEarnedReward(String request);


    static private GameADzoneRewardedAdmob gameADzoneRewardedAdmobInstance = null;
    /**
     * Holds at most one loaded ad. It is cleared when the ad is shown, when it fails to show, and
     * when a load fails while the server is active.
     */
    public static RewardedAd mRewardedAd;
    private static final String TAG = "Reward";

    static public GameADzoneRewardedAdmob getInstance() {
        if (gameADzoneRewardedAdmobInstance == null) {
            gameADzoneRewardedAdmobInstance = new GameADzoneRewardedAdmob();
        }
        return gameADzoneRewardedAdmobInstance;
    }

    /**
     * Every call sends a new request; nothing here checks whether an ad is already held.
     */
    public void AdmobRewardADLoad(String AdMobADUnitId) {
        GameADzone.getInstance().getGameadzoneActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Purchased users get no request and therefore no callback at all.
                if (!GameADzone.getInstance().isUserPurchased) {
                    GameADzone.sdkLog("Reward", "Admob Request");
                    AdRequest adRequest = new AdRequest.Builder().build();
                    RewardedAd.load(GameADzone.getInstance().getGameadzoneActivity, AdMobADUnitId,
                            adRequest, new RewardedAdLoadCallback() {
                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    // Handle the error.
                                    if (GameADzone.getInstance().serverActive) {
                                        // Only runs when the server is active. Otherwise a failed
                                        // load changes no state and notifies nobody.
                                        GameAdzoneRewardedAd.getInstance().isAdAvailable = false;
                                        // matches reads "cocos2dx" as a regex with no special
                                        // characters, so only that exact platform string takes the
                                        // native path.
                                        if (GameADzone.getInstance().platform.matches("cocos2dx"))
                                            GameADzoneRewardedAdmob.GameADzoneOnRewardAdFailedToLoad("123");
                                        GameADzone.sdkLog("Reward", "Admob FailedToLoad");
                                        mRewardedAd = null;
                                        // The listener always receives failure code 1, whatever
                                        // the LoadLoadError says.
                                        if (GameAdzoneRewardAdListener.rewardVideoListener != null)
                                            GameAdzoneRewardAdListener.rewardVideoListener.onRewardAdFailedToLoad(1);
                                    }
                                }

                                @Override
                                public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                                    // Stored before the listener is notified, so a listener that
                                    // calls RewardAdShow from onRewardAdLoaded finds the ad.
                                    mRewardedAd = rewardedAd;
                                    GameADzone.sdkLog(TAG, "onAdLoaded");
                                    GameAdzoneRewardedAd.getInstance().isAdAvailable = true;

                                    if (GameADzone.getInstance().platform.matches("cocos2dx"))
                                        GameADzoneRewardedAdmob.GameADzoneOnRewardADLoaded("123");

                                    if (GameAdzoneRewardAdListener.rewardVideoListener != null)
                                        GameAdzoneRewardAdListener.rewardVideoListener.onRewardAdLoaded();
                                    // Each newly loaded ad gets this callback, so every dismissal
                                    // or show failure leads into the next load.
                                    mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            // Called when fullscreen content is dismissed; loads the next ad.
                                            if (GameADzone.getInstance().serverActive) {
                                                GameADzone.sdkLog("Reward", "Ad was dismissed.");
                                                // The active-server path leaves the choice of next
                                                // source to GameAdzoneRewardedAd. The other branch
                                                // reloads AdMob directly.
                                                GameAdzoneRewardedAd.getInstance().LoadRewarded();
                                            } else GameADzoneRewardedAdmob.getInstance().AdmobRewardADLoad(GameADzone.getInstance().Rewarded);
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            // Called when fullscreen content failed to show; drops the ad
                                            // and loads the next one, as a dismissal does.
                                            GameADzone.sdkLog("Reward", "Ad failed to show.");
                                            // Cleared so that RewardAdShow cannot try the same
                                            // failed ad again.
                                            mRewardedAd = null;
                                            GameAdzoneRewardedAd.getInstance().isAdAvailable = false;
                                            if (GameADzone.getInstance().serverActive) {
                                                GameAdzoneRewardedAd.getInstance().LoadRewarded();
                                            } else GameADzoneRewardedAdmob.getInstance().AdmobRewardADLoad(GameADzone.getInstance().Rewarded);
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // Called when fullscreen content is shown.
                                            GameADzone.sdkLog("Reward", "Ad was shown.");
                                            // Cleared as soon as the ad appears, so calling
                                            // RewardAdShow again during playback only logs.
                                            mRewardedAd = null;
                                        }
                                    });

                                }
                            });


                }
            }
        });
    }

    /**
     * Shows the held ad only when the user has not purchased. The paid-event listener is attached
     * before show so that revenue events from this impression reach the listener.
     */
    public void RewardAdShow() {

        if (mRewardedAd != null && !GameADzone.getInstance().isUserPurchased) {
            mRewardedAd.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(@NonNull AdValue adValue) {
                    if (GameAdzoneRewardAdListener.rewardVideoListener != null)
                        GameAdzoneRewardAdListener.rewardVideoListener.OnPaidEventListener(adValue);
                }
            });
            mRewardedAd.show(GameADzone.getInstance().getGameadzoneActivity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    // Handle the reward.
                    if (GameADzone.getInstance().platform.matches("cocos2dx"))
                        GameADzoneRewardedAdmob.GameADzoneOnUserEarnedReward("123");

                    GameADzone.sdkLog(TAG, "The user earned the reward.");
                    // Forwards the RewardItem unchanged after the optional native notification.
                    if (GameAdzoneRewardAdListener.rewardVideoListener != null)
                        GameAdzoneRewardAdListener.rewardVideoListener.onUserEarnedReward(rewardItem);
                }
            });
        } else {
            // Nothing is loaded from here; callers must call AdmobRewardADLoad and wait for
            // onAdLoaded first.
            Log.d("TAG", "The rewarded ad wasn't ready yet.");

        }
    }


}
