/*
 * Lets the user pick a language from a fixed list and stores it in the app's shared preferences
 * under LocaleHelper.KEY_LANGUAGE. getSelectedCountry reads the choice back through
 * AppActivity.activity and falls back to English. While the screen is open it keeps itself in a
 * static field, so the static showbanner methods, which can be called from outside the activity,
 * can reach its two banner slots. Each onCreate flips adno between 1 and 2 and fills only the
 * matching slot, so successive openings alternate between the two country ads.
 */
package org.cocos2dx.cpp;

import ads.BannerAd;
import ads.FullScreenAdCallback;

import res.R;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;

import helper.LocaleHelper;

/**
 * The language (country) list that the splash screen leads to. A tap stores the choice and closes
 * the screen. The two country ads that AppActivity requests show in its two banner slots: each
 * opening shows the other one, adno telling which.
 */
public class CountrySelectionActivity extends Activity {
    /** The languages that the level download screen has texts for. */
    public static final String[] COUNTRIES = {"English", "German", "French", "Bengali", "Japanese", "Hindi",
            "Arabic", "Urdu", "Portuguese", "Spanish", "Mandarin Chinese", "Russian"};
    /**
     * onCreate writes and getSelectedCountry reads this same file, so a choice is only seen if
     * both use this name.
     */
    private static final String PREF_NAME = "MySharedPref";
    /** Set once AppActivity has requested the country ads. */
    public static Boolean isrequestcountry = false;
    /** The country ad this opening shows: 1 or 2 (0 before the first opening). */
    public static int adno = 0;
    /**
     * Holds the open screen, or null when none is open, in which case showbanner and showbanner2
     * do nothing.
     */
    private static CountrySelectionActivity countryactivity;
    private FrameLayout bannerslot1, bannerslot2;

    /** The stored choice, "English" until one is made. */
    public static String getSelectedCountry() {
        // Without AppActivity there is no Context to open the preferences with, so the default is
        // returned.
        if (AppActivity.activity == null) {
            return "English";
        }
        return AppActivity.activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(LocaleHelper.KEY_LANGUAGE, "English");
    }

    public static void showbanner() {
        if (countryactivity != null) {
            show(GameAdZoneLoadingWithMainScreen.gameAdZoneCountryAd1, countryactivity.bannerslot1);
        }
    }

    public static void showbanner2() {
        if (countryactivity != null) {
            show(GameAdZoneLoadingWithMainScreen.gameAdZoneCountryAd2, countryactivity.bannerslot2);
        }
    }

    /**
     * A null banner leaves the slot untouched; otherwise the slot is emptied first, so a repeated
     * call replaces the ad view instead of adding a second one.
     */
    private static void show(BannerAd banner, FrameLayout slot) {
        if (banner == null) {
            return;
        }
        slot.removeAllViews();
        // The callback ignores every ad event; the view is only placed in the slot.
        slot.addView(banner.getAdView(new FullScreenAdCallback() {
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_selection);
        countryactivity = this;
        bannerslot1 = findViewById(R.id.country_banner1);
        bannerslot2 = findViewById(R.id.country_banner2);
        ListView list = findViewById(R.id.country_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, COUNTRIES));
        // position indexes COUNTRIES directly because the adapter shows that same array in order,
        // e.g. tapping the third row stores "French".
        list.setOnItemClickListener((parent, view, position, id) -> {
            getSharedPreferences(PREF_NAME, MODE_PRIVATE).edit().putString(LocaleHelper.KEY_LANGUAGE, COUNTRIES[position]).apply();
            finish();
        });
        // Starting from 0, the first opening gives 1 (slot 1, ad 1), the second gives 2, the third
        // gives 1 again; adno is static, so the alternation carries across openings within one
        // process.
        adno = adno == 1 ? 2 : 1;
        if (adno == 1) {
            showbanner();
        } else {
            showbanner2();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared only if it still points at this instance, because a newer screen's
        // onCreate may already have stored itself there.
        if (countryactivity == this) {
            countryactivity = null;
        }
    }
}
