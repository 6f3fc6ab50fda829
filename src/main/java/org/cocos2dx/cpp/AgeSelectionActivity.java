/*
 * A full-screen, one-time age picker. Tapping a row maps its index to an age key, marks the splash
 * flow as finished and closes this screen. It then saves the key to preferences and logs an
 * analytics event. Its static context and activity fields are read by AgeAdapter and by
 * startNextActivity, so both depend on onCreate having run.
 */
package org.cocos2dx.cpp;

import res.R;

import ads.BannerAd;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.cocos2dx.lib.Cocos2dxReflectionHelper;

public class AgeSelectionActivity extends Activity {

    /**
     * The order of these labels must match the switch in onAgeClick, which maps each index to a
     * stored key.
     */
    private String[] ages = {"5 and under", "6-8", "9-12", "13-15", "16-17", "18 and over"};
    private TextView tv_select_language;
    public static Context contextage;
    public static Activity activityage;
    public static String selectedage;
    /**
     * Static and never reset, so only the first tap in the process is handled and later taps do
     * nothing.
     */
    private static Boolean istaped = false;
    private TextView righttick;
    public static BannerAd gameAdzoneAgeBanner;
    private static final String PREF_NAME = "MySharedPref";


    /**
     * Returns null until an age has been tapped.
     */
    public static String getage() {
        return selectedage;
    }
    /**
     * apply() writes to the MySharedPref file in the background, so the call returns before the
     * value reaches disk.
     */
    public static void saveString(Context context, String key, String value) {
        SharedPreferences sharedPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Reads six View system-UI flag constants by reflection, ORs them into a single mask and
     * passes it to setSystemUiVisibility on the decor view, also by reflection, to hide the system
     * bars. Only a NullPointerException, such as one from unboxing a null constant, is caught and
     * logged. Any other exception propagates.
     */
    protected void hideVirtualButton() {

        try {
            Object[] arrayOfObject1 = new Object[1];
            int i = ((Integer) Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION")).intValue();
            int j = ((Integer) Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN")).intValue();
            int k = ((Integer) Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_HIDE_NAVIGATION")).intValue();
            int i1 = ((Integer) Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_FULLSCREEN")).intValue();
            int i2 = ((Integer)Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_IMMERSIVE_STICKY")).intValue();
            int i3 = ((Integer)Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_LAYOUT_STABLE")).intValue();
            arrayOfObject1[0] = Integer.valueOf(i | j | k | i1 | i2 | i3);
            Cocos2dxReflectionHelper.invokeInstanceMethod(getWindow().getDecorView(), "setSystemUiVisibility", new Class[] { Integer.TYPE }, arrayOfObject1);
        } catch (NullPointerException e) {
            Log.e("Tobin", "hideVirtualButton", e);
        }
    }

    @Override
    public void onBackPressed() {
        // Do nothing to disable the back button
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_age_selection);
        hideVirtualButton();
        righttick = findViewById(R.id.right_tick);
        // These statics are set before the adapter is built, because the adapter and
        // startNextActivity read them.
        contextage = this;
        activityage = this;

        // Stores the analytics instance in AppActivity's shared static field for use by other
        // code.
        AppActivity.mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        tv_select_language = findViewById(R.id.tv_select_language);
        RecyclerView recyclerViewLanguages = findViewById(R.id.recycler_view_languages);
        recyclerViewLanguages.setLayoutManager(new LinearLayoutManager(this));

        AgeAdapter ageAdapter = new AgeAdapter(ages, new AgeAdapter.OnAgeClickListener() {
            @Override
            public void onAgeClick(int position) {
                if (!istaped) {
                    istaped = true;
                    // The index becomes a key with underscores. For example, position 2 ("9-12")
                    // yields "9_12". An index outside 0 to 5 leaves selectedage unchanged.
                    switch (position) {
                        case 0:
                            selectedage = "5_and_under";
                            break;
                        case 1:
                            selectedage = "6_8";
                            break;
                        case 2:
                            selectedage = "9_12";
                            break;
                        case 3:
                            selectedage = "13_15";
                            break;
                        case 4:
                            selectedage = "16_17";
                            break;
                        case 5:
                            selectedage = "18_and_over";
                            break;
                    }
                    // finish() does not stop this method, so the logging, saving and event calls
                    // below still run.
                    startNextActivity(contextage); // Pass context to startNextActivity
                    Log.d("UserAge", selectedage);
                    // The key goes under "isAgeselected" in MySharedPref.
                    saveString(contextage, "isAgeselected", selectedage);
                    // The event name joins the prefix and the key, for example "userage9_12".
                    AppActivity.firebaseEventForUninstall("userage" + selectedage);
                }
            }
        });
        recyclerViewLanguages.setAdapter(ageAdapter);
    }

    /**
     * The context argument is unused; the method sets the splash flag and finishes the activity
     * held in activityage.
     */
    private static void startNextActivity(Context context) {
        SplashScreenActivity.activityfinish = true;
        activityage.finish();
    }
}
