// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads; no usable version is
// served here). Written from the calls in this project: loads report onAdLoaded when an ad unit id
// is set, else fail with a LoadAdError; views are plain views.
package com.google.android.gms.ads;

/** Outcome of a full-screen ad load. */
public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
