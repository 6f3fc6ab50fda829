package ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import org.json.JSONObject;

/**
 * A banner loaded at construction. json is an object whose "id" is the ad unit id; a json that
 * does not parse leaves the id unset, so the load fails. Events of the shown view reach the
 * callback given to getAdView.
 */
public class BannerAd {
    private static final String TAG = "BannerAd";
    private final AdView adView;
    private FullScreenAdCallback callback;

    public BannerAd(String json, Activity activity, BannerAdLoadListener listener) {
        adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        try {
            adView.setAdUnitId(new JSONObject(json).getString("id"));
        } catch (Exception e) {
            AppLogger.log(TAG, "no ad unit id in " + json);
        }
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                listener.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                listener.onAdFailedToLoad(loadAdError);
            }

            @Override
            public void onAdImpression() {
                if (callback != null) {
                    callback.onAdImpression();
                }
            }

            @Override
            public void onAdClicked() {
                if (callback != null) {
                    callback.onAdClicked();
                }
            }

            @Override
            public void onAdOpened() {
                if (callback != null) {
                    callback.onAdShowed();
                }
            }

            @Override
            public void onAdClosed() {
                if (callback != null) {
                    callback.onAdDismissed();
                }
            }
        });
        adView.setOnPaidEventListener(adValue -> {
            if (callback != null) {
                callback.onPaidEvent(adValue);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    /** The banner's view, taken out of any earlier container. */
    public View getAdView(FullScreenAdCallback callback) {
        this.callback = callback;
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        return adView;
    }
}
