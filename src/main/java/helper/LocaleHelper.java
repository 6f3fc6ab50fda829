/*
 * Reads the language name saved in shared preferences and maps it through languageTag to a tag. It
 * then makes that locale both the JVM default and the locale of the context's resources. Only
 * resources read after attachLocale returns use the new language, so it must run before the screen
 * loads its strings.
 */
package helper;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/** Applies the language chosen on the country screen to a context's resources. */
public class LocaleHelper {
    private static final String PREF_NAME = "MySharedPref";
    public static final String KEY_LANGUAGE = "selectedCountry";

    /** Nothing stored, nothing changed. */
    public static void attachLocale(Context context) {
        String language = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_LANGUAGE, null);
        if (language == null) {
            return;
        }
        // For example, "Spanish" gives "es". A name that is not in the switch, such as "Italian",
        // gives "en", so the app falls back to English.
        Locale locale = Locale.forLanguageTag(languageTag(language));
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        // The configuration is copied so that the Configuration object held by the resources is
        // not changed in place before updateConfiguration applies the new one.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /** The language tag of one of the country screen's languages; English for any other name. */
    public static String languageTag(String language) {
        // Matching is exact and case-sensitive, so "german" gets "en". A null name would throw in
        // this switch, which is why attachLocale returns early on null.
        switch (language) {
            case "German": return "de";
            case "French": return "fr";
            case "Bengali": return "bn";
            case "Japanese": return "ja";
            case "Hindi": return "hi";
            case "Arabic": return "ar";
            case "Urdu": return "ur";
            case "Portuguese": return "pt";
            case "Spanish": return "es";
            case "Mandarin Chinese": return "zh";
            case "Russian": return "ru";
            default: return "en";
        }
    }
}
