/*
 * Theme picker screen that shows a four-column grid of theme items and previews the tapped item's
 * background and button tint. onCreate reads the saved theme index into selectedTheme, wires the
 * adapter with two callbacks (one redraws the preview, one records the tapped position) and paints
 * the saved theme first. The apply button persists selectedTheme, notifies ThemeChangeNotifier and
 * finishes; leaving any other way discards the pick. onResume, after the base class sets the
 * system bars, recolors the header, back button and texts for dark or light mode.
 */
package com.dalvodex.card.activity;

import res.R;



import adapters.GridAdapter;

import databinding.CallerCadThemeBinding;

import events.ThemeChangeNotifier;

import common.SingleClickListener;

import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dalvodex.card.extensions.CallerCadContextKt;
import com.dalvodex.card.utils.CallerCadGridItem;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class CallerCadThemeActivity extends CallerCadBaseActivity {
    /**
     * Index into getGridItems of the theme picked in the grid; it starts as the saved value and
     * reaches prefs only when apply is pressed.
     */
    public int selectedTheme;


    public CallerCadThemeBinding binding;

    /**
     * These static accessors are what the inner click callbacks below use to read and write
     * selectedTheme.
     */
    public static final int getSelectedTheme(CallerCadThemeActivity activity) {
        return activity.selectedTheme;
    }

    public static final void setSelectedTheme(CallerCadThemeActivity activity, int selectedTheme) {
        activity.selectedTheme = selectedTheme;
    }

    public final CallerCadThemeBinding getBinding() {
        return binding;
    }

    /**
     * Paints the preview from the saved theme index, not from selectedTheme; the same index
     * chooses the button color and the background.
     */
    public final void applyThemeBackground() {
        Drawable innerButtonDrawable = ContextCompat.getDrawable(this, R.drawable.caller_cad_button_background);
        // The saved index must lie within the grid item list, or the lookup here fails.
        int buttonColor = ContextCompat.getColor(this, CallerCadContextKt.getGridItems().get(CallerCadContextKt.getPrefs(this).getCallerCadSelectedTheme()).getBtnColor());
        if (innerButtonDrawable != null) {
            // Mutating gives this drawable its own state, so the tint does not spread to other
            // drawables loaded from the same resource.
            Drawable mutatedDrawable = innerButtonDrawable.mutate();
            if (mutatedDrawable != null) {
                mutatedDrawable.setTint(buttonColor);
            }
        }
        // The second button gets its own drawable from the same tinted state, as the picker
        // callback loads a separate one per button.
        getBinding().preview.primaryButton.setBackground(innerButtonDrawable);
        getBinding().preview.secondaryButton.setBackground(innerButtonDrawable == null ? null : innerButtonDrawable.getConstantState().newDrawable());
        int theme;
        // Index 0 and any value outside 1..7 fall to background1; an index n from 1 to 7 maps to
        // background n+1, so 3 gives background4.
        switch (CallerCadContextKt.getPrefs(this).getCallerCadSelectedTheme()) {
            case 1:
                theme = R.drawable.caller_cad_theme_background2;
                break;
            case 2:
                theme = R.drawable.caller_cad_theme_background3;
                break;
            case 3:
                theme = R.drawable.caller_cad_theme_background4;
                break;
            case 4:
                theme = R.drawable.caller_cad_theme_background5;
                break;
            case 5:
                theme = R.drawable.caller_cad_theme_background6;
                break;
            case 6:
                theme = R.drawable.caller_cad_theme_background7;
                break;
            case 7:
                theme = R.drawable.caller_cad_theme_background8;
                break;
            default:
                theme = R.drawable.caller_cad_theme_background1;
        }
        getBinding().preview.themeBackground.setBackgroundResource(theme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This status bar styling lasts only until the first resume, when the base class
        // applyStatusBarTheme replaces the bar color and icon appearance.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.caller_cad_status_bar));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // Inflated without a parent and attached through setContentView; binding must be set
        // before any getBinding call below.
        CallerCadThemeBinding binding = CallerCadThemeBinding.inflate(getLayoutInflater(), null, false);
        this.binding = binding;
        setContentView(getBinding().root);
        // Portrait is locked only when isFullscreen reports an opaque window with FLAG_FULLSCREEN.
        if (isFullscreen()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        getBinding().backButton.setImageResource(CallerCadContextKt.getPrefs(getApplication()).getCallerCadBackIcon());
        // The saved value seeds the selection, so pressing apply without tapping any item keeps
        // the current theme.
        selectedTheme = CallerCadContextKt.getPrefs(this).getCallerCadSelectedTheme();
        getBinding().themeList.setLayoutManager(new GridLayoutManager(this, 4));
        // The preview callback takes the background straight from the item, so it does not use the
        // index switch in applyThemeBackground.
        GridAdapter gridAdapter = new GridAdapter(this, CallerCadContextKt.getGridItems(), new Function1<CallerCadGridItem, Unit>() {
            @Override
            public Unit invoke(CallerCadGridItem item) {
                getBinding().preview.themeBackground.setBackgroundResource(item.getImageBG());
                Drawable backgroundDrawable = ContextCompat.getDrawable(CallerCadThemeActivity.this, R.drawable.caller_cad_button_background);
                Drawable innerButtonDrawable = ContextCompat.getDrawable(CallerCadThemeActivity.this, R.drawable.caller_cad_button_background);
                int buttonColor = ContextCompat.getColor(CallerCadThemeActivity.this, item.getBtnColor());
                if (backgroundDrawable != null) {
                    Drawable mutatedDrawable = backgroundDrawable.mutate();
                    if (mutatedDrawable != null) {
                        mutatedDrawable.setTint(buttonColor);
                    }
                }
                if (innerButtonDrawable != null) {
                    Drawable mutatedInnerDrawable = innerButtonDrawable.mutate();
                    if (mutatedInnerDrawable != null) {
                        mutatedInnerDrawable.setTint(buttonColor);
                    }
                }
                getBinding().preview.primaryButton.setBackground(backgroundDrawable);
                getBinding().preview.secondaryButton.setBackground(innerButtonDrawable);

                return Unit.INSTANCE;
            }


        }, new Function1<Integer, Unit>() {

            @Override
            public Unit invoke(Integer position) {
                // Only records the tapped position; nothing is saved until the apply button is
                // pressed.
                setSelectedTheme(CallerCadThemeActivity.this, position);
                return Unit.INSTANCE;
            }

        });
        getBinding().themeList.setAdapter(gridAdapter);

        getBinding().backButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Nothing is written to prefs, so going back discards the pick.
                onBackPressed();
            }
        });

        getBinding().applyButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Prefs are written before the notification, so anything reacting to
                // ThemeChangeNotifier reads the new index.
                CallerCadContextKt.getPrefs(CallerCadThemeActivity.this).setCallerCadSelectedTheme(getSelectedTheme(CallerCadThemeActivity.this));
                Toast.makeText(CallerCadThemeActivity.this, getString(R.string.caller_cad_theme_applied), Toast.LENGTH_SHORT).show();
                ThemeChangeNotifier.notifyChanged(true);
                finish();
            }
        });
        // Runs after the binding is set and the grid is wired, so the preview first shows the
        // saved theme.
        applyThemeBackground();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dark flag is read again on every resume, so switching mode on another screen
        // recolors this one when the user returns.
        int colorAccent = ContextCompat.getColor(this, CallerCadContextKt.getPrefs(this).getCallerCardDarkTheme() ? R.color.caller_cad_background_dark : R.color.caller_cad_background_light);
        getBinding().contentLayout.setBackgroundColor(colorAccent);
        getBinding().themeList.setBackgroundColor(colorAccent);


        ColorStateList colorStateList = ContextCompat.getColorStateList(this, CallerCadContextKt.getPrefs(this).getCallerCardDarkTheme() ? R.color.caller_cad_text_primary_dark : R.color.caller_cad_text_primary_light);
        // The header and the back button's round background use the same system bar colors the
        // base class applies to the bars, so they match.
        int color = ContextCompat.getColor(this, CallerCadContextKt.getPrefs(this).getCallerCardDarkTheme() ? R.color.caller_cad_system_bar_dark : R.color.caller_cad_system_bar_light);
        getBinding().headerLayout.setBackgroundColor(color);
        getBinding().backButton.setImageTintList(colorStateList);

        // Mutated before tinting, for the same reason as the button drawable in
        // applyThemeBackground.
        Drawable background = ContextCompat.getDrawable(this, R.drawable.caller_cad_round_background);
        if (background != null) {
            Drawable mutatedDrawable = background.mutate();
            if (mutatedDrawable != null) {
                mutatedDrawable.setTint(color);
            }
        }
        getBinding().backButton.setBackground(background);

        ColorStateList primaryTextColor = ContextCompat.getColorStateList(this, CallerCadContextKt.getPrefs(this).getCallerCardDarkTheme() ? R.color.caller_cad_text_primary_dark : R.color.caller_cad_text_primary_light);
        getBinding().titleText.setTextColor(primaryTextColor);
        getBinding().labelText.setTextColor(primaryTextColor);

        ColorStateList secondaryTextColor = ContextCompat.getColorStateList(this, CallerCadContextKt.getPrefs(this).getCallerCardDarkTheme() ? R.color.caller_cad_text_secondary_dark : R.color.caller_cad_text_secondary_light);
        // A one-item list, so in practice only descriptionText gets the secondary text color.
        Iterator iterator = CollectionsKt.listOf(getBinding().descriptionText).iterator();
        while (iterator.hasNext()) {
            ((TextView) iterator.next()).setTextColor(secondaryTextColor);
        }
    }
}
