// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads; no usable version is
// served here). Written from the calls in this project: loads report onAdLoaded when an ad unit id
// is set, else fail with a LoadAdError; views are plain views.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A plain container for a native ad's asset views. setNativeAd reports an impression and makes
 * the call-to-action view (else the whole view) report clicks to the ad's AdListener.
 */
public class NativeAdView extends FrameLayout {
    private View headlineView, bodyView, callToActionView, iconView, advertiserView, imageView,
            starRatingView, storeView, priceView;
    private MediaView mediaView;
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The SDK records an impression only once the view is on screen and makes each registered
     * asset view clickable; here the impression is reported at once and only one view reports
     * clicks.
     */
    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
        View clickable = callToActionView != null ? callToActionView : this;
        clickable.setOnClickListener(v -> ad.reportClick());
        ad.reportImpression();
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void destroy() {
        nativeAd = null;
    }

    public void setHeadlineView(View view) { headlineView = view; }
    public View getHeadlineView() { return headlineView; }
    public void setBodyView(View view) { bodyView = view; }
    public View getBodyView() { return bodyView; }
    public void setCallToActionView(View view) { callToActionView = view; }
    public View getCallToActionView() { return callToActionView; }
    public void setIconView(View view) { iconView = view; }
    public View getIconView() { return iconView; }
    public void setAdvertiserView(View view) { advertiserView = view; }
    public View getAdvertiserView() { return advertiserView; }
    public void setImageView(View view) { imageView = view; }
    public View getImageView() { return imageView; }
    public void setStarRatingView(View view) { starRatingView = view; }
    public View getStarRatingView() { return starRatingView; }
    public void setStoreView(View view) { storeView = view; }
    public View getStoreView() { return storeView; }
    public void setPriceView(View view) { priceView = view; }
    public View getPriceView() { return priceView; }
    public void setMediaView(MediaView view) { mediaView = view; }
    public MediaView getMediaView() { return mediaView; }
}
