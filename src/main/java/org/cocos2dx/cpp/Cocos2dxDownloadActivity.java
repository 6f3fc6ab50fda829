/*
 * Runs a full-screen download screen that installs one on-demand Play module, picked from
 * assetPackName by levelNo, and shows its progress or the reason it failed. onCreate binds the
 * views and calls downloadAssetPack, which registers the shared listener and sends the install
 * request. The listener moves the progress bar up to 75% while bytes arrive. On install it
 * refreshes the Cocos2dxHelper asset manager, animates the bar to 95% and finishes the activity.
 * Failures unregister the listener, clear isrunning and show one of the localized error popups,
 * whose retry button calls downloadAssetPack again after a three-second animation. Static fields
 * such as isdownloaded, levelNo and the activity reference are shared with code outside the
 * instance, and a banner container held by AppActivity is moved into this screen's ad slot.
 */
package org.cocos2dx.cpp;

import res.R;
import ads.BannerAd;
import ads.BannerAdLoadListener;
import ads.FullScreenAdCallback;


import android.app.Activity;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;

import com.google.android.play.core.splitinstall.SplitInstallException;
import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.google.android.play.core.splitinstall.SplitInstallRequest;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;
import com.google.android.play.core.splitinstall.model.SplitInstallErrorCode;
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;

import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxReflectionHelper;

/**
 * The download state lives in fields shared by the listener, the retry button and the static
 * accessors. The static ones outlive each instance, which is why onCreate resets isdownloaded
 * every time the screen opens.
 */
public class Cocos2dxDownloadActivity extends Activity {

    /**
     * Sent with the Play confirmation dialog so that its result can be told apart from other
     * activity results.
     */
    private static final int CONFIRMATION_REQUEST_CODE = 1;

	/**
	 * Pack names indexed by levelNo, so valid indexes run from 0 to 7. The same name is the module
	 * that gets installed and, with .png appended, the asset that checkimage probes.
	 */
	public static String[] assetPackName = new String[]{"common", "PandaView", "RabbitView", "LionView", "PenguinView", "TurtleView", "ElephantView", "GiraffeView"};

    /**
     * Points at the most recently created instance. The listener, the retry button's Glide call
     * and the banner callback reach the activity through this field rather than through an outer
     * this.
     */
    private static Activity cocos2dxDownloadactivity;

    private RelativeLayout nointernetlayout;
    private ImageView nointernetpopup_image;
    private ImageView tryagainbtn;
    private ImageView tryagaingif;


    private RelativeLayout downloadpopuplayout;
    private TextView errortext;

    private ProgressBar progressBar;
    private TextView percentage;

    /**
     * Last percentage written by the post-install animation. It is static, so it keeps its value
     * after the activity finishes.
     */
    private static int progress;
    /**
     * Megabyte figures placed into the storage and memory error messages. Both start at 0 and are
     * shown exactly as they stand.
     */
    private int isstorageless=0,ismemoryless=0;
    /**
     * Set while a request has the listener registered. downloadAssetPack returns early while it is
     * true, so a second call cannot register the listener twice or start a second request.
     */
    private boolean isrunning=false;

    /**
     * Starts true, so the stall counter makes no comparisons until a retry clears it. The retry
     * button sets it back to true for the three seconds of its animation.
     */
    private static Boolean isCounterPaused= true;
    /**
     * Byte counts compared by the stall counter on each three-second tick. Equal values on a tick
     * count as no progress.
     */
    private static long downloadedBytes=0,prevdownloadedBytes=0;
    private Handler handler;
    private Runnable counterRunnable;

    /**
     * Index into assetPackName for the pack this screen downloads. It is read both in onCreate and
     * by each retry, so a change between the two picks a different pack.
     */
    public static int levelNo = 0;
    /**
     * Set to true only in the INSTALLED branch. It is read through
     * isdownloadedcheckingboolfunction and cleared by changebool or onCreate.
     */
    private static boolean isdownloaded =false;
    private static String TAG = "Mokshcocos2dxdownload";
    private static int adplacementrequestno=1;

    /**
     * Recreated on every downloadAssetPack call that gets past the isrunning guard. The listener
     * always unregisters from whichever instance is current.
     */
    private SplitInstallManager splitmanager;
    /**
     * One listener instance is shared by every request, so register and unregister calls always
     * refer to the same object.
     */
    private SplitInstallStateUpdatedListener listener = new SplitInstallStateUpdatedListener() {
        @Override
        public void onStateUpdate(SplitInstallSessionState state) {
            onInstallStateUpdate(state);
        }

        public void onInstallStateUpdate(SplitInstallSessionState state) {
            int numSessions = state.moduleNames().size();
            final int status = state.status();
            // States not listed here fall to default and leave the screen unchanged.
            switch (status) {
                case SplitInstallSessionStatus.DOWNLOADING:
                    // Called on every progress update. It also hides any error popup left over
                    // from an earlier attempt.
                    Download();
                    isrunning = true;
                    // Scale the reported ratio into 0–75 so the last quarter of the bar is left
                    // for the completion countdown. With 40 bytes downloaded of 80: 40 ×
                    // 100 / 80 = 50, then 50 × 75 / 100 = 37 after integer division.
                    int downloadProgress = (int) ((float) state.bytesDownloaded() * 100.0 / (float) state.totalBytesToDownload());
                    downloadProgress = downloadProgress * 75 / 100;
                    percentage.setText(downloadProgress + "%");
                    progressBar.setProgress(downloadProgress);
                    break;
                case SplitInstallSessionStatus.INSTALLED:
                    // Jumps straight to 75%, the top of the download range, even if the last
                    // DOWNLOADING update reported less.
                    percentage.setText("75%");
                    progressBar.setProgress(75);
                    // Swaps the engine's shared AssetManager for one taken fresh from the
                    // application context. checkimage reads assets through this field.
                    if (Cocos2dxHelper.sAssetManager != null) {
                        Cocos2dxHelper.sAssetManager = null;
                    }
                    Cocos2dxHelper.sAssetManager = getApplicationContext().getAssets();
                    // unregisterListener(listener) is called at every point where isrunning returns to
                    // false. downloadAssetPack calls registerListener(listener) just before setting
                    // it true, so keep the two paired when adding new exit paths.
                    splitmanager.unregisterListener(listener);
                    isrunning = false;
                    isdownloaded =true;

                    // The first tick runs after 1000 ms and each later tick after
                    // downloadScreenAdTime/4 ms, adding 5 each time. Starting at 75 the bar shows
                    // 80, 85, 90 and then 95. Because 95 ≥ 94 the activity then finishes, so the
                    // screen stays open for 1000 + 3 × downloadScreenAdTime/4 ms after install.
                    final Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progress = progressBar.getProgress();
                            progress=progress+5;
                            percentage.setText(progress+"%");
                            progressBar.setProgress(progressBar.getProgress() + 5);
                            // From 75 in steps of 5, the first value at or above 94 is 95, so the
                            // loop ends right after the step past 90.
                            if(progressBar.getProgress()>=94){
                                mainHandler.removeCallbacks(this);
                                finish();
                            }else {
                                mainHandler.postDelayed(this, AdPlacementConfigController.downloadScreenAdTime/4);
                            }
                        }
                    }, 1000);
                    break;

                case SplitInstallSessionStatus.REQUIRES_USER_CONFIRMATION:
                    // If the confirmation cannot be shown, the request ends as a failed one does.
                    try {
                        // Passes the static activity reference so the Play library can show its
                        // dialog over this screen. Whatever the user chooses comes back as further
                        // state updates to this listener.
                        splitmanager.startConfirmationDialogForResult(state, cocos2dxDownloadactivity, CONFIRMATION_REQUEST_CODE);
                    } catch (IntentSender.SendIntentException e) {
                        splitmanager.unregisterListener(listener);
                        UnknownError();
                        isrunning = false;
                    }
                    break;
                case SplitInstallSessionStatus.CANCELED: // as when the user declines the confirmation
                // Handled exactly like CANCELED. The listener is removed before the error popup is
                // shown, so later updates from the dead session are not received.
                case SplitInstallSessionStatus.FAILED:
                    splitmanager.unregisterListener(listener);
                    UnknownError();
                    isrunning = false;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The body is left empty, so the back key skips the Activity default, which would finish the
     * screen while the download is still running.
     */
    @Override
    public void onBackPressed() {

    }


    /**
     * Returns true when the asset named after the current pack plus .png can be opened, and closes
     * it at once. Only IOException is caught, so a null sAssetManager or a levelNo outside 0 to 7
     * throws out of the method.
     */
    public static boolean checkimage(){
        try {
            Cocos2dxHelper.sAssetManager.open(assetPackName[Cocos2dxDownloadActivity.levelNo] + ".png").close();
            Log.e("SSSS","YESSSSS");
            return true;
        } catch (IOException e) {
            Log.e("SSSS","NOOOOO");
            return false;
        }
    }


        private void showad() {
    }


	private void downloadAssetPack(String assetPackName) {
		// Shows the progress popup before the guard, so a call made while a request is already
		// running still brings the progress view back.
		Download();
		if (isrunning==true){
            return;
        }
        // Registering before startInstall lets the listener receive the session's updates from the
        // very first one.
        splitmanager= SplitInstallManagerFactory.create(getApplicationContext());
        splitmanager.registerListener(listener);
        isrunning=true;

        SplitInstallRequest.Builder builder = SplitInstallRequest.newBuilder();
        // The pack name goes into the request only when the installed modules do not already contain
        // it. Otherwise the request is built with no name added.
        if (!this.splitmanager.getInstalledModules().contains(assetPackName)) {
            builder.addModule(assetPackName);
        }
        final SplitInstallRequest moduleRequest = builder.build();
        // The success callback only means the request was accepted. Progress and completion arrive
        // through the state listener, so this callback just keeps the progress popup visible.
        this.splitmanager.startInstall(moduleRequest).addOnSuccessListener(result -> {
                Download();
        }).addOnFailureListener(exception -> {
                // Clears the guard and removes the listener before any popup is shown, so the
                // retry button can start a fresh request.
                isrunning=false;
                splitmanager.unregisterListener(listener);
                // Only codes from SplitInstallException are examined. INSUFFICIENT_STORAGE shows the
                // storage screen, NETWORK_ERROR the no-internet screen, and every other listed code
                // the generic error. An unlisted code shows no screen at all. Any other exception
                // type is reported as no internet.
                if(exception instanceof SplitInstallException){
                    switch (((SplitInstallException)exception).getErrorCode()) {
                        case SplitInstallErrorCode.INTERNAL_ERROR:
                            UnknownError();
                            break;
                        case SplitInstallErrorCode.APP_NOT_OWNED:
                            UnknownError();

                            break;
                        case SplitInstallErrorCode.PLAY_STORE_NOT_FOUND:
                            UnknownError();

                            break;
                        case SplitInstallErrorCode.SPLITCOMPAT_COPY_ERROR:
                            UnknownError();

                            break;
                        case SplitInstallErrorCode.SPLITCOMPAT_EMULATION_ERROR:
                            UnknownError();

                            break;
                        case SplitInstallErrorCode.SPLITCOMPAT_VERIFICATION_ERROR:
                            UnknownError();

                            break;
                        case SplitInstallErrorCode.INSUFFICIENT_STORAGE:
                            NoSpaceLeft();

                            break;
                        case SplitInstallErrorCode.SERVICE_DIED:
                            UnknownError();
                            break;
                        case SplitInstallErrorCode.INCOMPATIBLE_WITH_EXISTING_SESSION:
                            UnknownError();
                            break;
                        case SplitInstallErrorCode.ACCESS_DENIED:
                            UnknownError();

                            break;
                        case SplitInstallErrorCode.NETWORK_ERROR:
                            NoInternet();

                            break;
                        case SplitInstallErrorCode.API_NOT_AVAILABLE:
                            UnknownError();

                            break;
                        case SplitInstallErrorCode.SESSION_NOT_FOUND:
                            UnknownError();

                            break;
                        case SplitInstallErrorCode.INVALID_REQUEST:
                            UnknownError();
                            break;
                        case SplitInstallErrorCode.MODULE_UNAVAILABLE:
                            UnknownError();
                            break;
                        case SplitInstallErrorCode.ACTIVE_SESSIONS_LIMIT_EXCEEDED:
                            UnknownError();
                            break;
                        default:
                            break;
                    }
                }else{
                    // Covers failures that carry no split-install error code.
                    NoInternet();
                }
        });
	}


    /**
     * Resets the shared installed flag so that a later isdownloadedcheckingboolfunction call
     * returns false until another INSTALLED update arrives.
     */
    public static void changebool(){
        isdownloaded =false;
    }
    /**
     * Reports whether an INSTALLED update has arrived since the flag was last cleared by
     * changebool or onCreate.
     */
    public static boolean isdownloadedcheckingboolfunction(){
        return isdownloaded;
    }

    /**
     * Needs the views bound in onCreate. Calling it earlier throws NullPointerException because
     * both layouts are still null.
     */
    public void Download(){
        nointernetlayout.setVisibility(View.GONE);
        downloadpopuplayout.setVisibility(View.VISIBLE);
    }

    /**
     * Repeats every 3000 ms on the main looper for as long as the runnable stays posted. The
     * handler is created once and reused, but each call builds a new runnable. StopCounter only
     * removes the latest one, so call StopCounter before calling this method again.
     */
    public void DownloadCounter(){
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            counterRunnable = new Runnable() {
                @Override
                public void run() {
                    // While paused, a tick only reschedules itself. Otherwise, if downloadedBytes
                    // is the same as on the previous tick (for example 500 and 500), the
                    // no-internet popup is shown. Either way the current count is stored for the
                    // next comparison.
                    if(!isCounterPaused) {
                        if(downloadedBytes==prevdownloadedBytes){
                            NoInternet();
                        }
                        prevdownloadedBytes=downloadedBytes;
                    }
                    handler.postDelayed(this, 3000);
                }
            };
            handler.post(counterRunnable);
    }
    /**
     * Picks the text from the language returned by getSelectedCountry, covering twelve names. A
     * name not in the list falls to English, while a null value makes the string switch throw
     * NullPointerException. It then swaps the progress popup for the error layout, with the retry
     * button visible and the retry animation hidden.
     */
    public void NoInternet(){
        String country = CountrySelectionActivity.getSelectedCountry();
        switch (country) {
            case "English":
                errortext.setText("No Internet Available\nPlease check your connection.");
                break;
            case "German":
                errortext.setText("Kein Internet verfügbar\nBitte überprüfen Sie Ihre Verbindung.");
                break;
            case "French":
                errortext.setText("Pas d'Internet disponible\nVeuillez vérifier votre connexion.");
                break;
            case "Bengali":
                errortext.setText("ইন্টারনেট উপলব্ধ নেই\nঅনুগ্রহ করে আপনার সংযোগ পরীক্ষা করুন।");
                break;
            case "Japanese":
                errortext.setText("インターネットが利用できません\n接続を確認してください。");
                break;
            case "Hindi":
                errortext.setText("इंटरनेट उपलब्ध नहीं है\nकृपया अपना कनेक्शन जांचें।");
                break;
            case "Arabic":
                errortext.setText("لا يوجد إنترنت متاح\nيرجى التحقق من اتصالك.");
                break;
            case "Urdu":
                errortext.setText("انٹرنیٹ دستیاب نہیں ہے\nبراہ کرم اپنے کنکشن کی جانچ کریں۔");
                break;
            case "Portuguese":
                errortext.setText("Sem Internet disponível\nPor favor, verifique sua conexão.");
                break;
            case "Spanish":
                errortext.setText("No hay Internet disponible\nPor favor, verifica tu conexión.");
                break;
            case "Mandarin Chinese":
                errortext.setText("无可用网络\n请检查您的连接。");
                break;
            case "Russian":
                errortext.setText("Интернет недоступен\nПожалуйста, проверьте ваше соединение.");
                break;
            default:
                errortext.setText("No Internet Available\nPlease check your connection.");
                break;
        }
        // The no-internet and unknown-error popups share this image. The storage and memory popups
        // use nostorage_popup instead.
        nointernetpopup_image.setImageResource(R.drawable.nointernet_popup);
        nointernetlayout.setVisibility(View.VISIBLE);
        tryagainbtn.setVisibility(View.VISIBLE);
        tryagaingif.setVisibility(View.GONE);
        downloadpopuplayout.setVisibility(View.GONE);
    }
    /**
     * Same layout switch as NoInternet, but with the storage image. The message embeds
     * ismemoryless as a megabyte count, for example 0 gives You Need To Free Up 0 MB.
     */
    public void NoMemoryLeft(){
        String country = CountrySelectionActivity.getSelectedCountry();
        switch (country) {
            case "English":
                errortext.setText("No Memory Left On Device\nYou Need To Free Up "+ ismemoryless+" MB");
                break;
            case "German":
                errortext.setText("Kein Speicher mehr auf dem Gerät\nSie müssen "+ ismemoryless+" MB freigeben");
                break;
            case "French":
                errortext.setText("Plus de mémoire disponible sur l'appareil\nVous devez libérer "+ ismemoryless+" MB");
                break;
            case "Bengali":
                errortext.setText("ডিভাইসে কোনো মেমোরি নেই\nআপনাকে "+ ismemoryless+" এমবি খালি করতে হবে");
                break;
            case "Japanese":
                errortext.setText("デバイスにメモリがありません\n"+ ismemoryless+" MB 解放する必要があります");
                break;
            case "Hindi":
                errortext.setText("डिवाइस में मेमोरी नहीं बची\n"+ ismemoryless+" एमबी खाली करनी होगी");
                break;
            case "Arabic":
                errortext.setText("لا توجد ذاكرة متبقية على الجهاز\nتحتاج إلى تحرير "+ ismemoryless+" ميغابايت");
                break;
            case "Urdu":
                errortext.setText("ڈیوائس میں کوئی میموری باقی نہیں\nآپ کو "+ ismemoryless+" ایم بی خالی کرنا ہوگا");
                break;
            case "Portuguese":
                errortext.setText("Sem memória no dispositivo\nVocê precisa liberar "+ ismemoryless+" MB");
                break;
            case "Spanish":
                errortext.setText("No queda memoria en el dispositivo\nNecesitas liberar "+ ismemoryless+" MB");
                break;
            case "Mandarin Chinese":
                errortext.setText("设备内存不足\n您需要释放 "+ ismemoryless+" MB");
                break;
            case "Russian":
                errortext.setText("На устройстве не осталось памяти\nВам нужно освободить "+ ismemoryless+" МБ");
                break;
            default:
                errortext.setText("No Memory Left On Device\nYou Need To Free Up "+ ismemoryless+" MB");
                break;
        }
        nointernetpopup_image.setImageResource(R.drawable.nostorage_popup);
        nointernetlayout.setVisibility(View.VISIBLE);
        tryagainbtn.setVisibility(View.VISIBLE);
        tryagaingif.setVisibility(View.GONE);
        downloadpopuplayout.setVisibility(View.GONE);
    }
    /**
     * Reached from the INSUFFICIENT_STORAGE failure code. The message embeds isstorageless in
     * megabytes, and the popup otherwise matches NoMemoryLeft.
     */
    public void NoSpaceLeft(){
        String country = CountrySelectionActivity.getSelectedCountry();
        switch (country) {
            case "English":
                errortext.setText("No Space Left On Device\nYou Need To Free Up "+ isstorageless+" MB");
                break;
            case "German":
                errortext.setText("Kein Speicherplatz mehr auf dem Gerät\nSie müssen "+ isstorageless+" MB freigeben");
                break;
            case "French":
                errortext.setText("Plus d'espace disponible sur l'appareil\nVous devez libérer "+ isstorageless+" MB");
                break;
            case "Bengali":
                errortext.setText("ডিভাইসে কোনো স্থান নেই\nআপনাকে "+ isstorageless+" এমবি খালি করতে হবে");
                break;
            case "Japanese":
                errortext.setText("デバイスに空き容量がありません\n"+ isstorageless+" MB 解放する必要があります");
                break;
            case "Hindi":
                errortext.setText("डिवाइस में जगह नहीं बची\n"+ isstorageless+" एमबी खाली करनी होगी");
                break;
            case "Arabic":
                errortext.setText("لا توجد مساحة متبقية على الجهاز\nتحتاج إلى تحرير "+ isstorageless+" ميغابايت");
                break;
            case "Urdu":
                errortext.setText("ڈیوائس میں کوئی جگہ باقی نہیں\nآپ کو "+ isstorageless+" ایم بی خالی کرنا ہوگا");
                break;
            case "Portuguese":
                errortext.setText("Sem espaço no dispositivo\nVocê precisa liberar "+ isstorageless+" MB");
                break;
            case "Spanish":
                errortext.setText("No queda espacio en el dispositivo\nNecesitas liberar "+ isstorageless+" MB");
                break;
            case "Mandarin Chinese":
                errortext.setText("设备存储空间不足\n您需要释放 "+ isstorageless+" MB");
                break;
            case "Russian":
                errortext.setText("На устройстве не осталось места\nВам нужно освободить "+ isstorageless+" МБ");
                break;
            default:
                errortext.setText("No Space Left On Device\nYou Need To Free Up "+ isstorageless+" MB");
                break;
        }
        nointernetpopup_image.setImageResource(R.drawable.nostorage_popup);
        nointernetlayout.setVisibility(View.VISIBLE);
        tryagainbtn.setVisibility(View.VISIBLE);
        tryagaingif.setVisibility(View.GONE);
        downloadpopuplayout.setVisibility(View.GONE);
    }
    /**
     * Removes the pending tick and nulls the runnable, so a second call does nothing. The handler
     * is kept so DownloadCounter can reuse it.
     */
    public void StopCounter(){
        if(handler!=null && counterRunnable!=null){
            handler.removeCallbacks(counterRunnable);
            counterRunnable=null;
        }
    }

    /**
     * Shown for most split-install error codes, for CANCELED and FAILED sessions, and when the
     * confirmation dialog cannot be started. The text has no figures in it, and the image is the
     * same one NoInternet uses.
     */
    public void UnknownError(){
        String country = CountrySelectionActivity.getSelectedCountry();
        switch (country) {
            case "English":
                errortext.setText("Unknown Error Occurred.");
                break;
            case "German":
                errortext.setText("Unbekannter Fehler aufgetreten.");
                break;
            case "French":
                errortext.setText("Une erreur inconnue s'est produite.");
                break;
            case "Bengali":
                errortext.setText("অজানা ত্রুটি ঘটেছে।");
                break;
            case "Japanese":
                errortext.setText("不明なエラーが発生しました。");
                break;
            case "Hindi":
                errortext.setText("अज्ञात त्रुटि हुई।");
                break;
            case "Arabic":
                errortext.setText("حدث خطأ غير معروف.");
                break;
            case "Urdu":
                errortext.setText("نامعلوم خرابی واقع ہوئی۔");
                break;
            case "Portuguese":
                errortext.setText("Ocorreu um erro desconhecido.");
                break;
            case "Spanish":
                errortext.setText("Error desconocido ocurrido.");
                break;
            case "Mandarin Chinese":
                errortext.setText("发生未知错误。");
                break;
            case "Russian":
                errortext.setText("Произошла неизвестная ошибка.");
                break;
            default:
                errortext.setText("Unknown Error Occurred.");
                break;
        }
        nointernetpopup_image.setImageResource(R.drawable.nointernet_popup);
        nointernetlayout.setVisibility(View.VISIBLE);
        tryagainbtn.setVisibility(View.VISIBLE);
        tryagaingif.setVisibility(View.GONE);
        downloadpopuplayout.setVisibility(View.GONE);
    }

    /**
     * Looks up six View system UI flag constants by name, ORs them together and calls
     * setSystemUiVisibility on the decor view through the reflection helper, which gives an
     * immersive full-screen layout.
     */
    protected void hideVirtualButton() {
        try {
            Class<?> origin = View.class;
            int uiFlags = (Integer) Cocos2dxReflectionHelper.getConstantValue(origin, "SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION") |
                    (Integer) Cocos2dxReflectionHelper.getConstantValue(origin, "SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN") |
                    (Integer) Cocos2dxReflectionHelper.getConstantValue(origin, "SYSTEM_UI_FLAG_HIDE_NAVIGATION") |
                    (Integer) Cocos2dxReflectionHelper.getConstantValue(origin, "SYSTEM_UI_FLAG_FULLSCREEN") |
                    (Integer) Cocos2dxReflectionHelper.getConstantValue(origin, "SYSTEM_UI_FLAG_IMMERSIVE_STICKY") |
                    (Integer) Cocos2dxReflectionHelper.getConstantValue(origin, "SYSTEM_UI_FLAG_LAYOUT_STABLE");
            Cocos2dxReflectionHelper.invokeInstanceMethod(getWindow().getDecorView(), "setSystemUiVisibility",
                    new Class[]{int.class}, new Object[]{uiFlags});
        } catch (NullPointerException e) {
            Log.e("Moksh", "hideVirtualButton", e);
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_download);
        hideVirtualButton();
        // Set before downloadAssetPack, because the listener's REQUIRES_USER_CONFIRMATION case and
        // the retry animation use this static reference.
        cocos2dxDownloadactivity = this;
        // Clears any installed flag left from an earlier screen, since the field is static.
        isdownloaded =false;

        // Views are bound before downloadAssetPack runs, because its first step, Download, already
        // touches these layouts.
        nointernetlayout = findViewById(R.id.nointernetlayout);
        nointernetpopup_image = findViewById(R.id.nointernetpopup_image);
        tryagainbtn = findViewById(R.id.tryagainbtn);
        tryagaingif = findViewById(R.id.tryagaingif);

        downloadpopuplayout = findViewById(R.id.downloadpopuplayout);
        errortext = findViewById(R.id.errortext);

        progressBar = findViewById(R.id.progressBar);
        percentage= findViewById(R.id.percentage);

        // A retry pauses the stall counter, plays the retry GIF for three seconds, then resumes
        // the counter and requests the same pack again. Because isrunning is false after every
        // failure path, the new request passes the guard.
        tryagainbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCounterPaused=true;
                tryagainbtn.setVisibility(View.GONE);
                tryagaingif.setVisibility(View.VISIBLE);
                Glide.with(cocos2dxDownloadactivity).asGif().load(R.drawable.tryagain_gif).into(tryagaingif);
                // A Handler made with no arguments uses the looper of the current thread, and
                // click callbacks run on the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tryagaingif.setVisibility(View.GONE);
                        isCounterPaused=false;
                        downloadAssetPack(assetPackName[levelNo]);
                    }
                },3000); // 3 seconds delay
            }
        });

        downloadAssetPack(assetPackName[levelNo]);

        // The banner's ad zone id comes from the remote config key named here.
        String adzoneid = AppActivity.mFirebaseRemoteConfig.getString("PetDoctor_downloading_Screen");
            // The banner object is static on AppActivity, so only the first screen to open creates
            // it. Later screens take the else branch and reuse it.
            if (AppActivity.gameAdzonedownloadBanner==null) {
                AppActivity.gameAdzonedownloadBanner = new BannerAd(adzoneid,this, new BannerAdLoadListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }

                    @Override
                    public void onAdLoaded() {
                        // On load, the shared container cocos2dxactivityad is detached from its
                        // old parent and emptied. It is then placed in this screen's adcontainer
                        // and given the banner's view. A view can have only one parent, so it has
                        // to be removed before addView.
                        if(AppActivity.gameAdzonedownloadBanner!=null) {
                            if(AppActivity.cocos2dxactivityad!=null) {
                                if(AppActivity.cocos2dxactivityad!=null && AppActivity.cocos2dxactivityad.getParent()!=null){
                                    ((ViewGroup) AppActivity.cocos2dxactivityad.getParent()).removeView(AppActivity.cocos2dxactivityad);
                                }
                                AppActivity.cocos2dxactivityad.removeAllViews();
                            }
                            // Uses the static reference because the load may complete after a
                            // different instance has been created. The container is attached to
                            // whichever screen is current.
                            if (cocos2dxDownloadactivity != null) {
                                FrameLayout frameLayoutad = cocos2dxDownloadactivity.findViewById(R.id.adcontainer);
                                frameLayoutad.addView(AppActivity.cocos2dxactivityad);
                            }
                            // All the ad event callbacks are left empty, so no event changes the
                            // download screen.
                            AppActivity.cocos2dxactivityad.addView(AppActivity.gameAdzonedownloadBanner.getAdView(new FullScreenAdCallback() {
                                @Override
                                public void onAdDismissed() {

                                }

                                @Override
                                public void onAdShowed() {

                                }

                                @Override
                                public void onAdFailedToShow(AdError adError) {

                                }

                                @Override
                                public void onAdClicked() {

                                }

                                @Override
                                public void onAdImpression() {

                                }

                                @Override
                                public void onPaidEvent(AdValue adValue) {

                                }
                            }));
                        }
                    }
                });
        }else{
                // The banner already exists, so the container only needs to be moved. Without the
                // earlier removal, addView would throw because the container still has a parent.
                if(AppActivity.cocos2dxactivityad!=null && AppActivity.cocos2dxactivityad.getParent()!=null){
                    ((ViewGroup) AppActivity.cocos2dxactivityad.getParent()).removeView(AppActivity.cocos2dxactivityad);
                }
                FrameLayout frameLayoutad = findViewById(R.id.adcontainer);
                frameLayoutad.addView(AppActivity.cocos2dxactivityad);
            }
    }

    public interface RectangleAdListener {
        void onFailtoload();

    }
}
