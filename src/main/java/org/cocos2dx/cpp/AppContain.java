/*
 * A caller-screen container that builds the overlay-permission prompt view. Its texts come from
 * FirebaseDataStore's language data, looked up by the device's display-language name, with English
 * as the fallback and built-in strings after that. When the permission is already granted, a
 * preference flag makes a one-time analytics event fire. The Allow button logs a click event and
 * opens the system overlay-permission settings for this app.
 */
package org.cocos2dx.cpp;

import common.SingleClickListener;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.dalvodex.card.keep.CallerContainer;

import databinding.CallerBinding;

import java.util.Locale;

public final class AppContain extends CallerContainer {

    public AppContain(Context context) {
        this(context, null);
    }

    public AppContain(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getContainer() {
        // Each call inflates a new binding, so every call returns a fresh view.
        CallerBinding b = CallerBinding.inflate(LayoutInflater.from(getContext()));

        // This is the display name of the language, for example "English", not a code such as
        // "en", so the language map must be keyed by display names.
        String languageFirebase = Locale.getDefault().getDisplayLanguage();
        Log.d("TOBINSSSSSS", languageFirebase);
        FirebaseDataStore firebaseDataStore = FirebaseDataStore.INSTANCE;
        // Texts for the device language, falling back to English
        LanguageData lang =  firebaseDataStore.getAppData() != null && firebaseDataStore.getAppData().getLanguage() != null
                && firebaseDataStore.getAppData().getLanguage().get(languageFirebase)
                != null
                ? firebaseDataStore.getAppData().getLanguage().get(languageFirebase)
                : firebaseDataStore.getAppData() != null && firebaseDataStore.getAppData().getLanguage() != null
                ? firebaseDataStore.getAppData().getLanguage().get("English")
                : null;

        // When no language entry or text is found, the built-in English text is shown.
        b.overlayTextView.setText(lang != null && lang.getOverlayText() != null
                ? lang.getOverlayText()
                : "Please give Overlay Permission\nTo Run Caller Id Properly");

        b.allowTextView.setText(lang != null && lang.getAllowText() != null
                ? lang.getAllowText()
                : "Allow");

        FirebaseEvent firebaseEvent = FirebaseEvent.INSTANCE;
        firebaseEvent.init(getContext());

        // The flag ensures the granted-permission event is logged only the first time the grant is
        // seen, not on every build of the view.
        if (isOverlayPermissionGranted(getContext())) {
            // The fully qualified name selects the package-level SharedPrefUtil, not the nested
            // class of the same name declared below.
            org.cocos2dx.cpp.SharedPrefUtil sharedPrefUtil = org.cocos2dx.cpp.SharedPrefUtil.INSTANCE;
              if (!sharedPrefUtil.getBoolean(getContext(),"IsoverlayPermissionGranted")) {
                  sharedPrefUtil.setBoolean(getContext(),"IsoverlayPermissionGranted",true);
                  firebaseEvent.logEvent("usergrandtedoverlaypermission","usergrandtedoverlaypermission","usergrandtedoverlaypermission");
              }
        }
        // SingleClickListener is used so that repeated taps do not launch the settings screen more
        // than once at a time.
        b.allowButton.setOnClickListener(new SingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                FirebaseEvent firebaseEvent = FirebaseEvent.INSTANCE;
                firebaseEvent.logEvent("userclickedoverlaypermission","userclickedoverlaypermission","userclickedoverlaypermission");
                requestOverlayPermission(getContext());
            }
        });
        NestedScrollView v = b.getRoot();
        return v;
    }

    public boolean isOverlayPermissionGranted(Context context) {
        return Settings.canDrawOverlays(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * First tries to view the argument parsed as a URI. If no app handles it, it opens the web
     * store page with the argument as the id. Any other failure is only printed.
     */
    private final void openPlayStore(Context context, String packageName) {
           try {
               Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.valueOf(packageName)));
               intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               context.startActivity(intent);
           } catch (ActivityNotFoundException e) {
               Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
               i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               context.startActivity(i);
           } catch (Exception e2) {
               e2.printStackTrace();
           }
    }

    /**
     * Opens the overlay settings page for this package. A non-Activity context needs
     * FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    public void requestOverlayPermission(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * A singleton wrapper around the "MyAppPrefs" file for boolean flags. getBoolean returns false
     * for a key that has never been set.
     */
    public static final class SharedPrefUtil {
        private static final String PREF_NAME = "MyAppPrefs";

        public static final SharedPrefUtil INSTANCE = new SharedPrefUtil();
        private SharedPrefUtil() {
        }

        public final boolean getBoolean(Context context, String key) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            return sharedPreferences.getBoolean(key, false);
        }

        public final void setBoolean(Context context, String key, boolean value) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            sharedPreferences.edit().putBoolean(key, value).apply();
        }

    }

}
