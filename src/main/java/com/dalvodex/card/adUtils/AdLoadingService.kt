package com.dalvodex.card.adUtils

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import admanager.AdsManager
import adviews.NativeAdCache
import com.dalvodex.card.extensions.callerCadConfig
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import events.MessageEvent
import events.ServiceAction
import org.greenrobot.eventbus.EventBus
import tools.ConnectionChecker

/**
 * Bound by the card: loads the AdMob native ad into NativeAdCache and the top slot's small native
 * ad (when its unit is set) or banner into AdsManager, and tells the card by EventBus events.
 */
class AdLoadingService : Service() {

    inner class LocalBinder : Binder() {
        val service: AdLoadingService get() = this@AdLoadingService
    }

    override fun onBind(intent: Intent?): IBinder {
        loadAds()
        return LocalBinder()
    }

    fun handleAction(action: ServiceAction) {
        if (action == ServiceAction.STOP_ACTION) {
            NativeAdCache.setNativeAd(null)
            stopSelf()
        }
    }

    private fun loadAds() {
        val config = callerCadConfig()
        if (!config.callerCadAdEnable || !ConnectionChecker.isConnected(this)) return
        AdLoader.Builder(this, config.callerCadNativeAdUnitId)
            .forNativeAd {
                NativeAdCache.setNativeAd(it)
                post("show_admob_native_ad")
            }
            .build().loadAd(AdRequest.Builder().build())
        // A failed top ad empties the slot, unless the configured URL banner fills it.
        val urlBanner = config.callerCadCustomPreDesignBannerEnable && config.callerCadCustomPredesignBannerUrl.isNotEmpty()
        val onTopAd = { shown: Boolean, event: String -> if (shown) post(event) else if (!urlBanner) post("hide_banner_ad") }
        if (config.callerCadSmallNativeAdUnitId.isNotEmpty()) {
            AdsManager.getInstance(this).loadSmallNative(config.callerCadSmallNativeAdUnitId) { onTopAd(it, "show_small_native_banner_ad") }
        } else {
            AdsManager.getInstance(this).loadBanner(config.callerCadBannerAdUnitId) { onTopAd(it, "show_banner_ad") }
        }
    }

    private fun post(event: String) = EventBus.getDefault().post(MessageEvent(event))
}
