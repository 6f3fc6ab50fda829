/*
 * Loads one native ad into a styled template view and lets callers put that view on top of the
 * activity's content frame or take it off again. loadNativeAds inflates the template when an ad
 * arrives and sets isNativeLoad. showNativeAds and hideNativeAds do nothing until that flag is
 * true, and both make their view changes on the UI thread through AppActivity.activity.
 */
package org.cocos2dx.cpp;

import res.R;

import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;

public class GameADzoneNative {
    /**
     * Set once an ad fills a template and not reset in this class, so show and hide keep acting on
     * the latest adLayout.
     */
    public  static boolean isNativeLoad = false;
    /**
     * Root of the inflated template; showNativeAds and hideNativeAds move this view in and out of
     * the content frame.
     */
    public static View adLayout;
    public static void loadNativeAds(String gameAdzoneID)
    {
        AdLoader adLoader = new AdLoader.Builder(AppActivity.activity, gameAdzoneID)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        int colorInt = ContextCompat.getColor(AppActivity.activity, R.color.game_ad_background);
                        ColorDrawable colorDrawable = new ColorDrawable(colorInt);
                        NativeTemplateStyle newStyle = new NativeTemplateStyle.Builder().withMainBackgroundColor(colorDrawable).build();
                        LayoutInflater inflater = LayoutInflater.from(AppActivity.activity);
                        // A previous template still on screen gives its place to the new one, and
                        // its ad is destroyed.
                        ViewGroup shownIn = adLayout != null ? (ViewGroup) adLayout.getParent() : null;
                        if (adLayout != null) {
                            if (shownIn != null) shownIn.removeView(adLayout);
                            ((TemplateView) adLayout.findViewById(R.id.my_template)).destroyNativeAd();
                            adLayout = null;
                        }
                        // Inflated with no parent; it is attached later, here if an older template
                        // was on screen, or by showNativeAds.
                        adLayout = inflater.inflate(R.layout.native_ad_template, null);
                        TemplateView template = adLayout.findViewById(R.id.my_template);
                        if (template == null) {
                            Log.e("showNativeAd", "TemplateView with ID R.id.my_template not found.");
                            return; // Exit if template view is not found
                        }

                        template.setStyles(newStyle);
                        template.setNativeAd(nativeAd);
                        isNativeLoad = true;
                        if (shownIn != null) shownIn.addView(adLayout);

                    }
                })
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }
    public static void showNativeAds()
    {
        AppActivity.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isNativeLoad)
                {
                    ViewGroup rootView = AppActivity.activity.findViewById(android.R.id.content);
                    // Removing first avoids adding a view that already has this parent, which
                    // addView rejects; the re-add also places it last, so it draws above the
                    // frame's other children.
                    rootView.removeView(adLayout);
                    rootView.addView(adLayout);

                }

            }
        });

    }

    public static void hideNativeAds()
    {
        AppActivity.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isNativeLoad)
                {
                    ViewGroup rootView = AppActivity.activity.findViewById(android.R.id.content);
                    rootView.removeView(adLayout);


                }

            }
        });

    }
}
