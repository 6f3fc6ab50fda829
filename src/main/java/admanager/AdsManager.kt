package admanager

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import adviews.NativeAdViews
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd

/** The card's top slot ads: an AdMob banner or a small native ad. */
class AdsManager private constructor(private val context: Context) {

    fun loadBanner(adUnitId: String, onDone: (Boolean) -> Unit) {
        val view = AdView(context)
        view.setAdSize(AdSize.BANNER)
        view.setAdUnitId(adUnitId)
        view.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                bannerAdView = view
                onDone(true)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) = onDone(false)
        })
        view.loadAd(AdRequest.Builder().build())
    }

    fun loadSmallNative(adUnitId: String, onDone: (Boolean) -> Unit) {
        AdLoader.Builder(context, adUnitId)
            .forNativeAd {
                smallNativeAd = it
                onDone(true)
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) = onDone(false)
            })
            .build().loadAd(AdRequest.Builder().build())
    }

    fun showSmallNativeBanner(activity: Activity, container: ViewGroup) {
        val ad = smallNativeAd ?: return
        container.removeAllViews()
        container.addView(NativeAdViews.createNativeAdView(activity, ad))
    }

    fun clearAds() {
        bannerAdView?.destroy()
        smallNativeAd?.destroy()
        bannerAdView = null
        smallNativeAd = null
    }

    companion object {
        private var instance: AdsManager? = null
        private var bannerAdView: AdView? = null
        private var smallNativeAd: NativeAd? = null

        fun getInstance(context: Context): AdsManager =
            instance ?: AdsManager(context.applicationContext).also { instance = it }

        fun getSmallNativeAd(): NativeAd? = smallNativeAd

        fun getBannerAdView(): AdView? = bannerAdView
    }
}
