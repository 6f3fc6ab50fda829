/*
 * Loads an AdMob medium-rectangle ad for GameADzoneRectangle and adds it to that class's layout
 * once it loads. Each request builds a fresh AdView on the UI thread. If a load fails while the
 * server is active, it marks the rectangle unavailable, records the failed ad unit id under a
 * numbered key and calls LoadRectangleAd again. removeAdmobRectangle detaches the current view
 * from its parent and keeps the reference.
 */
package com.sdk.gameadzone;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.HashMap;

public class GameADzoneRectangleAdmob {
    private static GameADzoneRectangleAdmob gameADzoneRectangleAdmobInstance = null;
    /**
     * Static and overwritten by each request, so only the newest AdView can be reached.
     * GameADzoneServer reads it to check whether the AdMob rectangle is on screen.
     */
    public static AdView admobRectangleView;

    /**
     * Counts load failures while the server is active; its only use is to number the keys below.
     */
    int AdmobRectangleRequestcount = 0;
    /**
     * Maps "Admob-N" to the ad unit id of the Nth failure. For example, after two failures it
     * holds Admob-1 and Admob-2.
     */
    HashMap<String, String> AdmobRectangleextraHeaders = new HashMap<>();

    private GameADzoneRectangleAdmob() {
    }

    static public GameADzoneRectangleAdmob getInstance() {
        if (gameADzoneRectangleAdmobInstance == null) {
            gameADzoneRectangleAdmobInstance = new GameADzoneRectangleAdmob();
        }
        return gameADzoneRectangleAdmobInstance;
    }

    /**
     * Needs GameADzone's activity to be set, because that activity supplies both the UI thread and
     * the AdView context.
     */
    void admobRectangleRequest(String Bannerid) {
        GameADzone.sdkLog("Rectangle", "Admob Request");
        GameADzone.getInstance().getGameadzoneActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                admobRectangleView = new AdView(GameADzone.getInstance().getGameadzoneActivity);
                admobRectangleView.setAdUnitId(Bannerid);
                admobRectangleView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                AdRequest adRequest = new AdRequest.Builder().build();
                admobRectangleView.loadAd(adRequest);
                admobRectangleView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        super.onAdFailedToLoad(error);
                        // With the server inactive, a failed load is neither recorded nor retried.
                        if (GameADzone.getInstance().serverActive) {
                            GameADzone.sdkLog("Rectangle", "Admob Failed");
                            GameADzoneRectangle.getInstance().isAdAvailable = false;
                            GameADzoneRectangle.getInstance().rectangleAdNetwork = "No";
                            GameADzoneRectangleAdmob.getInstance().AdmobRectangleRequestcount++;
                            // The counter is incremented first, so the first failure is stored
                            // under "Admob-1", not "Admob-0".
                            AdmobRectangleextraHeaders.put("Admob-" + GameADzoneRectangleAdmob.getInstance().AdmobRectangleRequestcount, Bannerid);
                            GameADzoneRectangle.getInstance().LoadRectangleAd();
                        }

                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        GameADzone.sdkLog("Rectangle", "Admob Loaded");
                        GameADzoneRectangle.getInstance().isAdAvailable = true;

                        // removeRectangle runs before the new view is added to
                        // rectangleViewLayout.
                        GameADzoneRectangle.getInstance().removeRectangle();
                        // Setting "AdMob" here tells onRectangleServerRectangleVisible to check
                        // admobRectangleView when counting visible time.
                        GameADzoneRectangle.getInstance().rectangleAdNetwork = "AdMob";
                        GameADzoneRectangle.getInstance().rectangleViewLayout.addView(admobRectangleView);
                    }

                });

            }
        });

    }

    /**
     * Detaches the view only. admobRectangleView keeps the reference, and isAdAvailable is left as
     * it is.
     */
    void removeAdmobRectangle() {
        GameADzone.getInstance().getGameadzoneActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (admobRectangleView != null) {
                    if (admobRectangleView.getParent() != null) {
                        ((ViewGroup) admobRectangleView.getParent()).removeView(admobRectangleView);
                    }
                }
            }
        });
    }
}
