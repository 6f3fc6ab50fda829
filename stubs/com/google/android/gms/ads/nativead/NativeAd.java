// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads; no usable version is
// served here). Written from the calls in this project: loads report onAdLoaded when an ad unit id
// is set, else fail with a LoadAdError; views are plain views.
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.AdListener;

import java.util.Collections;
import java.util.List;

/**
 * A loaded native ad. The stand-in's assets are plain: a headline, a body, a call to action and a
 * solid-colour icon. Clicks and impressions registered by NativeAdView reach the loader's AdListener.
 */
public class NativeAd {
    private final String adUnitId;
    private final AdListener adListener;
    private final Image icon = new Image(new ColorDrawable(Color.rgb(66, 133, 244)));
    private boolean destroyed;

    public NativeAd(String adUnitId, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.adListener = adListener;
    }

    /**
     * These assets are fixed and the same for every ad, whereas the SDK returns the ones the ad
     * server sent.
     */
    public String getHeadline() {
        return "Test Ad";
    }

    public String getBody() {
        return "Google Mobile Ads stand-in";
    }

    public String getCallToAction() {
        return "Open";
    }

    public String getAdvertiser() {
        return "Stand-in";
    }

    public Image getIcon() {
        return icon;
    }

    public List<Image> getImages() {
        return Collections.singletonList(icon);
    }

    public Double getStarRating() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public String getPrice() {
        return null;
    }

    public void destroy() {
        destroyed = true;
    }

    void reportImpression() {
        if (adListener != null && !destroyed) {
            adListener.onAdImpression();
        }
    }

    void reportClick() {
        if (adListener != null && !destroyed) {
            adListener.onAdClicked();
        }
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    /** An image asset. */
    public static class Image {
        private final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }

        /**
         * Always null here, whereas the SDK gives the image's URI.
         */
        public Uri getUri() {
            return null;
        }

        public double getScale() {
            return 1;
        }
    }
}
