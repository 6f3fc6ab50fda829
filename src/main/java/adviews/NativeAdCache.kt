package adviews

import com.google.android.gms.ads.nativead.NativeAd

/** The AdMob native ad that AdLoadingService loaded for the card. */
object NativeAdCache {
    private var nativeAd: NativeAd? = null

    fun getNativeAd(): NativeAd? = nativeAd

    fun setNativeAd(ad: NativeAd?) {
        nativeAd?.takeIf { it !== ad }?.destroy()
        nativeAd = ad
    }
}
