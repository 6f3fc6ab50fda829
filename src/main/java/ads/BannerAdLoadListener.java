package ads;

import com.google.android.gms.ads.LoadAdError;

/** Outcome of a BannerAd or InterstitialAd load. */
public interface BannerAdLoadListener {
    void onAdFailedToLoad(LoadAdError loadAdError);

    void onAdLoaded();
}
