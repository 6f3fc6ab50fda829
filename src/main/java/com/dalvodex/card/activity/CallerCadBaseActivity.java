/*
 * Base activity that recolors the status and navigation bars on every resume, following the
 * dark-theme flag in prefs, and gives subclasses a fullscreen check.
 */
package com.dalvodex.card.activity;

import res.R;

import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;

import com.dalvodex.card.extensions.CallerCadContextKt;

public class CallerCadBaseActivity extends AppCompatActivity {

    public final boolean isFullscreen() {
        boolean fullscreen = false;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        int flags = params.flags;
        // A window counts as fullscreen only when it is fully opaque and has FLAG_FULLSCREEN; at
        // alpha 0.5 it reports false even with the flag set.
        if (params.alpha == 1f) {
            fullscreen = ((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        }
        return fullscreen;
    }

    public final void applyStatusBarTheme() {
        Window window;
        CallerCadBaseActivity activity = this;
        // The dark branch uses the dark bar color with light status icons, the light branch the
        // reverse; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the bar colors to take effect.
        if (CallerCadContextKt.getPrefs(activity.getBaseContext()).getCallerCardDarkTheme()) {
            window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(activity, R.color.caller_cad_system_bar_dark));
            window.setNavigationBarColor(ContextCompat.getColor(activity, R.color.caller_cad_system_bar_dark));
            WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(false);
        } else {
            window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(activity, R.color.caller_cad_system_bar_light));
            window.setNavigationBarColor(ContextCompat.getColor(activity, R.color.caller_cad_system_bar_light));
            WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so a theme change made on another screen shows when the user
        // returns here.
        applyStatusBarTheme();
    }
}
