package ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import org.json.JSONObject;

/**
 * An interstitial loaded at construction when isad is true (else the load is reported failed).
 * json is an object whose "id" is the ad unit id. A loaded ad shows once.
 */
public class InterstitialAd {
    private static final String TAG = "InterstitialAd";
    private com.google.android.gms.ads.interstitial.InterstitialAd ad;

    public InterstitialAd(boolean isad, String json, Activity activity, BannerAdLoadListener listener) {
        if (!isad) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(
                    new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Ads are off.", MobileAds.ERROR_DOMAIN)));
            return;
        }
        String id = null;
        try {
            id = new JSONObject(json).getString("id");
        } catch (Exception e) {
            AppLogger.log(TAG, "no ad unit id in " + json);
        }
        com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, id, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd loaded) {
                ad = loaded;
                listener.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                listener.onAdFailedToLoad(loadAdError);
            }
        });
    }

    public boolean isLoaded() {
        return ad != null;
    }

    /** Shows the loaded ad; with none, reports onAdFailedToShow. */
    public void show(Activity activity, FullScreenAdCallback callback) {
        if (ad == null) {
            callback.onAdFailedToShow(new AdError(AdRequest.ERROR_CODE_INTERNAL_ERROR, "The ad is not loaded.", MobileAds.ERROR_DOMAIN));
            return;
        }
        com.google.android.gms.ads.interstitial.InterstitialAd shown = ad;
        ad = null;
        shown.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                callback.onAdShowed();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                callback.onAdDismissed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                callback.onAdFailedToShow(adError);
            }

            @Override
            public void onAdImpression() {
                callback.onAdImpression();
            }

            @Override
            public void onAdClicked() {
                callback.onAdClicked();
            }
        });
        shown.setOnPaidEventListener(callback::onPaidEvent);
        shown.show(activity);
    }
}
