/*
 * Covers language choice and the country screen's banners. The first test starts from cleared
 * preferences, where the default is English. Tapping a row on the country list stores that
 * language and closes the screen, and the next AppActivity built takes on the matching locale.
 * LocaleHelper.languageTag turns a language name into its tag, and unknown names fall back to
 * English. The second test shows that the static adno counter goes up on each opening and decides
 * which of the two banner slots is filled. After each test, the JVM default locale and the remote
 * config source property are restored, because both outlast a single test.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

import res.R;

@RunWith(RobolectricTestRunner.class)
public class CountrySelectionActivityTest {
    /**
     * Captured when the test instance is created, before the test changes anything, so that
     * restore() can put the JVM default locale back.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restore() {
        System.clearProperty(FirebaseRemoteConfig.SOURCE_PROPERTY);
        Locale.setDefault(locale);
    }

    @Test
    public void tapStoresTheLanguageAndClosesAndTheNextScreenTakesItsLocale() {
        AppActivity app = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Clearing the preferences leaves no stored country, so the default can be checked.
        app.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).edit().clear().commit();
        assertEquals("English", CountrySelectionActivity.getSelectedCountry());
        assertEquals(locale, app.getResources().getConfiguration().getLocales().get(0));

        CountrySelectionActivity country = Robolectric.buildActivity(CountrySelectionActivity.class).setup().get();
        ListView list = country.findViewById(R.id.country_list);
        // The list holds 12 languages. Position 9 is Spanish and position 2 is French.
        assertEquals(12, list.getAdapter().getCount());
        assertEquals("Spanish", list.getAdapter().getItem(9));
        // Tapping position 2 stores French and finishes the country screen.
        shadowOf(list).performItemClick(2);
        assertTrue(country.isFinishing());
        assertEquals("French", CountrySelectionActivity.getSelectedCountry());

        AppActivity next = Robolectric.buildActivity(AppActivity.class).setup().get();
        // A freshly built AppActivity reads the stored French and sets its configuration locale to
        // "fr".
        assertEquals("fr", next.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("zh", helper.LocaleHelper.languageTag("Mandarin Chinese"));
        assertEquals("en", helper.LocaleHelper.languageTag("Klingon"));
    }

    @Test
    public void eachOpeningShowsTheOtherCountryAdInItsSlot() throws Exception {
        // Each banner slot gets its own ad id array, c1 for slot 1 and c2 for slot 2. The country
        // ad is shown in the slot whose id can then be checked.
        FirebaseDataStoreTest.serveRemoteConfig("{\"PetDoctor_LoadingScreen\": {\"CountryScreenAd1\": [{\"id\": \"c1\"}],"
                + " \"CountryScreenAd2\": [{\"id\": \"c2\"}]}}");
        FirebaseDataStoreTest.fetch();
        Robolectric.buildActivity(AppActivity.class).setup();
        assertTrue(CountrySelectionActivity.isrequestcountry);
        // adno is static and would otherwise carry a count from earlier tests.
        CountrySelectionActivity.adno = 0;

        ActivityController<CountrySelectionActivity> first = Robolectric.buildActivity(CountrySelectionActivity.class).setup();
        // The first opening raises adno to 1 and fills only the first banner slot.
        assertEquals(1, CountrySelectionActivity.adno);
        assertTrue(((ViewGroup) first.get().findViewById(R.id.country_banner1)).getChildAt(0) instanceof AdView);
        assertEquals(0, ((ViewGroup) first.get().findViewById(R.id.country_banner2)).getChildCount());
        // The first screen is torn down so that the second opening builds a new activity.
        first.pause().stop().destroy();

        CountrySelectionActivity second = Robolectric.buildActivity(CountrySelectionActivity.class).setup().get();
        // The second opening raises adno to 2. The banner moves to slot 2 with unit c2, and slot 1
        // stays empty.
        assertEquals(2, CountrySelectionActivity.adno);
        assertEquals("c2", ((AdView) ((ViewGroup) second.findViewById(R.id.country_banner2)).getChildAt(0)).getAdUnitId());
        assertEquals(0, ((ViewGroup) second.findViewById(R.id.country_banner1)).getChildCount());
    }
}
