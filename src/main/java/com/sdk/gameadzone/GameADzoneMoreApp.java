/*
 * Keeps the state for a full-screen "more apps" page. A server callback stores the page URL and an
 * error code, createMorePage builds a JavaScript-enabled WebView that loads that URL, and Show
 * launches GameADzoneActivity on the UI thread to display it. Every caller goes through one lazily
 * created instance, so they all share the URL, error code, listener, WebView and load flag. Show
 * succeeds only after the URL has replaced its "NoUrl" default and the error code is 0; otherwise
 * it hands the stored code to the listener.
 */
package com.sdk.gameadzone;

import android.content.Intent;
import android.graphics.Color;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.HashMap;

public class GameADzoneMoreApp {
    /**
     * Created on the first getInstance call, with no synchronization.
     */
    static private GameADzoneMoreApp gameADzoneMoreAppInstance = null;
    /**
     * Marks that no URL has arrived yet. Show compares with matches, which reads its argument as a
     * regex, but "NoUrl" has no special characters, so the test is an exact equality.
     */
    String moreAppRequestUrl = "NoUrl";
    /**
     * Starts at 1 so that Show fails until a server callback stores 0.
     */
    int errorCode = 1;
    MoreAppListener moreAppListener;
    WebView GameADzoneMoreAppView;
    /**
     * Set the first time the page reaches 99% so the progress dialog is dismissed once; nothing
     * shown here resets it.
     */
    boolean isMoraAppLoad = false;

    static public void Show() {
        // Both conditions must hold. For example, if a URL arrives with errorCode 2, Show still
        // fails and the listener receives 2.
        if (!getInstance().moreAppRequestUrl.matches("NoUrl") && getInstance().errorCode == 0) {
            try {
                GameADzone.getInstance().getGameadzoneActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GameADzone.getInstance().getAdsActivity = 1;
                        Intent intent = new Intent(GameADzone.getInstance().getGameadzoneActivity, GameADzoneActivity.class);
                        GameADzone.getInstance().getGameadzoneActivity.startActivity(intent);
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A listener is optional, so a failure with none registered is silent.
            if (getInstance().moreAppListener != null)
                getInstance().moreAppListener.onMoreAppAdFailedToLoad(getInstance().errorCode);
        }
    }

    static public GameADzoneMoreApp getInstance() {
        if (gameADzoneMoreAppInstance == null) {
            gameADzoneMoreAppInstance = new GameADzoneMoreApp();
        }
        return gameADzoneMoreAppInstance;
    }

    /**
     * Replaces any earlier listener; passing null leaves none registered.
     */
    static public void setMoreAppListener(MoreAppListener moreAppListener) {
        if (getInstance().moreAppListener != null) {
            getInstance().moreAppListener=null;
        }
        getInstance().moreAppListener = moreAppListener;
    }

    /**
     * Builds the WebView once per instance. Later calls do nothing while it exists, so a newer
     * moreAppRequestUrl is not loaded by this method.
     */
    void createMorePage() {
        if (getInstance().GameADzoneMoreAppView == null) {
            // The WebView is created and configured inside a UI-thread runnable, so this method
            // returns before the view exists.
            GameADzone.getInstance().getGameadzoneActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getInstance().GameADzoneMoreAppView = new WebView(GameADzone.getInstance().getGameadzoneActivity);
                    getInstance().GameADzoneMoreAppView.getSettings().setJavaScriptEnabled(true);
                    getInstance().GameADzoneMoreAppView.setBackgroundColor(Color.TRANSPARENT);

                    // These headers go only with this initial loadUrl request. They are built from
                    // DataAccess values.
                    HashMap<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Appunique-Key", DataAccess.UniqueKey);
                    extraHeaders.put("Device-Id", DataAccess.DeviceId);

                    getInstance().GameADzoneMoreAppView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                    getInstance().GameADzoneMoreAppView.loadUrl(moreAppRequestUrl, extraHeaders);

                    getInstance().GameADzoneMoreAppView.setScrollContainer(false);

                    // Exposes a GameADzoneMoreAppServer object to page scripts under the name
                    // "MoreApp".
                    getInstance().GameADzoneMoreAppView.addJavascriptInterface(new GameADzoneMoreAppServer(), "MoreApp");
                    getInstance().GameADzoneMoreAppView.setWebChromeClient(new WebChromeClient() {
                        @Override
                        public void onProgressChanged(WebView view, int newProgress) {
                            // Copies load progress (0–100) onto GameADzoneActivity's static
                            // progress dialog on every progress change.
                            GameADzoneActivity.progress.setProgress(newProgress);
                            // Uses 99 as the threshold, so the dialog closes at 99 or 100,
                            // whichever is reported first.
                            if (newProgress >= 99) {
                                if (!isMoraAppLoad) {
                                    try {
                                        isMoraAppLoad = true;
                                        GameADzoneActivity.progress.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }

                    });
                }
            });

        }

    }

    public interface MoreAppListener {
        void onMoreAppAdFailedToLoad(int errorCode);

        void onMoreAppAdClosed();

        void onMoreAppAdOpened();

    }
}
