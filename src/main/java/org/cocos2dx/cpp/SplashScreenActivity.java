/*
 * Runs the splash screen that gates entry to the game and downloads the "common" module before
 * leaving. A 2-second poll waits until the splash banner, a country request and a
 * play-interstitial request have all been attempted, then replaces the loading animation with the
 * play button. Pressing play shows the interstitial if it is loaded and calls downloadAssetPack
 * once the ad closes or fails, or at once if no ad is ready. downloadAssetPack starts a
 * split-install session and a stall watchdog. The listener drives the progress bar and, once the
 * module is installed, refreshes the Cocos2dx asset manager and opens CountrySelectionActivity.
 * Most state is held in static fields that other classes read and set.
 */
package org.cocos2dx.cpp;

import res.R;


import ads.AppLogger;
import ads.BannerAd;
import ads.BannerAdLoadListener;
import ads.FullScreenAdCallback;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.google.android.play.core.splitinstall.SplitInstallRequest;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;

import java.io.IOException;
import java.util.List;
import java.util.Set;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxReflectionHelper;

/**
 * Splash screen.
 * - Toggles visibility of: startgif, tryagaingif, playbutton, downloadpopup, nointernetimage, iconsplash, app_title.
 * - Downloads the asset pack "common" through the install manager.
 * - "Try Again" simply retries the same request.
 */
public class SplashScreenActivity extends BaseSplashActivity {

    /**
     * Module name that is checked against getInstalledModules and added to the install request
     * only when it is missing.
     */
    private static final String ASSET_PACK_NAME = "common";
    /**
     * The views are static so static helpers such as FailDownload, Download and
     * checkforalladRequest can toggle them. They are assigned in onCreate, and those helpers
     * expect onCreate to have run first.
     */
    public static ImageView startgif, playbutton;
    public static ConstraintLayout nointernetimage;
    public static RelativeLayout downloadpopup;
    public static TextView app_title;
    public static ImageView iconsplash;

    public static ImageView tryagaingif;
    private static ImageView tryagainbtn;

    public static TextView tvPercentage;
    public static Activity activity_splash;
    public static String json;
    /**
     * Stays 30 until getSupportedFPS sets it to 30 or 60. FPSgetInCpp returns it.
     */
    public static float fpscount = 30;

    /**
     * Set to true by every call to getassetspathtocpp.
     */
    public static boolean activityfinish;
    /**
     * Null until the INSTALLED state sets it to "jordan". getassetspathtocpp returns it.
     */
    public static String mokshpath;
    /**
     * downloadedBytes is written by each DOWNLOADING update and read by the watchdog.
     * DownloadCounter overwrites prevdownloadedBytes with -1, so its starting value of 10 matters
     * only before the first watchdog runs.
     */
    private static long downloadedBytes = 00, prevdownloadedBytes = 10;
    private Runnable counterRunnable;
    /**
     * Request codes that tell callbacks apart. The confirmation code goes to
     * startConfirmationDialogForResult; the permission codes are matched in
     * onRequestPermissionsResult; the overlay code is matched in onActivityResult.
     */
    private static final int CONFIRMATION_REQUEST_CODE = 1;
    private static final int PHONE_STATE_PERMISSION_REQUEST_CODE = 101;
    private static final int OVERLAY_PERMISSION_REQUEST_CODE = 102;
    private static final int NOTIFICATION_PERMISSION_REQUEST_CODE = 103;

    /**
     * Stays true until startInstall succeeds. While it is true, watchdog ticks skip the stall
     * check but still reschedule themselves.
     */
    private static Boolean isCounterPaused = true;   // pause/resume download watchdog
    /**
     * Static, so it stays true for any later instance in the same process. startNextActivity
     * therefore launches the next screen at most once per process.
     */
    private static boolean startactivity = false;

    private Handler handler;
    Handler bannerhandler;
    public static ProgressBar progressBar;

    public static BannerAd gameAdzoneSplashBanner;
    /**
     * isbannerSplashRequested becomes true when a banner load finishes either way.
     * isSplashBannerLoaded becomes true only on success and is cleared again when banneradshow
     * places the banner.
     */
    public static Boolean isbannerSplashRequested=false,isSplashBannerLoaded=false;
    private static FrameLayout bannerContainerView;

    /**
     * Converts the container width to dp for an anchored adaptive banner. A container that has not
     * been laid out reports width 0, so the screen width is used instead. For example, 1080 px at
     * density 2.75 gives 392 dp.
     */
    private static AdSize getAdSize() {
        Display display = activity_splash.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = bannerContainerView.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity_splash, adWidth);

    }

    /**
     * Clears isSplashBannerLoaded before placing the view, so the repeated 2-second poll adds each
     * loaded banner only once. removeAllViews drops any earlier banner from the shared container
     * first. The ad callbacks take no action.
     */
    public static void banneradshow() {
        Log.d("JORDANNNNNN", "banneradshow");
        if (isSplashBannerLoaded) {
            isSplashBannerLoaded = false;
            AppActivity.splashscreenbannerad.removeAllViews();
            AppActivity.splashscreenbannerad.addView(gameAdzoneSplashBanner.getAdView(new FullScreenAdCallback() {
                @Override
                public void onAdShowed() {

                }

                @Override
                public void onAdDismissed() {

                }

                @Override
                public void onAdFailedToShow(AdError adError) {

                }

                @Override
                public void onAdImpression() {

                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onPaidEvent(AdValue adValue) {

                }
            }));
        }

    }


    /**
     * Shows the play button only when all three ad and country requests have been attempted. The
     * null checks let this static method be called before onCreate has set the activity or its
     * views.
     */
    public static void checkforalladRequest() {
        if (isbannerSplashRequested && CountrySelectionActivity.isrequestcountry && AppActivity.isplayinterrequested) {

            Log.d("JORDANNNNNN", "banneradshow2222");
            if (activity_splash != null) {
                if (startgif != null && playbutton != null) {
                    startgif.setVisibility(View.GONE);
                    playbutton.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Receives install-state updates from the manager. It is registered in onCreate, and the
     * completion branch and onDestroy unregister it.
     */
    private final SplitInstallStateUpdatedListener listener = new SplitInstallStateUpdatedListener() {
        @Override
        public void onStateUpdate(SplitInstallSessionState state) {
            onInstallStateUpdate(state);
        }

        // Handles every session update. Any status without a case here, such as a failure or a
        // cancellation, does nothing, so a stalled session is then caught only by the watchdog.
        public void onInstallStateUpdate(SplitInstallSessionState state) {
            List<String> names = state.moduleNames();
            int n = names.size();
            int status = state.status();
            switch (status) {
                // Large downloads can require user approval, so the session's confirmation dialog
                // is launched. A SendIntentException is ignored, which leaves the session waiting.
                case SplitInstallSessionStatus.REQUIRES_USER_CONFIRMATION:
                    try {
                        manager.startConfirmationDialogForResult(state, SplashScreenActivity.this, CONFIRMATION_REQUEST_CODE);
                    } catch (IntentSender.SendIntentException ignored) {
                    }
                    break;
                // During installation the byte count no longer changes, so the watchdog is stopped
                // here; otherwise its next tick would count the pause as a stall and show the
                // failure screen.
                case SplitInstallSessionStatus.INSTALLING:
                    StopCounter();
                    break;
                case SplitInstallSessionStatus.DOWNLOADING:
                    // The percentage is computed in floating point and then truncated. For
                    // example, 30,000,000 of 120,000,000 bytes gives 25.0, shown as "25%".
                    float totalBytesToDownload = state.totalBytesToDownload();
                    downloadedBytes = state.bytesDownloaded();
                    int downloadedPercent = (int) (downloadedBytes * 100.0 / totalBytesToDownload);
                    // Once every byte has arrived, no further progress will come, so the watchdog
                    // is stopped before the installing phase starts.
                    if (downloadedPercent == 100) {
                        StopCounter();
                    }
                    tvPercentage.setText(downloadedPercent + "%");
                    progressBar.setProgress(downloadedPercent);
                    break;
                // Unregisters first so later updates cannot launch anything again. A fresh
                // AssetManager is then taken from the application context after the install, so
                // later reads such as checkimage go through it.
                case SplitInstallSessionStatus.INSTALLED:
                    StopCounter();
                    manager.unregisterListener(listener);
                    if (Cocos2dxHelper.sAssetManager != null) {
                        Cocos2dxHelper.sAssetManager = null;
                    }
                    Cocos2dxHelper.sAssetManager = getApplicationContext().getAssets();
                    mokshpath = "jordan";
                    Log.d("CheckImage", "Starting next activity...");
                    startNextActivity();
                    break;
            }


        }
    };

    public static float FPSgetInCpp() {
        return fpscount;
    }

    private static void FPS(int value) {
        fpscount = value;
    }

    /**
     * getAlternativeRefreshRates exists only from Android 12 (API 31), so older versions always
     * choose 30. A mode with two or more alternative rates, for example {90, 120}, gives 60. Each
     * choice is also logged as an analytics event.
     */
    public static void getSupportedFPS(Activity activity) {
        int apiVersion = Build.VERSION.SDK_INT;
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Display.Mode mode = display.getMode();
        if (apiVersion >= Build.VERSION_CODES.S) {
            int range = mode.getAlternativeRefreshRates().length;
            if (range > 1) {
                AppActivity.firebaseEventForUninstall("60");

                FPS(60);
            } else {
                AppActivity.firebaseEventForUninstall("30");

                FPS(30);
            }
        } else {
            AppActivity.firebaseEventForUninstall("30");
            FPS(30);
        }
    }

    /**
     * Error screen shown after a startInstall failure or a stalled tick. It hides the splash and
     * download views and leaves the Try Again button as the only way forward.
     */
    public static void FailDownload() {
        nointernetimage.setVisibility(View.VISIBLE);
        tryagainbtn.setVisibility(View.VISIBLE);
        tryagaingif.setVisibility(View.GONE);
        iconsplash.setVisibility(View.GONE);
        playbutton.setVisibility(View.GONE);
        app_title.setVisibility(View.GONE);
        downloadpopup.setVisibility(View.GONE);
    }

    /**
     * Swaps the splash content for the progress popup. It leaves the Try Again views as they are,
     * and the Try Again handler hides those itself.
     */
    public static void Download() {
        nointernetimage.setVisibility(View.GONE);
        iconsplash.setVisibility(View.GONE);
        playbutton.setVisibility(View.GONE);
        app_title.setVisibility(View.GONE);
        downloadpopup.setVisibility(View.VISIBLE);
    }

    /**
     * Also sets activityfinish on each call. It returns null if the install has not completed yet.
     */
    public static String getassetspathtocpp() {
        activityfinish = true;
        return mokshpath;
    }

    /**
     * Reads the ad unit id from remote config. Both callbacks set isbannerSplashRequested, so the
     * gate in checkforalladRequest still opens when the banner fails to load.
     */
    public static void loadBanner(Activity activity) {
        String bannerId = AppActivity.mFirebaseRemoteConfig.getString("PetDoctor_splash_Banner");
        gameAdzoneSplashBanner = new BannerAd(bannerId, activity, new BannerAdLoadListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                isbannerSplashRequested = true;
                Log.d("SplashScreenActivity Banner", "Failled");
            }

            @Override
            public void onAdLoaded() {
                isSplashBannerLoaded = isbannerSplashRequested = true;
                Log.d("SplashScreenActivity Banner", "OnLoaded");
            }
        });
    }

    /**
     * Created in onCreate, before downloadAssetPack or the listener can use it.
     */
    private SplitInstallManager manager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        hideVirtualButton();
        // Must be set before the Firebase and Glide calls below, which take activity_splash as
        // their context.
        activity_splash = this;
        isCounterPaused = true;
        handler = new Handler(Looper.getMainLooper());
        // Init core views
        AppActivity.mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity_splash);
        tryagaingif = findViewById(R.id.tryagaingif);
        startgif = findViewById(R.id.startgif2);
        playbutton = findViewById(R.id.playbutton);
        nointernetimage = findViewById(R.id.nointernetimage);
        iconsplash = findViewById(R.id.iconsplash);
        app_title = findViewById(R.id.app_title);
        downloadpopup = findViewById(R.id.downloadpopup);
        progressBar = findViewById(R.id.progressbar);
        tvPercentage = findViewById(R.id.tvPercentage);
        tryagainbtn = findViewById(R.id.tryagainbtn);
        // Gives the Try Again button a negative top margin from the dimension resource. The value
        // is truncated to an int before it is negated, so 24.6 px becomes -24.
        ConstraintLayout.LayoutParams tryagaingifLayoutParams = (ConstraintLayout.LayoutParams) tryagainbtn.getLayoutParams();
        tryagaingifLayoutParams.topMargin = (int) (getResources().getDimension(R.dimen.try_again_offset)) * -1;
        tryagainbtn.setLayoutParams(tryagaingifLayoutParams);


        // Plays the loading animation until checkforalladRequest swaps it for the play button.
        Glide.with(activity_splash).asGif().load(R.drawable.loading_gif).into(startgif);

        // The banner view is owned by AppActivity and reused. The container is cleared before the
        // view is attached.
        bannerContainerView = findViewById(R.id.banner_ad_view_container);
        bannerContainerView.removeAllViews();
        bannerContainerView.addView(AppActivity.splashscreenbannerad);
        playbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Show the play interstitial if it is ready, then start the download
                if (AppActivity.gameAdZoneplaybuttonInterstitial.isLoaded()) {
                    AppActivity.gameAdZoneplaybuttonInterstitial.show(activity_splash, new FullScreenAdCallback() {
                        @Override
                        public void onAdShowed() {

                        }

                        @Override
                        public void onAdDismissed() {
                            downloadAssetPack();
                        }

                        @Override
                        public void onAdFailedToShow(AdError adError) {
downloadAssetPack();
                        }

                        @Override
                        public void onAdImpression() {

                        }

                        @Override
                        public void onAdClicked() {

                        }

                        @Override
                        public void onPaidEvent(AdValue adValue) {

                        }
                    });
                } else {
                    downloadAssetPack();
                }


            }
        });


// Hook UI actions
        tryagainbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Try Again → hide “Try Again” and retry same download
                tryagainbtn.setVisibility(View.GONE);
                // Shows the loading animation for 3 seconds before the retry. The handler is
                // created on the main thread and so posts to the main looper.
                tryagaingif.setVisibility(View.VISIBLE);
                ConstraintLayout.LayoutParams tryagaingifLayoutParams = (ConstraintLayout.LayoutParams) tryagaingif.getLayoutParams();
                tryagaingifLayoutParams.topMargin = (int) (getResources().getDimension(R.dimen.try_again_offset)) * -1;
                tryagaingif.setLayoutParams(tryagaingifLayoutParams);

                Glide.with(activity_splash).asGif().load(R.drawable.loading_gif).into(tryagaingif);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tryagaingif.setVisibility(View.GONE);
                        downloadAssetPack();
                    }
                }, 3000); // 3000 ms = 3 seconds
            }
        });
        // The listener must be registered before any install starts, or early state updates would
        // be missed.
        manager = SplitInstallManagerFactory.create(this);
        // Attach listener to process download lifecycle
        manager.registerListener(listener);
        getSupportedFPS(this);
        // Permission prompts are chained one after another. The phone-state request follows the
        // notification result, or runs directly when the notification prompt is not shown.
        if (AdPlacementConfigController.isNotificationPermissionVisible) {
            requestNotificationPermission();
        } else {
            if (AdPlacementConfigController.isPhoneStatePermissionVisible) {
                requestPhoneStatePermission();
            }
        }


        // Polls every 2 seconds. It places the banner once its request has finished and stops
        // posting only after all three requests have been attempted and the play button has been
        // shown.
        bannerhandler = new Handler();
        // Use postDelayed to delay the execution by 2000 milliseconds (2 seconds)
        bannerhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Code to be executed after the delay
                AppLogger.log("SplashScreenActivity" + " " + "bannerhandler", "bannerhandler");
                if (isbannerSplashRequested) {
                    banneradshow();
                }
                if (isbannerSplashRequested && CountrySelectionActivity.isrequestcountry && AppActivity.isplayinterrequested) {
                    checkforalladRequest();
                } else {
// Re-run the code after 2000 milliseconds
                    bannerhandler.postDelayed(this, 2000);
                }
            }
        }, 2000); // 2000 milliseconds = 2 seconds


    }

    /**
     * POST_NOTIFICATIONS is a runtime permission only from Android 13. On older versions, or when
     * notifications are already on, the flow goes straight to the phone-state request.
     */
    private void requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.POST_NOTIFICATIONS},
                        NOTIFICATION_PERMISSION_REQUEST_CODE
                );
            } else {
                // Notifications are already enabled
                if (AdPlacementConfigController.isPhoneStatePermissionVisible) {
                    requestPhoneStatePermission();
                }
            }
        } else {
            // No runtime notification permission on older versions
            if (AdPlacementConfigController.isPhoneStatePermissionVisible) {
                requestPhoneStatePermission();
            }
        }
    }

    /**
     * An empty grantResults, as happens when the dialog is dismissed, counts as denied. A
     * notification denial does not continue to the phone-state request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == NOTIFICATION_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Notification permission granted, proceed with your logic
                AppActivity.firebaseEventForUninstall("NotificationPermissionGranted");

                if (AdPlacementConfigController.isPhoneStatePermissionVisible) {
                    requestPhoneStatePermission();
                }
            } else {
                // Notification permission denied, handle accordingly
                AppActivity.firebaseEventForUninstall("NotificationPermissionDenied");


            }
        } else if (requestCode == PHONE_STATE_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Phone state permission granted, proceed with your logic
                AppActivity.firebaseEventForUninstall("PhoneStatePermissionGranted");
            } else {
                // Phone state permission denied, handle accordingly
                AppActivity.firebaseEventForUninstall("PhoneStatePermissionDenied");

            }
        }
    }

    /**
     * Overlay access is granted on a system settings screen rather than through a runtime dialog,
     * so the result is checked again in onActivityResult.
     */
    private void requestOverlayPermission() {
        if (!Settings.canDrawOverlays(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            startActivityForResult(intent, OVERLAY_PERMISSION_REQUEST_CODE);
        } else {
            // Permission already granted
            showPermissionGrantedMessage();
        }
    }

    private void showPermissionGrantedMessage() {
    }


    /**
     * Prompts only when READ_PHONE_STATE is not already granted. The answer arrives in
     * onRequestPermissionsResult.
     */
    private void requestPhoneStatePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    PHONE_STATE_PERMISSION_REQUEST_CODE
            );

        }
    }


    /**
     * Shows the progress popup before the request is sent. Success here means only that the
     * session started, so the watchdog then takes over stall detection; a failure shows the error
     * screen at once.
     */
    private void downloadAssetPack() {
        Download();
        SplitInstallRequest request;
        SplitInstallRequest.Builder builder = SplitInstallRequest.newBuilder();

        // Get the current list of installed modules
        Set<String> installedModules = manager.getInstalledModules();

        // Add "common" if it's not already installed
        if (!installedModules.contains(ASSET_PACK_NAME)) {
            builder.addModule(ASSET_PACK_NAME);
        }

        request = builder.build();

        manager.startInstall(request)
                .addOnSuccessListener(sessionId -> {
                    // Start watching the download for stalls
                    isCounterPaused = false;
                    DownloadCounter();
                })
                .addOnFailureListener(e -> {
                    FailDownload();
                });
    }


    /**
     * The guard stops a second INSTALLED update from opening CountrySelectionActivity twice. The
     * splash activity finishes so it is not left on the back stack.
     */
    public void startNextActivity() {
        if (!startactivity) {
            Log.d("AfterPlayButtonAdPlacementController", "nextactivity");
            startactivity = true;
            Log.d("AfterPlayButtonAdPlacementController", "nextactivity2222");

            Intent intent = new Intent(activity_splash, CountrySelectionActivity.class);
            startActivity(intent);
            activity_splash.finish();
        }
    }


    /**
     * Handles only the overlay request code and re-checks the permission directly, because the
     * settings screen returns no grant result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == OVERLAY_PERMISSION_REQUEST_CODE) {
            // Check whether the user granted the overlay permission
            if (Settings.canDrawOverlays(this)) {
                showPermissionGrantedMessage();
            }
        }

    }

    /**
     * Back navigation is blocked during the splash and download.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Unregisters the listener in case the activity is destroyed before the INSTALLED branch has
     * done so.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        manager.unregisterListener(listener);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Returns true when "common.png" can be opened through the current
     * Cocos2dxHelper.sAssetManager. An IOException means the asset is missing and gives false.
     */
    public static boolean checkimage() {
        try {
            Cocos2dxHelper.sAssetManager.open("common.png").close();
            Log.e("SSSS", "YESSSSS");

            return true;
        } catch (IOException e) {
            Log.e("SSSS", "NOOOOO");
            return false;

        }
    }

    /**
     * Runs one tick straight away and then one every six seconds. If a tick finds downloadedBytes
     * unchanged since the previous tick, it shows the failure screen. A watchdog already running
     * is stopped first, so a retry leaves only one.
     */
    public void DownloadCounter() {
        // Example: a tick records 5,000,000 bytes; if the next tick, 6 seconds later, still sees
        // 5,000,000, FailDownload runs.
        StopCounter();
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        prevdownloadedBytes = -1;
        counterRunnable = new Runnable() {
            @Override
            public void run() {
                if (!isCounterPaused) {
                    // prevdownloadedBytes is reset to -1 when the watchdog starts, so the first
                    // tick of each download never counts as a stall.
                    if (downloadedBytes == prevdownloadedBytes) {
                        FailDownload();
                    }

                    prevdownloadedBytes = downloadedBytes;
                }
// Re-run the code after 6000 milliseconds (6 seconds)
                handler.postDelayed(this, 6000);


            }
        };

// Start the delayed execution
        handler.post(counterRunnable);

    }

    /**
     * Clearing counterRunnable makes repeated calls do nothing, as happens when both the 100% and
     * INSTALLING states stop the watchdog.
     */
    public void StopCounter() {
        if (handler != null && counterRunnable != null) {
            handler.removeCallbacks(counterRunnable);
            counterRunnable = null;
        }

    }

    /**
     * Looks up each immersive-mode flag on View by reflection, combines them with bitwise OR and
     * calls setSystemUiVisibility on the decor view. A NullPointerException from any lookup is
     * swallowed, which leaves the system bars visible.
     */
    protected void hideVirtualButton() {

        try {
            Object value = Cocos2dxReflectionHelper.invokeInstanceMethod(
                    getWindow().getDecorView(),
                    "setSystemUiVisibility",
                    new Class[]{Integer.TYPE},
                    new Object[]{((Integer) Cocos2dxReflectionHelper.
                            getConstantValue(
                                    View.class,
                                    "SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION")).intValue()
                            |
                            ((Integer) Cocos2dxReflectionHelper.
                                    getConstantValue(
                                            View.class,
                                            "SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN")).intValue()
                            |
                            ((Integer) Cocos2dxReflectionHelper.
                                    getConstantValue(
                                            View.class,
                                            "SYSTEM_UI_FLAG_HIDE_NAVIGATION")).intValue()
                            |
                            ((Integer) Cocos2dxReflectionHelper.
                                    getConstantValue(
                                            View.class,
                                            "SYSTEM_UI_FLAG_FULLSCREEN")).intValue()
                            |
                            ((Integer) Cocos2dxReflectionHelper.
                                    getConstantValue(
                                            View.class,
                                            "SYSTEM_UI_FLAG_IMMERSIVE_STICKY")).intValue()
                            |
                            ((Integer) Cocos2dxReflectionHelper.
                                    getConstantValue(
                                            View.class,
                                            "SYSTEM_UI_FLAG_LAYOUT_STABLE")).intValue()});


        } catch (NullPointerException e) {
        }

    }
}
