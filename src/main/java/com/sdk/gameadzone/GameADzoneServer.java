/*
 * Receives calls from a web page through @JavascriptInterface and turns them into SDK state
 * changes and ad loads. WebView runs these methods on its own background thread, not the UI
 * thread. GameADzoneServerActive sets the shared serverActive flag, and every other handler with a
 * body does nothing until that flag is true. The URL handlers store a request string on the
 * matching ad instance and start a load. The rectangle handlers run a countdown that reloads the
 * rectangle once it drops below zero.
 */
package com.sdk.gameadzone;

import android.webkit.JavascriptInterface;

import org.json.JSONException;

public class GameADzoneServer {

    @JavascriptInterface
    public void GameADzoneAppOpenAdsUrl(String AppOpenAdRequestStr) {
        if (GameADzone.getInstance().serverActive) {
            GameADzone.sdkLog("AppOpenAd", "AppOpenAds Url");
            GameADzoneAppOpenAd.getInstance().AppOpenAdRequestStr = AppOpenAdRequestStr;
            GameADzoneAppOpenAd.getInstance().LoadAppOpenAd();
        }
    }

    @JavascriptInterface
    public void GameADzoneServerActive() {
        // Nothing in this file sets it back to false.
        GameADzone.getInstance().serverActive = true;
    }

    @JavascriptInterface
    public void onBannerServerRefresh(int val) {

    }

    @JavascriptInterface
    public void onBannerServerBannerVisible(int val) {

    }


    @JavascriptInterface
    public void onRectangleServerRectangleVisible(int val) {
        // Only visible time is counted. For example, with rectangleRefesh at 30 and the page
        // sending val 10 while the ad is shown, the value goes 20, 10, 0, then -10. On that fourth
        // call LoadRectangleAd runs and the counter resets. If the network is neither "GameADzone"
        // nor "AdMob" (such as "No"), nothing is subtracted.
        if (GameADzone.getInstance().serverActive) {
            if (GameADzoneRectangle.getInstance().rectangleAdNetwork.matches("GameADzone")) {
                if (GameADzoneRectangle.getInstance().gameADzoneRectangleView != null) {
                    if (GameADzoneRectangle.getInstance().gameADzoneRectangleView.isShown()) {
                        GameADzone.sdkLog("Rectangle", "GameADzone Show" + " " + String.valueOf(GameADzoneRectangle.getInstance().rectangleRefesh));
                        // The value is logged before the subtraction, so the log shows the count
                        // as it was before this call.
                        GameADzoneRectangle.getInstance().rectangleRefesh -= val;
                    } else {
                        GameADzone.sdkLog("Rectangle", "GameADzone not show");
                    }
                }
            } else if (GameADzoneRectangle.getInstance().rectangleAdNetwork.matches("AdMob")) {
                if (GameADzoneRectangleAdmob.getInstance().admobRectangleView != null) {
                    if (GameADzoneRectangleAdmob.getInstance().admobRectangleView.isShown()) {
                        GameADzone.sdkLog("Rectangle", "AdMob Show" + " " + String.valueOf(GameADzoneRectangle.getInstance().rectangleRefesh));
                        GameADzoneRectangle.getInstance().rectangleRefesh -= val;
                    } else {
                        GameADzone.sdkLog("Rectangle", "AdMob not show");
                    }
                }
            }
            // The test is strictly below zero, so landing exactly on 0 waits one more call. The
            // check also runs when the ad is hidden, but only subtraction can push the value down.
            if (GameADzoneRectangle.getInstance().rectangleRefesh < 0) {
                GameADzoneRectangle.getInstance().LoadRectangleAd();
                // Resets to the stored refresh value after starting the load, so the next
                // countdown starts from full.
                GameADzoneRectangle.getInstance().rectangleRefesh = GameADzoneRectangle.getInstance().rectangleRefeshValue;
            }
        }

    }

    @JavascriptInterface
    public void onRectangleServerRefresh(int val) {
        if (GameADzone.getInstance().serverActive) {
            GameADzone.sdkLog("Rectangle", "Rectangle Server Refresh");
            // Sets both the current counter and its reset value, which restarts the countdown from
            // GameADzone.rectanglebannerrefreshrate.
            GameADzoneRectangle.getInstance().rectangleRefesh = GameADzone.rectanglebannerrefreshrate;
            GameADzoneRectangle.getInstance().rectangleRefeshValue = GameADzone.rectanglebannerrefreshrate;
        }

    }

    @JavascriptInterface
    public void GameADzoneBannerUrl(String value) {
    }

    @JavascriptInterface
    public void GameADzoneRectangleUrl(String value) {
        if (GameADzone.getInstance().serverActive) {
            GameADzone.sdkLog("Rectangle", "Rectangle Url");
            // Stores the request string on the rectangle instance, then starts a rectangle load.
            GameADzoneRectangle.getInstance().gameadzoneRequestStr = value;
            GameADzoneRectangle.getInstance().LoadRectangleAd();
        }
    }

    @JavascriptInterface
    public void GameADzoneInterstitialUrl(String value) {
    }

    @JavascriptInterface
    public void GameADzoneRewardAdsUrl(String value) {
        if (GameADzone.getInstance().serverActive) {
            GameADzone.sdkLog("Reward", "Reward Url");
            // Stores the string on GameAdzoneRewardedAd and starts a rewarded load through it.
            GameAdzoneRewardedAd.getInstance().RewardRequestStr = value;
            GameAdzoneRewardedAd.getInstance().LoadRewarded();
        }
    }

    @JavascriptInterface
    public void GameADzoneIconAdsUrl(String value) {
        if (GameADzone.getInstance().serverActive) {
            GameADzone.sdkLog("IconAd", "IconAd Url");
            // Stores the request on the icon-ad instance, then starts loading icon ads.
            GameADzoneIconAd.getInstance().IconAdRequest = value;
            GameADzoneIconAd.getInstance().LoadIconAds();
        }

    }

    @JavascriptInterface
    public void GameADzoneOverlayAdsUrl(String value) {

    }

    @JavascriptInterface
    public void GameADzoneIconAd(String value, String extheaders) throws JSONException {
    }

    @JavascriptInterface
    public void GameADzoneNativeAd(String value, String extheaders) throws JSONException {
    }

    @JavascriptInterface
    public void GameADzoneRewardedAd(String value, String extheaders) throws JSONException {


    }

    @JavascriptInterface
    public void GameADzoneNativeAd(String value) {
    }

    @JavascriptInterface
    public void GameADzoneMoreAppUrl(String value, int errorCode, String message) {
        if (GameADzone.getInstance().serverActive) {
            // Stores the values that GameADzoneMoreApp.Show checks. A URL other than "NoUrl"
            // together with errorCode 0 lets Show launch the page; any other code is passed to its
            // listener.
            GameADzoneMoreApp.getInstance().moreAppRequestUrl = value;
            GameADzoneMoreApp.getInstance().errorCode = errorCode;
            if (GameADzoneMoreApp.getInstance().errorCode == 0)
                GameADzone.sdkLog("MoreApps", message);
            else
                GameADzone.sdkLog("MoreApps", message);
        }


    }
}
