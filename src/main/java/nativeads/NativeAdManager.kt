/*
 * loadAd stores its callback and requests one native ad. On success the ad goes to show, then to
 * onLoaded, and the callback gets true. On failure, onFailed runs and the callback gets false. One
 * dialog is created lazily and kept for the manager's life. Each new ad replaces the content view
 * and destroys the ad it replaced, and dismissing destroys the ad still shown. refresh reuses the
 * last stored callback.
 */
package nativeads

import android.app.Activity
import android.app.Dialog
import adviews.NativeAdViews
import com.dalvodex.card.extensions.callerCadConfig
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd

/** Loads an AdMob native ad (the config's native ad unit) and shows it in a dialog over [activity]. */
class NativeAdManager(
    private val activity: Activity,
    private val onLoaded: (NativeAd) -> Unit,
    private val onFailed: (LoadAdError) -> Unit
) {
    private var dialog: Dialog? = null
    private var shownAd: NativeAd? = null
    private var onComplete: (Boolean) -> Unit = {}

    fun loadAd(onComplete: (Boolean) -> Unit) {
        this.onComplete = onComplete
        AdLoader.Builder(activity, activity.callerCadConfig().callerCadNativeAdUnitId)
            .forNativeAd { ad ->
                show(ad)
                onLoaded(ad)
                onComplete(true)
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    onFailed(loadAdError)
                    onComplete(false)
                }
            })
            .build().loadAd(AdRequest.Builder().build())
    }

    /** While the ad is on screen (e.g. back from the advertiser's page), replaces it with a fresh one. */
    fun refresh() {
        // Does nothing before the first ad is shown or after the dialog is dismissed, because
        // isShowing is then false or the dialog is null.
        if (dialog?.isShowing == true) loadAd(onComplete)
    }

    private fun show(ad: NativeAd) {
        // A finishing activity cannot host the dialog, so the ad is destroyed without being shown.
        // onLoaded and onComplete(true) still run afterwards in forEach's block.
        if (activity.isFinishing) return ad.destroy()
        shownAd?.destroy()
        shownAd = ad
        val shown = dialog ?: Dialog(activity).also {
            dialog = it
            it.setOnDismissListener { shownAd?.destroy() }
        }
        shown.setContentView(NativeAdViews.createNativeAdView(activity, ad))
        shown.show()
    }
}
