/*
 * Shows a phone call's details (name, time, call type and contact photo) with a row of action
 * buttons and several ad slots. onCreate inflates the binding, binds AdLoadingService, registers
 * for EventBus, loads the caller data and wires the buttons. After 300 ms it calls showCallerInfo,
 * which starts the native-ad chain in loadNextNativeAd. That chain and showCallerInfo post
 * MessageEvent names, and onHandleEvent turns each name into a filled or hidden ad slot on the
 * main thread. The companion keeps a static reference to the live instance, and a shared container
 * view from CallerCadUtils is moved into this screen. onDestroy clears all of this state,
 * unregisters from EventBus and unbinds the service.
 */
package com.dalvodex.card.activity

import admanager.AdsManager
import adviews.NativeAdCache
import adviews.NativeAdViews
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.Keep
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import callcard.NotificationHelper
import com.bumptech.glide.Glide
import com.dalvodex.card.CallerCadUtils
import com.dalvodex.card.adUtils.AdLoadingService
import com.dalvodex.card.adapter.SuggestedHomeAppsAdapter
import com.dalvodex.card.extensions.getCallerCadConfiguration
import com.dalvodex.card.extensions.getContactBitmap
import com.dalvodex.card.extensions.openURLLaunch
import com.dalvodex.card.extensions.themeItems
import com.dalvodex.card.utils.CustomNativeValue
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAd
import common.AppInfo
import common.CallDetails
import common.CardLogger
import common.SingleClickListener
import databinding.ActivityCallerCadHomeBinding
import events.MessageEvent
import events.ServiceAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nativeads.NativeAdManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import res.R
import tools.ConnectionChecker
import tools.ThemeBackgrounds

/**
 * Fills the view tree from ActivityCallerCadHomeBinding, and every method below reads it through
 * viewBinding, so none of them may run before onCreate has assigned it.
 */
class CallerCadHomeActivity : CallerCadBaseActivity() {
    /**
     * Written from an IO coroutine in loadCallerInfo and reset to empty in onDestroy; the UI reads
     * it only after switching back to Dispatchers.Main.
     */
    private var callerName: String =""
    private val logTag = "AdLoadingService"
    /**
     * Built lazily on its first use in bindAdService, so the activity's context exists by the time
     * the Intent is made from it.
     */
    private val serviceIntent by lazy { Intent(this@CallerCadHomeActivity, AdLoadingService::class.java) }
    /**
     * Lazy so that one single connection object exists; unbindService needs the same instance that
     * was passed to bindService.
     */
    private val serviceConnection by lazy {
        object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                // The cast holds only for a binder returned by AdLoadingService in this process;
                // any other IBinder would throw ClassCastException here.
                val binder = service as AdLoadingService.LocalBinder
                adLoadingService = binder.service
                // serviceBound is also set from bindService's return value in bindAdService, so it
                // can already be true before this callback runs.
                serviceBound = true
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                // Only the service reference is cleared; serviceBound stays as it was, so
                // unbindAdService still calls unbindService for the same connection.
                adLoadingService = null
            }
        }
    }
    /**
     * Set to true when a top slot (AdMob banner, small native or URL banner) gets content, and
     * back to false only in hideBannerAd.
     */
    private var bannerAdShown = false
    /**
     * Set to true by the native-slot paths in onHandleEvent and showNativeAdCard, and cleared in
     * hideNativeAd.
     */
    private var nativeAdShown = false
    /**
     * Created only when btnMenuTwo is tapped; onResume calls refresh on it once it exists.
     */
    private var nativeAdManager: NativeAdManager? = null
    var serviceBound = false
    private var adLoadingService: AdLoadingService? = null
    /**
     * Assigned in onCreate before any other call; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: ActivityCallerCadHomeBinding

    companion object{
        /**
         * Static, so it is shared across instances: true from onCreate until onDestroy of any
         * instance.
         */
        private var isHomeActive = false

        /**
         * Points at the most recently created instance and is cleared in onDestroy; the message
         * button and finishHomeTask go through it.
         */
        private var instance: CallerCadHomeActivity? = null

        /**
         * Does nothing when no instance is alive, because of the safe call.
         */
        fun finishHomeTask() {
            instance?.finishAffinity()
        }

        /**
         * Installed as the root's insets listener in applyInsetsListener. Only the bottom padding
         * is driven: for example, with the keyboard open and a 48 px bottom system bar the padding
         * becomes 48, and with the keyboard closed it becomes 0. Left, top and right are always
         * reset to 0. The insets are returned unconsumed, so child views still receive them.
         */
        fun applyBottomInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            if (insets.isVisible(WindowInsetsCompat.Type.ime())) {
                // Keyboard shown: pad by the bottom system bar inset
                view.setPadding(
                    0,
                    0,
                    0,
                    systemBars.bottom
                )
            } else {
                // Keyboard hidden: no padding
                view.setPadding(
                    0,
                    0,
                    0,
                    0
                )
            }

            return insets
        }

        /**
         * Runs from the 300 ms post in onCreate; by then the layout has been set and EventBus
         * registration is done.
         */
        fun onDelayedAdsReady(activity: CallerCadHomeActivity) {
            activity.showCallerInfo()
        }


        /**
         * Reads NativeAdCache again rather than taking an ad as a parameter; showNativeAd copes
         * with a null result by leaving the container empty.
         */
        private fun loadNativeAdAndExpand(activity: CallerCadHomeActivity) {
            activity.showNativeAd(NativeAdCache.getNativeAd())
            activity.expandAdsCard()
        }

        /**
         * Slides bannerAdLayout up into place from below. It starts (height + 30) px down and ends
         * at 0; for example, a 150 px layout starts 180 px below its spot. fillAfter keeps the end
         * position after the 200 ms run. Before layout the height is 0, so the slide starts only
         * 30 px down.
         */
        fun slideInAdView(activity: CallerCadHomeActivity) {
            activity.viewBinding.bannerAdLayout.let {
                val slideDown = TranslateAnimation(
                    0f,
                    0f,
                    it.height.toFloat() + 30f,
                    0f
                ).apply {
                    duration = 200
                    fillAfter = true
                }
                it.startAnimation(slideDown)
            }
        }

        /**
         * Same animation as slideInAdView, used from the small native banner path.
         */
        fun slideInAdViewDelayed(activity: CallerCadHomeActivity) {
            activity.viewBinding.bannerAdLayout.let {
                val slideDown = TranslateAnimation(
                    0f,
                    0f,
                    it.height.toFloat() + 30f,
                    0f
                ).apply {
                    duration = 200
                    fillAfter = true
                }
                it.startAnimation(slideDown)
            }
        }


        /**
         * Relaunches the app through restartApp; installed as the click listener of the inflated
         * restart view.
         */
        fun onRestartClick(activity: CallerCadHomeActivity, view: View) {
            activity.restartApp()
        }

        /**
         * Logs the top-ad click event and opens the configured predesign banner click URL with its
         * configured launch type; attached when an existing ImageView in urlBannerContainer is
         * reused.
         */
        fun onTopBannerAdClick(activity: CallerCadHomeActivity, view: View) {
            CallerCadUtils.CallerCardEvent("callercad_top_url_ads_click")
            activity.openURLLaunch(activity.getCallerCadConfiguration().callerCadCustomPredesignBannerClickUrl,  activity.getCallerCadConfiguration().callerCadCustomPredesignBannerClickUrlLaunchType)
        }

        /**
         * Same event and URL as onTopBannerAdClick; attached when a new ImageView is created for
         * the URL banner.
         */
        fun onTopBannerUrlClick(activity: CallerCadHomeActivity, view:View) {
            CallerCadUtils.CallerCardEvent("callercad_top_url_ads_click")
            activity.openURLLaunch(activity.getCallerCadConfiguration().callerCadCustomPredesignBannerClickUrl,  activity.getCallerCadConfiguration().callerCadCustomPredesignBannerClickUrlLaunchType)
        }

        /**
         * Logs the bottom click event and opens the predesign native click URL; attached to
         * urlNativeAdContainer.
         */
        fun onNativeUrlAdClick(activity: CallerCadHomeActivity, view: View) {
            CallerCadUtils.CallerCardEvent("callercad_bottom_url_ads_click")
            activity.openURLLaunch(activity.getCallerCadConfiguration().callerCadCustomPredesignNativeClickUrl,  activity.getCallerCadConfiguration().callerCadCustomPredesignNativeClickUrlLaunchType)
        }
    }

    /**
     * Position in callerCadNativeAdOrder that loadNextNativeAd has reached. It only grows, once
     * for each skipped type, and is never reset in this instance, so a later call resumes at the
     * type that was last posted.
     */
    private var adOrderIndex = 0

    @Keep
    private fun createSuggestionList() {
        val binding = viewBinding
        binding.suggestedAppsLayout.rvSuggestedApps.layoutManager = GridLayoutManager(this, 3) // 3 items per row
        val adapter = SuggestedHomeAppsAdapter(
            getCallerCadConfiguration().callerCadCustomSuggestionAppsDetails
        ) { app ->
            // Handle the app click
            CallerCadUtils.CallerCardEvent("callercad_bottom_suggest_ads_click")
            openURLLaunch(app.appUrl, app.launchType)
        }
        binding.suggestedAppsLayout.rvSuggestedApps.adapter = adapter
    }

    /**
     * Returns the app's label. It falls back to fixed text if the label cannot be read.
     */
    fun getAppName(context: Context): String {
        return try {
            val appInfo = context.applicationInfo
            val packageManager = context.packageManager
            val appName = packageManager.getApplicationLabel(appInfo).toString()
            appName
        } catch (e: Exception) {
            e.printStackTrace()
            "Unknown App Name"
        }
    }

    /**
     * Shows the custom native layout and hides the suggestion grid; these two share the local ad
     * card, so only one is visible. Binding the data is left to NativeAdViews.
     */
    fun showCustomNativeAd(
        customNativeData: CustomNativeValue?
    ) {

        val binding = viewBinding
        binding.customNativeLayout.root.visibility = View.VISIBLE
        binding.suggestedAppsLayout.root.visibility = View.GONE

        NativeAdViews.bindCustomNativeAd(this,binding,customNativeData)
    }

    /**
     * Places a loaded AdMob banner in smallNativeLayout.cvRoot, constrained to all four parent
     * edges at full width and wrap-content height. The URL banner and its label are hidden so only
     * one top ad shows. A null view hides the whole top area instead.
     */
    fun showBannerAd(adView: AdView?) {

        adView?.let {

            val layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            }
            val binding = viewBinding
            binding.bannerAdLabel.visibility = View.GONE
            binding.urlBannerContainer.visibility = View.GONE
            binding.smallNativeLayout.cvRoot.visibility = View.VISIBLE
            // A View can have only one parent, and addView throws IllegalStateException otherwise,
            // so the banner is first detached from any earlier container.
            if (adView.parent != null) {
                (adView.parent as ViewGroup).removeView(adView)
            }
            // Clears the card so the banner is its only child, even when this runs more than once.
            binding.smallNativeLayout.cvRoot.removeAllViews()
            binding.smallNativeLayout.cvRoot.addView(adView, layoutParams)

            // Replaces whatever AdListener the view had with one that overrides nothing.
            adView.setAdListener(object : AdListener() {
            })

            bannerAdShown = true
        } ?: kotlin.run {
            hideBannerAd()
        }
    }

    /**
     * Swaps the local layouts out and puts a fresh view for the given AdMob native ad into
     * nativeAdContainer. The container is emptied first, so a null ad leaves it blank. Its
     * visibility is not changed here; hideNativeAd is the only method in this class that changes
     * it.
     */
    fun showNativeAd(nativeAd: NativeAd?) {


        val binding = viewBinding

        binding.customNativeLayout.root.visibility = View.GONE
        binding.suggestedAppsLayout.root.visibility = View.GONE

        binding.nativeAdContainer.removeAllViews()

        val newAdView = nativeAd?.let {
            NativeAdViews.createNativeAdView(this,it)
        }
        newAdView?.let {
            if (it.parent != null) {
                (it.parent as ViewGroup).removeView(it)
            }
            binding.nativeAdContainer.addView(it)
        }

    }

    /**
     * Runs only when NativeAdCache holds an ad; otherwise it hides the native slot. The local card
     * slides down by its height + 30 px over 200 ms, and 50 ms later the cached ad is bound into
     * the main card, which is then expanded. The swap therefore starts while the slide is still
     * running. adType is used only for the log.
     */
    fun showNativeAdCard(adType: String?) {
        CardLogger.log(adType)
        if (NativeAdCache.getNativeAd() != null) {
            val binding = viewBinding
            val slideDown = TranslateAnimation(
                0f,  // No horizontal movement
                0f,
                0f,  // Start from its current position
                binding.adsCardLayoutLocal.height.toFloat() + 30f   // Move down by its own height
            ).apply {
                duration = 200
                fillAfter = true
            }

            binding.adsCardLayoutLocal.startAnimation(slideDown)
            // A 50 ms post on the main looper; the handler holds this activity until the post
            // runs.
            Handler(mainLooper).postDelayed({
                loadNativeAdAndExpand(this)
            }, 50)
            nativeAdShown = true
        } else {
            hideNativeAd()
        }
    }

    /**
     * Opens a messaging app through ACTION_SENDTO with an smsto: URI and the text in the sms_body
     * extra. For example, a null number gives "smsto:" with no recipient. When startActivity
     * succeeds this screen finishes. When it throws, a toast is shown and the screen stays.
     */
    fun openSmsApp(
        phoneNumber: String?,
        selectedItem: String
    ) {
        var number = phoneNumber
        // A missing or empty number or the configured private-number text becomes blank, so
        // smsto: opens with no recipient.
        if (number.isNullOrEmpty()) {
            number = ""
        } else if (number != null && number.equals(getCallerCadConfiguration().callerCadPrivateNumberText)) {
            number = ""
        }

        // The catch covers any exception from building or starting the intent, including the case
        // where no activity matches.
        try {
            val smsIntent = Intent(Intent.ACTION_SENDTO).apply {
                data = "smsto:$number".toUri() // Phone number optional
                putExtra("sms_body", selectedItem)           // Message text
            }
            startActivity(smsIntent)
            // Closes the caller screen once the messaging app has been launched.
            finish()
        } catch (e: Exception) {
            // No app can handle the intent
            Toast.makeText(this, "Unable to open messaging app", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Looks up this package's own ApplicationInfo and returns its icon. It returns null only on
     * NameNotFoundException, and ImageView.setImageDrawable accepts that null.
     */
    fun getAppIcon(context: Context): Drawable? {
        return try {
            val packageManager = context.packageManager
            val applicationInfo = packageManager.getApplicationInfo(context.packageName, 0)
            packageManager.getApplicationIcon(applicationInfo) // Get app icon
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null // Return null if icon not found
        }
    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not running. serviceBound records whether the
     * bind request was accepted, before onServiceConnected has run.
     */
    fun bindAdService() {
        serviceBound = bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE)
    }

    /**
     * The decelerate interpolator is set before expand so that the expansion of the AdMob card
     * uses it.
     */
    fun expandAdsCard() {
        val binding = viewBinding
        binding.adsCardLayout.interpolator = DecelerateInterpolator()
        binding.adsCardLayout.expand()
    }

    /**
     * Expands the local card that hosts the URL, custom and suggestion ads, again with a
     * decelerate interpolator set first.
     */
    fun expandLocalAdsCard() {

        val binding = viewBinding
        binding.adsCardLayoutLocal.interpolator = DecelerateInterpolator()
        binding.adsCardLayoutLocal.expand()

    }

    /**
     * Shows the caller block and then picks the ad path. When online with ads enabled, it starts
     * the native chain and may request the URL banner. Otherwise it posts hide_native_ad, which
     * onHandleEvent sends to showNativeAdCard, so an ad already in NativeAdCache can still appear.
     */
    fun showCallerInfo() {
        val binding = viewBinding
        binding.callerInfoLayout.visibility = View.VISIBLE
        binding.callerInfoDataMain.interpolator = DecelerateInterpolator()
        binding.callerInfoDataMain.expand()
        if (ConnectionChecker.isConnected(this) && getCallerCadConfiguration().callerCadAdEnable) {
            loadNextNativeAd()
            // The URL banner is requested only when its flag is on and its image URL is non-empty;
            // this runs after loadNextNativeAd, whose events may already have been handled
            // synchronously.
            if (getCallerCadConfiguration().callerCadCustomPreDesignBannerEnable && getCallerCadConfiguration().callerCadCustomPredesignBannerUrl.isNotEmpty() ) {
                EventBus.getDefault().post(MessageEvent("show_url_banner_ad"))
            }
        } else {
            EventBus.getDefault().post(MessageEvent("hide_native_ad"))
        }
    }

    /**
     * Lets the shared container view load its data with this activity. Any exception is logged and
     * swallowed, and the creation event is logged either way.
     */
    fun prepareContainer() {
        try {
            val container = CallerCadUtils.mCallerCadContainerFragment
            container?.prepareData(this)
        } catch (d: Exception) {
            Log.d("CallerCadReceiver", "addView Exception : ${d.message}")
        }
        CallerCadUtils.CallerCardEvent("callercad_created")
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {

        super.onBackPressed()

        finishAffinity()
    }

    /**
     * Order matters here. The binding is inflated and set first because every later step reads
     * viewBinding. setupMenuTexts registers with EventBus and attaches the shared container before
     * anything posts events. The 300 ms post then calls showCallerInfo, which is where the ad
     * events start.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityCallerCadHomeBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        isHomeActive = true
        // isFullscreen comes from the base class; when it returns true, the screen is locked to
        // portrait.
        if (isFullscreen()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // Published after the binding exists, so companion helpers that use instance find a ready
        // view tree.
        instance = this


        bindAdService()
        applyInsetsListener()
        setupMenuTexts()
        prepareContainer()
        loadCallerInfo()
        setupClickListeners()
        hideAdsIfDisabled()
        // Delays the caller reveal and ad loading by 300 ms after creation.
        Handler(mainLooper).postDelayed( {
            onDelayedAdsReady(this) },300)

        try {
            val notificationManagerCompat = NotificationManagerCompat.from(this)
            // Clears the call-info notification, if shown. Any failure is ignored so that
            // creation goes on.
            notificationManagerCompat.cancel(NotificationHelper.CALL_INFO_ID)
        } catch (ignored: Exception) {
        }

    }

    /**
     * Undoes the shared state set up during creation. The static container reference is dropped so
     * a later screen does not reuse this view. Unregistering stops events from reaching a
     * destroyed activity. The last number is reset, cached ads are cleared and the service is
     * stopped and unbound.
     */
    override fun onDestroy() {
        super.onDestroy()
        CallerCadUtils.mCallerCadContainerFragment = null
        isHomeActive = false
        instance = null
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        CardLogger.setActive(false)
        callerName = ""
        // Resets the shared last number to an empty string along with the local caller name.
        CallDetails.setLastNumber("")
        AdsManager.getInstance(this).clearAds()
        unbindAdService()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHandleEvent(messageEvent: MessageEvent) {
        val eventType = messageEvent.eventName
        CardLogger.log("onHandleEvent: $eventType")
        when (eventType) {

            "show_load_url_native_ad" -> {
                // The local custom and suggestion layouts are hidden first, because the URL image
                // uses the same local card.
                val binding = viewBinding
                binding.customNativeLayout.root.visibility = View.GONE
                binding.suggestedAppsLayout.root.visibility = View.GONE

                // The image URL is used as-is; loadNextNativeAd checked a copy with spaces
                // removed, but this handler loads the raw value.
                val adImage = getCallerCadConfiguration().callerCadCustomPredesignNativeUrl
                if (adImage.isNotEmpty() ) {
                    expandLocalAdsCard()
                    // A reused first child is assumed to be an ImageView; any other view type
                    // there would throw ClassCastException on this cast.
                    if (binding.urlNativeAdContainer.childCount > 0) {
                        val imageView = binding.urlNativeAdContainer.getChildAt(0) as ImageView
                        // A grey spinner is shown as Glide's placeholder until the image loads;
                        // start() is needed for it to animate.
                        val circularProgressDrawable = CircularProgressDrawable(this).apply {
                            setColorSchemeColors(ContextCompat.getColor(this@CallerCadHomeActivity, android.R.color.darker_gray),
                                ContextCompat.getColor(this@CallerCadHomeActivity, android.R.color.darker_gray),
                                ContextCompat.getColor(this@CallerCadHomeActivity, android.R.color.darker_gray))
                            centerRadius = 30f
                            strokeWidth = 5f
                            start()
                        }
                        // This reuse branch crops the image to fill the view, while the new-view
                        // branch below keeps the image's aspect through adjustViewBounds.
                        Glide.with(this).load(adImage).placeholder(circularProgressDrawable).centerCrop().into(imageView)

                    } else {
                        // Full width with wrap-content height, plus adjustViewBounds, so the
                        // view's height follows the loaded image's aspect ratio.
                        val imageView = ImageView(this).apply {
                            adjustViewBounds = true
                            layoutParams = RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT
                            )
                        }
                        if (imageView.parent != null) {
                            (imageView.parent as ViewGroup).removeView(imageView)
                        }
                        // Clears the container so the new ImageView is its only child and the
                        // reuse branch finds it at index 0 next time.
                        binding.urlNativeAdContainer.removeAllViews()
                        binding.urlNativeAdContainer.addView(imageView)

                        val circularProgressDrawable = CircularProgressDrawable(this).apply {
                            setColorSchemeColors(ContextCompat.getColor(this@CallerCadHomeActivity, android.R.color.darker_gray),
                                ContextCompat.getColor(this@CallerCadHomeActivity, android.R.color.darker_gray),
                                ContextCompat.getColor(this@CallerCadHomeActivity, android.R.color.darker_gray))
                            centerRadius = 30f
                            strokeWidth = 5f
                            start()
                        }
                        Glide.with(this).load(adImage).placeholder(circularProgressDrawable).into(imageView)
                    }
                    // The whole container is the click target, whichever branch placed the image.
                    binding.urlNativeAdContainer.setOnClickListener{onNativeUrlAdClick(this,it)}
                    binding.nativeAdLabel.visibility = View.VISIBLE
                    nativeAdShown = true
                    CallerCadUtils.CallerCardEvent("callercad_ad_native_url_shown")
                } else {
                    CallerCadUtils.CallerCardEvent("callercad_ad_native_url_shown_failed")
                    hideNativeAd()
                }
            }

            "show_custom_native_ad" -> {
                val binding = viewBinding
                binding.nativeAdLabel.visibility = View.GONE
                // Only the first entry of callerCadCustomNativeValues is shown. get(0) throws on
                // an empty list, and loadNextNativeAd checks the size before posting this event.
                if (getCallerCadConfiguration().callerCadCustomNativeValues.get(0).appTitle.isNotEmpty()) {
                    showCustomNativeAd(getCallerCadConfiguration().callerCadCustomNativeValues.get(0))
                    expandLocalAdsCard()
                    nativeAdShown = true
                    CallerCadUtils.CallerCardEvent("callercad_ad_custom_native_shown")
                } else {
                    CallerCadUtils.CallerCardEvent("callercad_ad_custom_native_shown_failed")
                    hideNativeAd()
                }
            }

            "show_suggest_apps_native_ad" -> {
                val binding = viewBinding
                binding.nativeAdLabel.visibility = View.GONE
                // The list is checked again here, because this event can arrive without
                // loadNextNativeAd having checked it.
                if (getCallerCadConfiguration().callerCadCustomSuggestionAppsDetails.isNotEmpty()) {
                    expandLocalAdsCard()
                    try {
                        binding.customNativeLayout.root.visibility = View.GONE
                        binding.suggestedAppsLayout.root.visibility = View.VISIBLE
                    } catch (d: Exception) {

                    }
                    // Rebuilds the grid adapter every time this event is handled.
                    createSuggestionList()
                    nativeAdShown = true
                    CallerCadUtils.CallerCardEvent("callercad_ad_suggest_shown")

                } else {
                    CallerCadUtils.CallerCardEvent("callercad_ad_suggest_shown_failed")
                    hideNativeAd()
                }

            }

            "show_admob_native_ad" -> {
                // The AdMob native path. showNativeAdCard either shows the cached ad or hides the
                // slot. The shown event and the count increase run in both cases.
                val binding = viewBinding
                binding.nativeAdLabel.visibility = View.GONE
                showNativeAdCard("show_admob_native_ad")
                CallerCadUtils.CallerCardEvent("callercad_ad_native_shown")
                // cadAdShownTotalCount is shared with the banner path below, so both kinds advance
                // it. For example, 49 native shows followed by one banner fire the banner 50th
                // event, not the native one.
                getCallerCadConfiguration().cadAdShownTotalCount = getCallerCadConfiguration().cadAdShownTotalCount + 1

                // Equality checks, so each milestone event fires only on the show whose count
                // lands on exactly 50, 100 or 150.
                when (getCallerCadConfiguration().cadAdShownTotalCount) {
                    50 -> {
                        CallerCadUtils.CallerCardEvent("callercad_ad_native_shown_50th")
                    }

                    100 -> {
                        CallerCadUtils.CallerCardEvent("callercad_ad_native_shown_100th")
                    }

                    150 -> {
                        CallerCadUtils.CallerCardEvent("callercad_ad_native_shown_150th")
                    }
                }
            }

            "show_url_banner_ad" -> {
                // The top URL banner takes over the top area: the small native card is hidden
                // while the URL container is shown.
                val adImage = getCallerCadConfiguration().callerCadCustomPredesignBannerUrl
                if (adImage.isNotEmpty() ) {
                    val binding =
                        viewBinding
                    binding.urlBannerContainer.visibility = View.VISIBLE
                    binding.smallNativeLayout.cvRoot.visibility = View.GONE
                    if (binding.urlBannerContainer.childCount > 0) {
                        // Same reuse as in the native URL case: a first child must be an
                        // ImageView, and the cast throws otherwise.
                        val imageView = binding.urlBannerContainer.getChildAt(0) as ImageView
                        val circularProgressDrawable = CircularProgressDrawable(this).apply {
                            setColorSchemeColors(ContextCompat.getColor(this@CallerCadHomeActivity, android.R.color.darker_gray),
                                ContextCompat.getColor(this@CallerCadHomeActivity, android.R.color.darker_gray),
                                ContextCompat.getColor(this@CallerCadHomeActivity, android.R.color.darker_gray))
                            centerRadius = 30f
                            strokeWidth = 5f
                            start()

                        }
                        // No centerCrop in either banner branch, unlike the reused native URL
                        // image.
                        Glide.with(this).load(adImage).placeholder(circularProgressDrawable).into(imageView)
                        binding.urlBannerContainer.setOnClickListener{onTopBannerAdClick(this,it)}
                    } else {
                        val imageView = ImageView(this).apply {
                            adjustViewBounds = true
                            layoutParams = RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT
                            )
                        }

                        if (imageView.parent != null) {
                            (imageView.parent as ViewGroup).removeView(imageView)
                        }
                        binding.urlBannerContainer.removeAllViews()
                        binding.urlBannerContainer.addView(imageView)
                        val circularProgressDrawable = CircularProgressDrawable(this).apply {
                            setColorSchemeColors(ContextCompat.getColor(this@CallerCadHomeActivity, android.R.color.darker_gray),
                                ContextCompat.getColor(this@CallerCadHomeActivity, android.R.color.darker_gray),
                                ContextCompat.getColor(this@CallerCadHomeActivity, android.R.color.darker_gray))
                            centerRadius = 30f
                            strokeWidth = 5f
                            start()
                        }
                        Glide.with(this).load(adImage).placeholder(circularProgressDrawable).into(imageView)
                        binding.urlBannerContainer.setOnClickListener{onTopBannerUrlClick(this,it)}
                    }
                    // Marked as shown and labelled as soon as the load is queued, before Glide has
                    // fetched the image.
                    bannerAdShown = true
                    binding.bannerAdLabel.visibility = View.VISIBLE
                    CallerCadUtils.CallerCardEvent("callercad_top_ad_banner_url_shown")

                } else {
                    // An empty banner URL only logs an event; the top area is left as it was.
                    CallerCadUtils.CallerCardEvent("callercad_top_ad_url_shown_failed")
                }
            }
            "show_small_native_banner_ad" -> {
                // The label is hidden first; the small native banner is then drawn into cvRoot by
                // AdsManager.
                val binding = viewBinding
                binding.bannerAdLabel.visibility = View.GONE
                CardLogger.log("show_small_native_banner_ad")
                // Runs only when AdsManager already holds a loaded small native ad; otherwise only
                // the failure event is logged.
                if (AdsManager.getSmallNativeAd() != null) {
                    bannerAdShown = true
                    binding.urlBannerContainer.visibility = View.GONE
                    binding.smallNativeLayout.cvRoot.visibility = View.VISIBLE
                    AdsManager.getInstance(this).showSmallNativeBanner(this,binding.smallNativeLayout.cvRoot)
                    CallerCadUtils.CallerCardEvent("callercad_ad_small_native_shown")
                    // A separate counter from cadAdShownTotalCount, with its own milestones at 50,
                    // 100 and 150.
                    getCallerCadConfiguration().cadAdImpressionTotalCountSmallNativeBanner = getCallerCadConfiguration().cadAdImpressionTotalCountSmallNativeBanner + 1
                    when (getCallerCadConfiguration().cadAdImpressionTotalCountSmallNativeBanner) {
                        50 -> {
                            CallerCadUtils.CallerCardEvent("callercad_ad_small_native_shown_50th")
                        }

                        100 -> {
                            CallerCadUtils.CallerCardEvent("callercad_ad_small_native_shown_100th")
                        }

                        150 -> {
                            CallerCadUtils.CallerCardEvent("callercad_ad_small_native_shown_150th")
                        }
                    }

                    // Moves urlBannerContainer down by its height + 30 px over 200 ms. At the end
                    // the listener keeps it GONE, and 100 ms in, bannerAdLayout starts sliding in
                    // from below.
                    val slideDown = TranslateAnimation(
                        0f,  // No horizontal movement
                        0f,
                        0f,  // Start from its current position
                        binding.urlBannerContainer.height.toFloat() + 30f   // Move down by its own height
                    ).apply {
                        duration = 200
                        fillAfter = true
                    }

                    slideDown.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {
                            // Animation started
                        }

                        override fun onAnimationRepeat(animation: Animation?) {
                            // Animation repeated
                        }

                        override fun onAnimationEnd(animation: Animation?) {
                            // Animation ended, hide the view
                            val binding = viewBinding
                            binding.urlBannerContainer.visibility = View.GONE
                        }
                    })
                    binding.urlBannerContainer.startAnimation(slideDown)

                    // Starts the slide-in 100 ms after the slide-out begins, so the two animations
                    // overlap.
                    Handler(mainLooper).postDelayed({
                        slideInAdViewDelayed(this)
                    }, 100)
                } else {
                    CallerCadUtils.CallerCardEvent("callercad_ad_small_native_failed")
                }
            }

            "show_banner_ad" -> {
                // The view is fetched once for the null check and again for showBannerAd.
                if (AdsManager.getBannerAdView() != null) {
                    showBannerAd(AdsManager.getBannerAdView())
                    CallerCadUtils.CallerCardEvent("callercad_ad_banner_shown")
                    // Adds to the same total as the AdMob native path and tests the same
                    // thresholds, but logs banner-named events.
                    getCallerCadConfiguration().cadAdShownTotalCount = getCallerCadConfiguration().cadAdShownTotalCount + 1
                    when (getCallerCadConfiguration().cadAdShownTotalCount) {
                        50 -> {
                            CallerCadUtils.CallerCardEvent("callercad_ad_banner_shown_50th")
                        }

                        100 -> {
                            CallerCadUtils.CallerCardEvent("callercad_ad_banner_shown_100th")
                        }

                        150 -> {
                            CallerCadUtils.CallerCardEvent("callercad_ad_banner_shown_150th")
                        }
                    }

                    val binding = viewBinding
                    // Same slide-out of the URL container followed by a delayed slide-in of
                    // bannerAdLayout as the small native banner path.
                    val slideDown = TranslateAnimation(
                        0f,  // No horizontal movement
                        0f,
                        0f,  // Start from its current position
                        binding.urlBannerContainer.height.toFloat() + 30f   // Move down by its own height
                    ).apply {
                        duration = 200
                        fillAfter = true
                    }

                    slideDown.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {
                            // Animation started
                        }

                        override fun onAnimationRepeat(animation: Animation?) {
                            // Animation repeated
                        }

                        override fun onAnimationEnd(animation: Animation?) {
                            // Animation ended, hide the view
                            val binding = viewBinding
                            // Keeps the URL container GONE once the slide-out ends, so only the
                            // AdMob banner remains in the top area.
                            binding.urlBannerContainer.visibility = View.GONE

                        }
                    })
                    binding.urlBannerContainer.startAnimation(slideDown)
                    Handler(mainLooper).postDelayed({
                        slideInAdView(this)
                    }, 100)
                } else {
                    CallerCadUtils.CallerCardEvent("callercad_ad_banner_failed")
                }
            }

            "no_ads_view" -> {
                // Empties both the native and the top slots.
                hideNativeAd()
                hideBannerAd()
            }

            "hide_native_ad" -> {
                // Routed through showNativeAdCard, so a cached AdMob native ad is still shown if
                // one exists; the failure event is logged either way.
                showNativeAdCard("hide_native_ad")
                CallerCadUtils.CallerCardEvent("callercad_ad_native_failed")
            }

            "hide_banner_ad" -> {
                // Clears both top views and the label, then logs the hide event.
                hideBannerAd()
                CallerCadUtils.CallerCardEvent("callercad_ad_banner_hide")
            }
        }
    }

    /**
     * Applies the theme on every resume, so changes made in the theme screen show when the user
     * returns.
     */
    override fun onResume() {
        super.onResume()
        val backgrounds: Array<Int> = ThemeBackgrounds.getBackgrounds()
        val bgTheme = getCallerCadConfiguration().callerCadSelectedTheme
        var backgroundDrawable = R.drawable.bg_caller_cad_default
        // Indexes outside the background list fall back to the default. For example, with 5
        // backgrounds, theme 7 or −1 gives bg_caller_cad_default and theme 2 gives backgrounds[2].
        if (bgTheme in 0..backgrounds.lastIndex) {
            backgroundDrawable = backgrounds[bgTheme]
        }

        val binding = viewBinding
        binding.mainLayout.setBackgroundResource(backgroundDrawable)

        applyTheme()

        // Set up only after btnMenuTwo has been tapped; until then this does nothing.
        nativeAdManager?.refresh()

    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }


    /**
     * Tints the buttons and backgrounds with the selected theme's colors. mutate() gives each
     * drawable its own state, so a tint does not change other users of the same resource. When no
     * shared container view exists, a restart view is built in its place.
     */
    fun applyTheme() {

        val openAppBackground = ContextCompat.getDrawable(this, R.drawable.bg_action_button)
        val settingsBackground = ContextCompat.getDrawable(this, R.drawable.bg_action_button)

        // The theme index is used here without the range check that onResume applies to the
        // background list.
        val buttonColor = themeItems()[getCallerCadConfiguration().callerCadSelectedTheme].btnColor



        // btnColor is passed to ContextCompat.getColor, so it is a color resource id.
        val colorInt = ContextCompat.getColor(this, buttonColor)

        // Tint both buttons with the theme color
        openAppBackground?.mutate()?.setTint(colorInt)

        settingsBackground?.mutate()?.setTint(colorInt)

        val binding = viewBinding
        binding.btnOpenApp.background = openAppBackground

        binding.btnSettings.background = settingsBackground

        // The restart view fills callerContainer only when setupMenuTexts found no shared
        // container to place there.
        if (CallerCadUtils.mCallerCadContainerFragment == null) {        // Apply Restart Button Theme
            val inflater = LayoutInflater.from(binding.root.context)
            // Inflated with attachToRoot false so that the layout params come from
            // callerContainer; it is added by hand after the container is cleared.
            val restartView = inflater.inflate(R.layout.layout_restart_app, binding.callerContainer, false).apply {
                val appIcon = findViewById<ImageView>(R.id.ivAppIcon)
                appIcon.setImageDrawable(getAppIcon(this@CallerCadHomeActivity))

                val textView = findViewById<TextView>(R.id.tvAppName)
                textView.text = getAppName(this@CallerCadHomeActivity)

                // Restart App Bottom
                val bottomText = AppInfo.getBottomText(this@CallerCadHomeActivity)
                findViewById<TextView>(R.id.tvAppBottomText).apply {
                    this.text = bottomText

                }

                val restartBackground = ContextCompat.getDrawable(this@CallerCadHomeActivity, R.drawable.bg_restart_button)
                // The typed array is read with the theme index, and the default color is used when
                // that entry holds no color.
                val typedArray = resources.obtainTypedArray(R.array.caller_cad_theme_colors)
                val selectedTheme = getCallerCadConfiguration().callerCadSelectedTheme // Selected theme index
                val themeColor = typedArray.getColor(selectedTheme,ContextCompat.getColor(this@CallerCadHomeActivity, R.color.caller_cad_default_color))
                // A TypedArray must be recycled after use, which is why the color is read into a
                // local first.
                typedArray.recycle()


                restartBackground?.setTint(themeColor)

                findViewById<TextView>(R.id.tvRestart).apply {
                    background = restartBackground
                }
                setOnClickListener { onRestartClick(this@CallerCadHomeActivity, it) }

                // Add the restart button to the container
                if (this.parent != null) {
                    (this.parent as ViewGroup).removeView(this)
                }
                // Removes any earlier restart view, so repeated resumes do not stack copies.
                binding.callerContainer.removeAllViews()
                binding.callerContainer.addView(this)
            }
        }

        // The two colors swap with the theme. In dark mode the top action backgrounds use the dark
        // color and the menu labels use the light one, and the reverse in light mode, so labels
        // contrast with their buttons.
        val topIconsColor = ContextCompat.getColor(
            this, if (getCallerCadConfiguration().callerCardDarkTheme) R.color.caller_cad_color_dark else R.color.caller_cad_color_light
        )
        val bottomIconsColor = ContextCompat.getColor(
            this, if (getCallerCadConfiguration().callerCardDarkTheme) R.color.caller_cad_color_light else R.color.caller_cad_color_dark
        )

        val firstButton = ContextCompat.getDrawable(this, R.drawable.bg_top_actions)
        if (firstButton != null) {
            val mutableDrawable = firstButton.mutate()
            mutableDrawable.setTint(topIconsColor)
            binding.topActionsLayout.background = mutableDrawable

        }

        // Each menu button gets its own drawable instance and mutate() call, so tinting one does
        // not change the others.
        val secondButton = ContextCompat.getDrawable(this, R.drawable.bg_menu_button)
        if (secondButton != null) {
            val mutableDrawable = secondButton.mutate()
            mutableDrawable.setTint(topIconsColor)
            binding.btnCall.background = mutableDrawable
            binding.tvCall.setTextColor(bottomIconsColor)
        }

        val thirdButton = ContextCompat.getDrawable(this, R.drawable.bg_menu_button)
        if (thirdButton != null) {
            val mutableDrawable = thirdButton.mutate()
            mutableDrawable.setTint(topIconsColor)
            binding.btnMenuTwo.background = mutableDrawable
            binding.tvMenuTwo.setTextColor(bottomIconsColor)
        }

        val forthButton = ContextCompat.getDrawable(this, R.drawable.bg_menu_button)
        if (forthButton != null) {
            val mutableDrawable = forthButton.mutate()
            mutableDrawable.setTint(topIconsColor)
            binding.btnMessage.background = mutableDrawable
            binding.tvMessage.setTextColor(bottomIconsColor)
        }

        val fifthButton = ContextCompat.getDrawable(this, R.drawable.bg_menu_button)
        if (fifthButton != null) {
            val mutableDrawable = fifthButton.mutate()
            mutableDrawable.setTint(topIconsColor)
            binding.btnMore.background = mutableDrawable
            binding.tvMore.setTextColor(bottomIconsColor)
        }
    }

    /**
     * Empties nativeAdContainer and hides it together with its frame and spacer; the local card's
     * layouts are not touched.
     */
    fun hideNativeAd() {
        val binding = viewBinding
        binding.nativeAdContainer.removeAllViews()
        binding.nativeAdContainer.visibility = View.GONE
        binding.nativeAdFrame.visibility = View.GONE
        binding.nativeAdSpace.visibility = View.GONE
        nativeAdShown = false
    }

    /**
     * Clears and hides both top views and the label; bannerAdLayout itself keeps its visibility.
     */
    fun hideBannerAd() {

        val binding = viewBinding
        binding.smallNativeLayout.cvRoot.removeAllViews()
        binding.smallNativeLayout.cvRoot.visibility = View.GONE
        binding.urlBannerContainer.removeAllViews()
        binding.urlBannerContainer.visibility = View.GONE
        binding.bannerAdLabel.visibility = View.GONE
        bannerAdShown = false

    }

    /**
     * Fills the caller block. A known number has its name resolved on an IO coroutine and set on
     * Main. lifecycleScope cancels the coroutine when the activity is destroyed. An empty number
     * shows the configured private-number text instead.
     */
    fun loadCallerInfo() {

        if (!CallDetails.getPhoneNumber().isNullOrEmpty()) {

            lifecycleScope.launch(Dispatchers.IO) {
                // Resolve the caller name in the background
                callerName = CallDetails.getContactName(this@CallerCadHomeActivity, CallDetails.getPhoneNumber())

                withContext(Dispatchers.Main) {
                    viewBinding.tvCallerName.text = callerName
                }
            }

        } else {
            val binding = viewBinding
            binding.tvCallerName.text =
                getCallerCadConfiguration().callerCadPrivateNumberText
        }

        // Any exception from reading the call time is swallowed, and the text keeps its layout
        // value.
        try {
            val binding = viewBinding
            binding.tvCallTime.text = CallDetails.getCallTime()
        } catch (e: Exception) {
        }
        // Matching ignores case. For example, "Incoming Call" selects the incoming icon. Any other
        // value leaves ivCallType as the layout set it.
        when(CallDetails.getCallType().lowercase()){
            "incoming call" ->{
                val binding = viewBinding
                binding.ivCallType.setImageResource(R.drawable.ic_incoming_call)
            }
            "outgoing call" ->{
                val binding = viewBinding
                binding.ivCallType.setImageResource(R.drawable.ic_outgoing_call)
            }

            "missed call" ->{
                val binding = viewBinding
                binding.ivCallType.setImageResource(R.drawable.ic_missed_call)
            }

        }

        // The photo is decoded off the main thread. A null bitmap and the no-photo case both fall
        // back to the configured user icon.
        if (CallDetails.hasContactPhoto(this)) {
            lifecycleScope.launch(Dispatchers.IO) {
                val bitmap =
                    CallDetails.getPhoneNumber()
                        .getContactBitmap(this@CallerCadHomeActivity)
                withContext(Dispatchers.Main) {
                    if (bitmap != null) {
                        val binding =
                            viewBinding
                        binding.ivCallerImage.setImageBitmap(bitmap)
                    } else {
                        val binding =
                            viewBinding
                        binding.ivCallerImage.setImageDrawable(ContextCompat.getDrawable(this@CallerCadHomeActivity,getCallerCadConfiguration().callerCadUserIcon))
                    }
                }
            }
        } else {
            val binding = viewBinding
            binding.ivCallerImage.setImageDrawable(
                AppCompatResources.getDrawable(this, getCallerCadConfiguration().callerCadUserIcon)
            )
        }

        // Runs the optional application hook described below every time caller info is loaded.
        onResumeAppConfig(this@CallerCadHomeActivity.applicationContext)
    }

    @Keep
    private fun onResumeAppConfig(obj: Any) {

        runCatching {
            Log.e("RemoteConfigData", "runCatching: ",)
            obj.javaClass.getDeclaredMethod("onCallerCadAppConfig").apply {
                isAccessible = true
            }.invoke(obj)


        }.onFailure { it.printStackTrace()
            Log.e("RemoteConfigData", "Error: ${it.message}")

        }
    }

    /**
     * SingleClickListener is used for all buttons. Close, call and message end this screen;
     * settings, theme and more start other activities on top of it.
     */
    fun setupClickListeners() {
        val binding = viewBinding
        binding.btnClose.setOnClickListener(object : SingleClickListener() {
            override fun onSingleClick(view: View) {
                // The shared container reference is dropped before finish, so a later screen does
                // not reuse this view.
                CallerCadUtils.mCallerCadContainerFragment = null

                finish()
            }
        })
        binding.btnOpenApp.setOnClickListener(object : SingleClickListener() {
            override fun onSingleClick(view: View) {
                restartApp()
            }
        })
        binding.btnSettings.setOnClickListener(object : SingleClickListener() {
            override fun onSingleClick(view: View) {
                startActivity(Intent(this@CallerCadHomeActivity, CallerCadSettingsActivity::class.java).apply {
                    // NEW_TASK with SINGLE_TOP and REORDER_TO_FRONT brings an existing settings
                    // screen forward instead of starting a second copy on top.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                })
            }
        })

        binding.btnCall.setOnClickListener(object : SingleClickListener() {
            override fun onSingleClick(view: View) {
                val number = CallDetails.getPhoneNumber()
                // Dials the number unless it is empty or contains the private_number string, using
                // a case-sensitive match. In that case the dialer opens with no number.
                // ACTION_DIAL only fills the dialer and does not place the call.
                if (!number.isNullOrEmpty() && (!number.contains(resources.getString(R.string.private_number), false))) {
                    try {
                        val i = Intent(Intent.ACTION_DIAL)
                        i.data = "tel:${CallDetails.getPhoneNumber()}".toUri()
                        startActivity(i)
                    } catch (_: Exception) {
                    }
                } else {
                    try {
                        val i = Intent(Intent.ACTION_DIAL)
                        i.data = "tel:".toUri()
                        startActivity(i)
                    } catch (_: Exception) {
                    }
                }
                // The screen finishes whether or not the dialer started.
                finish()
            }
        })


        binding.btnTheme.setOnClickListener(object : SingleClickListener() {
            override fun onSingleClick(view: View) {
                startActivity(Intent(this@CallerCadHomeActivity, CallerCadThemeActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                })
            }
        })


        binding.btnMessage.setOnClickListener(object : SingleClickListener() {
            override fun onSingleClick(view: View) {
                // Goes through the static instance, which is the most recently created activity;
                // when none is alive, the tap does nothing.
                instance?.openSmsApp(CallDetails.getPhoneNumber(), "")
            }
        })

        binding.btnMenuTwo.setOnClickListener(object : SingleClickListener() {
            override fun onSingleClick(view: View) {
                // Each tap replaces the previous manager with a new one, and onResume refreshes
                // only the latest.
                nativeAdManager = NativeAdManager(this@CallerCadHomeActivity, { }, { })
                nativeAdManager?.loadAd { }
            }
        })

        binding.btnMore.setOnClickListener(object : SingleClickListener() {
            override fun onSingleClick(view: View) {
                startActivity(Intent(this@CallerCadHomeActivity, CallerCadMoreViewActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                })
            }
        })

    }


    fun hideAdsIfDisabled() {
        // Ads are hidden when either the config disables them or there is no connection;
        // showCallerInfo checks the same two conditions before loading.
        if (!getCallerCadConfiguration().callerCadAdEnable || !ConnectionChecker.isConnected(this)) {
            hideNativeAd()
            hideBannerAd()
        }
    }

    /**
     * Registers with EventBus, guarded because registering the same subscriber twice throws
     * EventBusException. It then moves the shared container view in from any earlier parent and
     * sets the menu texts from config.
     */
    fun setupMenuTexts() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        val binding = viewBinding
        if (CallerCadUtils.mCallerCadContainerFragment != null) {
            if (CallerCadUtils.mCallerCadContainerFragment!!.parent != null) {
                (CallerCadUtils.mCallerCadContainerFragment!!.parent as ViewGroup).removeView(
                    CallerCadUtils.mCallerCadContainerFragment
                )
            }
            binding.callerContainer.removeAllViews()
            // Added only after being detached from its old parent, since a view can have only one
            // parent.
            binding.callerContainer.addView(CallerCadUtils.mCallerCadContainerFragment)
        }

        try {
            // When setting the configured icon throws, the icon from AppInfo is used; when
            // AppInfo.from returns null, the layout icon stays.
            val appLauncherIcon = baseContext.getCallerCadConfiguration().callerCadAppOpenIcon
            binding.ivAppOpenIcon.setImageResource(appLauncherIcon)

        } catch (e: Exception) {

            val appInfo = AppInfo.from(this)
            if (appInfo != null) {
                binding.ivAppOpenIcon.setImageResource(appInfo.getIconRes())
            }
        }


        binding.tvCall.text = getCallerCadConfiguration().callerCadMenuText1
        binding.tvMenuTwo.text = getCallerCadConfiguration().callerCadMenuText2
        binding.tvMessage.text = getCallerCadConfiguration().callerCadMenuText3
        binding.tvMore.text = getCallerCadConfiguration().callerCadMenuText4
        binding.tvSettings.text = getCallerCadConfiguration().callerCadSettingsText
        binding.tvExplore.text = getCallerCadConfiguration().callerCadExploreText

    }
    /**
     * Hands root insets to applyBottomInsets, so the bottom padding follows the keyboard.
     */
    fun applyInsetsListener() {
        val binding = viewBinding
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.root,
            ::applyBottomInsets
        )

    }

    /**
     * Walks callerCadNativeAdOrder from adOrderIndex. Each entry either posts its show event and
     * stops, or raises the index and calls itself again. For example, with order
     * ["url","custom","suggest"], url disabled, custom empty and suggest filled, the index goes 0,
     * 1, 2 and show_suggest_apps_native_ad is posted. Once the index reaches the list size,
     * nothing is posted and the native slot is left untouched.
     */
    fun loadNextNativeAd() {
        CardLogger.log("loadNativeAd: Entry")

        if (!getCallerCadConfiguration().callerCadAdEnable) {
            CardLogger.log("loadNativeAd: Native ads disabled by config")
            EventBus.getDefault().post(MessageEvent("hide_native_ad"))
            return
        }

        CardLogger.log("loadNativeAd: Current Ad Index: $adOrderIndex")

        // Recursion depth is at most the number of entries left in the order list.
        if (adOrderIndex < getCallerCadConfiguration().callerCadNativeAdOrder.size) {
            val adType = getCallerCadConfiguration().callerCadNativeAdOrder[adOrderIndex]
            CardLogger.log("loadNativeAd: Processing Ad Type: $adType")

            when (adType) {
                "url" -> {
                    CardLogger.log("URL-Based Native Ad Config Enabled: ${getCallerCadConfiguration().callerCadCustomPredesignNativeEnable}")
                    if (getCallerCadConfiguration().callerCadCustomPredesignNativeEnable) {
                        // Spaces are removed and the literal text "null" counts as empty, so a URL
                        // of "  " or "null" moves on to the next type.
                        val removeSpaceFromUrl = getCallerCadConfiguration().callerCadCustomPredesignNativeUrl.replace(" ", "")
                        if (removeSpaceFromUrl.isNotEmpty()&& removeSpaceFromUrl != "null") {
                            EventBus.getDefault().post(MessageEvent("show_load_url_native_ad"))
                            CardLogger.log("URL-Based Native Ad Event Posted")
                        } else {
                            CardLogger.log("URL-Based Native Ad URL is Empty. Moving to Next Ad Type.")
                            adOrderIndex++
                            loadNextNativeAd()
                        }
                    } else {
                        CardLogger.log("URL-Based Native Ads Disabled. Skipping.")
                        adOrderIndex++
                        loadNextNativeAd()
                    }
                }

                "custom" -> {
                    CardLogger.log("Custom Native Ad Config Enabled: ${getCallerCadConfiguration().callerCadCustomNativeEnable}")
                    if (getCallerCadConfiguration().callerCadCustomNativeEnable) {
                        if(getCallerCadConfiguration().callerCadCustomNativeValues.size>0) {
                            val removeSpaceFromImageTitle = getCallerCadConfiguration().callerCadCustomNativeValues
                                .get(0).appTitle.replace(" ", "")
                            val removeSpaceFromImageUrl = getCallerCadConfiguration().callerCadCustomNativeValues
                                .get(0).appUrl.replace(" ", "")
                            // Both the title and the app URL of the first entry must be non-empty
                            // and not the text "null" after spaces are removed; only then is the
                            // custom event posted.
                            if (removeSpaceFromImageTitle.isNotEmpty() && removeSpaceFromImageTitle != "null" && removeSpaceFromImageUrl != "null" && removeSpaceFromImageUrl.isNotEmpty()) {
                                EventBus.getDefault().post(MessageEvent("show_custom_native_ad"))
                                CardLogger.log("Custom Native Ad Event Posted")
                            } else {
                                CardLogger.log("Custom Native Values are Empty. Moving to Next Ad Type.")
                                adOrderIndex++
                                loadNextNativeAd()
                            }
                        }
                        else{
                            CardLogger.log("Custom Native Values are Empty. Moving to Next Ad Type.")
                            adOrderIndex++
                            loadNextNativeAd()
                        }

                    } else {
                        CardLogger.log("Custom Native Ads Disabled. Skipping.")
                        adOrderIndex++
                        loadNextNativeAd()
                    }
                }

                "suggest" -> {
                    CardLogger.log("Suggestion Native Ad Config Enabled: ${getCallerCadConfiguration().callerCadCustomSuggestionNativeEnable}")
                    if (getCallerCadConfiguration().callerCadCustomSuggestionNativeEnable) {
                        if(getCallerCadConfiguration().callerCadCustomSuggestionAppsDetails.isNotEmpty()) {
                            EventBus.getDefault().post(MessageEvent("show_suggest_apps_native_ad"))
                            CardLogger.log("Suggestion Native Ad Event Posted")
                        } else {
                            CardLogger.log("Suggestion Native Ad Details are Empty. Moving to Next Ad Type.")
                            adOrderIndex++
                            loadNextNativeAd()
                        }
                    } else {
                        CardLogger.log("Suggestion Native Ads Disabled. Skipping.")
                        adOrderIndex++
                        loadNextNativeAd()
                    }
                }

                else -> {
                    CardLogger.log("Unknown Ad Type: $adType. Skipping.")
                    // Any order value other than "url", "custom" or "suggest" is skipped the same
                    // way.
                    adOrderIndex++
                    loadNextNativeAd()
                }
            }
        }

        // Logged by every nested call that passes the enabled check, so one chain logs Exit once
        // per level it recursed through.
        CardLogger.log("loadNativeAd: Exit")
    }

    /**
     * Starts this package's launcher intent. setFlags replaces any flags it carried with
     * CLEAR_TOP, and CLEAR_TASK plus NEW_TASK are then added, so the launcher activity opens in a
     * cleared task. This screen then finishes. Exceptions are logged and the screen stays.
     */
    fun restartApp() {
        try {
            val launchIntent = packageManager.getLaunchIntentForPackage(application.packageName)
            launchIntent?.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            launchIntent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            launchIntent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(launchIntent)
            finish()
        } catch (e: Exception) {
            Log.e("Exception", "" + e.message)
        }
    }



    /**
     * Tells the service to stop before unbinding while the binder is still valid. When the
     * connection never completed, adLoadingService is null and only the unbind runs.
     */
    fun unbindAdService() {
        if (serviceBound) {
            adLoadingService?.handleAction(
                ServiceAction.STOP_ACTION)
            unbindService(serviceConnection)
        }
    }
}
