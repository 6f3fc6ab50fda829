/*
 * Shows a native icon ad at a given screen position, with a blurred copy of the ad icon in a
 * second image view. loadIconAdWithId requests an ad and keeps it in currentNativeAd. showIconAds
 * inflates a NativeAdView, fills it through populateNativeAdView, puts it in the icon placeholder
 * and moves that placeholder into the activity's content frame, while hideIconAds detaches it.
 * Static fields hold the ad, layout, position and showing flag, and the load callback and
 * UI-thread runnables touch them inside a lock on IconAdNative.class. showIconAds sets the context
 * the blur uses.
 */
package org.cocos2dx.cpp;

import res.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;

public class IconAdNative {
    private static final String TAG = "IconAdNative";
    private static boolean isNativeLoad = false;
    private static NativeAd currentNativeAd;
    private static View adLayout;
    private static int currentAdIndex = 0;
    /**
     * Last position and size stored by showIconAds; the load callback reuses them to redraw a
     * fresh ad in the same place.
     */
    private static int javaleft;
    private static int  javatop;
    private  static int javamaxwidth;
    private static  int javamaxheight;
    private static Context context;
    /**
     * True while the icon ad is on screen; a newly loaded ad is shown at once only when this is
     * set, and hideIconAds clears it.
     */
    private static boolean isiconadshowing=false;
    public static  String size;
    /**
     * Returns a Gaussian-blurred copy in a new ARGB_8888 bitmap of the same size, or null when
     * radius is outside (0, 25]; the RenderScript context is created per call and destroyed before
     * returning.
     */
    private static Bitmap blurBitmap(Context context, Bitmap bitmap, float radius) {
        if (radius <= 0 || radius > 25) {
            Log.e(TAG, "Radius out of range");
            return null;
        }

        Bitmap outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        Allocation inAlloc = Allocation.createFromBitmap(rs, bitmap);
        Allocation outAlloc = Allocation.createFromBitmap(rs, outBitmap);

        blurScript.setRadius(radius);
        blurScript.setInput(inAlloc);
        blurScript.forEach(outAlloc);
        outAlloc.copyTo(outBitmap);

        rs.destroy();
        return outBitmap;
    }

    private static void blurImageView(Context context, ImageView targetImageView, ImageView sourceImageView) {
        Bitmap bitmap = getBitmapFromImageView(sourceImageView);
        if (bitmap != null) {
            Log.d(TAG, "Bitmap successfully created from ImageView.");

            // One pass is capped at radius 25, so the icon is blurred three times in a row at that
            // maximum for a stronger blur; any failing pass stops the chain and leaves the target
            // image unchanged.
            Bitmap blurredBitmap = blurBitmap(context, bitmap, 25f);
            if (blurredBitmap != null) {
                Log.d(TAG, "Bitmap successfully blurred for the first time.");
                blurredBitmap = blurBitmap(context, blurredBitmap, 25f);
                if (blurredBitmap != null) {
                    Log.d(TAG, "Bitmap successfully blurred for the second time.");
                    blurredBitmap = blurBitmap(context, blurredBitmap, 25f);
                    if (blurredBitmap != null) {
                        Log.d(TAG, "Bitmap successfully blurred for the third time.");
                        targetImageView.setImageBitmap(blurredBitmap);
                    } else {
                        Log.e(TAG, "Failed to blur bitmap for the third time.");
                    }
                } else {
                    Log.e(TAG, "Failed to blur bitmap for the second time.");
                }
            } else {
                Log.e(TAG, "Failed to blur bitmap for the first time.");
            }
        } else {
            Log.e(TAG, "Failed to create bitmap from ImageView.");
        }
    }
    /**
     * Uses the drawable's own bitmap when it has one, otherwise renders the drawable onto a new
     * bitmap. A drawable with no intrinsic size (reporting -1) takes the view's size instead, so
     * before layout, when the view width is 0, this yields null.
     */
    private static Bitmap getBitmapFromImageView(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            Log.e(TAG, "Drawable is null");
            return null;
        }

        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : imageView.getWidth();
            int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : imageView.getHeight();

            if (width <= 0 || height <= 0) {
                Log.e(TAG, "Drawable dimensions are invalid");
                return null;
            }

            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }

        return bitmap;
    }

    public static void hideIconAds()
    {
        // Casts the Cocos2dx context to AppActivity, so that must be the running activity; the
        // removal runs on the UI thread, where views may be changed.
        AppActivity activity = (AppActivity)Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                synchronized (IconAdNative.class) {
                    Log.d(TAG, "hideNativeAds called. isNativeLoad: " + isNativeLoad + ", adLayout: " + adLayout);

                    if (isNativeLoad && adLayout != null) {
                        ViewGroup rootView = activity.findViewById(android.R.id.content);
                        // Detaches adLayout from whatever parent it has now, which after
                        // showIconAds is the content frame; the ad object stays loaded for a later
                        // show.
                        if (rootView != null && adLayout.getParent() != null) {
                            ((ViewGroup) adLayout.getParent()).removeView(adLayout);
                        }
                        Log.d(TAG, "Native ad hidden successfully");
                        isiconadshowing = false;
                    } else {
                        Log.d(TAG, "Native ad is not loaded or adLayout is null");
                    }
                }
            }
        });
    }
    public static boolean isiconAdLoaded()
    {
        return  isNativeLoad;
    }




    public static void loadIconAdWithId(String adID) {
        AdLoader.Builder builder = new AdLoader.Builder(AppActivity.activity, adID);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                synchronized (IconAdNative.class) {
                    // Destroying the previously held ad before replacing it keeps only one
                    // NativeAd alive at a time.
                    if (currentNativeAd != null) {
                        currentNativeAd.destroy();
                    }
                    currentNativeAd = nativeAd;
                    isNativeLoad = true;
                    Log.d(TAG, "Native ad loaded successfully");
                 // If the icon is on screen, the new ad replaces it at the stored position; the
                 // lock is reentrant, so calling showIconAds while holding it does not block.
                 if(isiconadshowing)
                 {
                     showIconAds(javaleft,javatop,javamaxwidth,javamaxheight);
                 }
                }
            }
        });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                Log.d(TAG, "On Clicked AD");
                // A click requests a fresh ad with the same ID, and the load callback swaps it in
                // if the icon is still showing.
                loadIconAdWithId(adID);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Failures are only logged; no retry is scheduled, and any previously loaded ad
                // stays in place.
                Log.e(TAG, "Failed to load native ad: " +
                        String.format(Locale.getDefault(),
                                "domain: %s, code: %d, message: %s",
                                loadAdError.getDomain(),
                                loadAdError.getCode(),
                                loadAdError.getMessage()));
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }
    /**
     * Registers the headline, icon and call-to-action views with the NativeAdView and fills them
     * before setNativeAd hands it the ad.
     */
    private static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setIconView(adView.findViewById(R.id.ad_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        ImageView adBlurImage = adView.findViewById(R.id.ad_blur_image);
        // The blur waits for the first layout pass, since getBitmapFromImageView may need the icon
        // view's measured size; the listener removes itself, so the blur runs once per view.
        adView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The view is ready to measure
                adView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Blur the icon and apply it to adBlurImage
                blurImageView(context, adBlurImage, (ImageView)adView.getIconView());
            }
        });

        adView.setNativeAd(nativeAd);
    }


    public static void showIconAds(int left, int top, int maxwidth,int maxheight) {

        AppActivity cocosActivity = (AppActivity) Cocos2dxActivity.getContext();
        synchronized (IconAdNative.class) {
            // Stored under the lock for populateNativeAdView's blur listener, which runs later on
            // the UI thread.
            context = Cocos2dxActivity.getContext();
            javaleft=left;
            javatop=top;
            // Size comes from fixed dp values converted to pixels through Utils.dpToPx: 110 dp
            // high and 100 dp wide.
            javamaxheight= (int) Utils.dpToPx(context,110);
            javamaxwidth= (int) Utils.dpToPx(context,100);
        }


        cocosActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                synchronized (IconAdNative.class) {
                    // Nothing is shown until a load has stored an ad; otherwise the call is only
                    // logged.
                    if (currentNativeAd != null) {
                        ViewGroup rootView = AppActivity.getIconAdPlaceholder();
                        if (rootView == null) {

                            Log.e(TAG, "FrameLayout not found");
                            return;
                        }

                        LayoutInflater inflater = LayoutInflater.from(cocosActivity);
                        NativeAdView adView = (NativeAdView) inflater.inflate(R.layout.icon_ad_view, null);
                        Log.d(TAG,"size is " + adView.getHeight());
                        populateNativeAdView(currentNativeAd, adView);

                        // Clearing the placeholder first means it holds only the newest ad view.
                        rootView.removeAllViews();
                        rootView.addView(adView);
                        // adLayout now refers to the placeholder, not the ad view, so hideIconAds
                        // removes the whole placeholder.
                        adLayout = rootView;

                        if (isNativeLoad && adLayout != null) {
                            ViewGroup cocosFrameLayout =  (ViewGroup)cocosActivity.findViewById(android.R.id.content);
                            // The placeholder is detached from its current parent before being
                            // added to the content frame, because addView rejects a view that
                            // already has a parent.
                            if (adLayout.getParent() != null) {
                                ((ViewGroup) adLayout.getParent()).removeView(adLayout);
                            }

                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                               javamaxwidth,
                                    javamaxheight
                            );
                            // The margins place the ad view's top-left corner at the given pixel
                            // offsets inside the placeholder.
                            params.leftMargin = left;
                            params.topMargin = top;
                            params.gravity = Gravity.TOP | Gravity.LEFT;

                            adView.setLayoutParams(params);
                            cocosFrameLayout.addView(adLayout);
                            adView.setClickable(true);
                            adView.setFocusable(true);
                            adView.setFocusableInTouchMode(true);

                            isiconadshowing=true;
                        }

                    } else {
                        Log.e(TAG, "Native ad is not loaded yet");
                    }
                }
            }
        });
    }



}
