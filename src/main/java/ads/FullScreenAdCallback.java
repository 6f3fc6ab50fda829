package ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;

/** Events of a shown ad: a banner's view or an interstitial. */
public interface FullScreenAdCallback {
    void onAdShowed();

    void onAdDismissed();

    void onAdFailedToShow(AdError adError);

    void onAdImpression();

    void onAdClicked();

    void onPaidEvent(AdValue adValue);
}
