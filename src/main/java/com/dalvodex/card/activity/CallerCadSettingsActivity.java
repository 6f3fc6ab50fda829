/*
 * Runs a settings screen for call-related options: it copies saved flags from the base config into
 * switches, wires listeners, and writes user changes back to that config. onCreate builds the
 * binding, restores switch states, registers listeners and then collapses the call section if all
 * four call flags are off. onResume reapplies the contact permission state, the theme preview and
 * the colours. Turning a call switch off goes through a confirm dialog whose two actions either
 * save false or restore the switch, while the master switch sets all five flags at once. The extra
 * contact switch requests READ_CONTACTS and READ_CALL_LOG and finishes in
 * onRequestPermissionsResult.
 */
package com.dalvodex.card.activity;

import res.R;

import dialogs.InfoDialog;

import databinding.CallerCadSettingsBinding;
import databinding.InfoDialogBinding;

import confirm.ConfirmDialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dalvodex.card.CallerCadUtils;
import com.dalvodex.card.extensions.CallerCadContextKt;
import com.dalvodex.card.helpers.CallerCadBaseConfig;

import java.util.Iterator;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KMutableProperty0;

/**
 * The static handler methods further down take the activity as an argument; the anonymous
 * listeners reach them by passing CallerCadSettingsActivity.this, and they read the binding
 * through activity.binding.
 */
public final class CallerCadSettingsActivity extends CallerCadBaseActivity {

    /**
     * Passed to ActivityCompat.requestPermissions in onContactSwitchChanged;
     * onRequestPermissionsResult acts only on results carrying this value, so results with any
     * other code get nothing beyond the super call.
     */
    public final int permissionRequestCode = 1001;

    /**
     * Assigned once in onCreate, before any listener is registered, and read by every listener and
     * static handler. The Intrinsics checks throw UninitializedPropertyAccessException if code
     * reaches it while it is still null.
     */
    public CallerCadSettingsBinding binding;

    /**
     * Holds the "from" intent extra, or the empty string when the intent carries no such extra, so
     * it is never null after onCreate.
     */
    public String source = "";

    @Override
    public void onBackPressed() {
        // finish() follows the base back handling, so the activity is finished whatever
        // CallerCadBaseActivity's onBackPressed does.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView; it only touches the window and its decor
        // view, which the activity already has at this point.
        setupStatusBar();
        super.onCreate(savedInstanceState);
        
        String source = getIntent().getStringExtra("from");
        if (source == null) source = "";
        this.source = source;

        // Inflated with a null parent and attachToParent false; setContentView then makes its root
        // the activity content. The field is set before the setup calls below because each of them
        // reads this.binding.
        CallerCadSettingsBinding binding = CallerCadSettingsBinding.inflate(getLayoutInflater(), null, false);
        this.binding = binding;
        setContentView(binding.getRoot());

        // isFullscreen comes from CallerCadBaseActivity; when it returns true the screen is locked
        // to portrait, otherwise the requested orientation is left as it was.
        if (isFullscreen()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        binding.backButton.setImageResource(
                CallerCadContextKt.getBaseConfig(this.getApplication()).getCallerCadBackIcon()
        );

        // Switches receive their saved states before any listener exists, so restoring them cannot
        // open a confirm dialog or write a flag back to the config.
        loadSwitchStates();
        setupSwitchListeners();
        bindClickListeners();

        View customizeInsideView = binding.customizeInsideView;
        Intrinsics.checkNotNullExpressionValue(customizeInsideView, "customizeInsideView");
        customizeInsideView.setVisibility(CallerCadContextKt.getBaseConfig(this).getCustomizeInsideViewEnable() ? View.VISIBLE : View.GONE);

        // The version suffix is the SDK version; it is not read from package info.
        binding.versionText.setText(getString(R.string.caller_cad_version_label) + CallerCadUtils.SDKVersion);

        // Runs after the listeners are registered and with from = 0, so no event is reported. If
        // all four call flags are false it unchecks masterSwitch; when that switch was checked,
        // its checked-change listener runs applyMasterSwitch(false), which also saves the reminder
        // flag as false.
        applyOptionsDisabled(0);
    }

    public final void setupStatusBar() {

        Window window = this.getWindow();
        // Without FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, setStatusBarColor has no visible effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        int color = ContextCompat.getColor(this, R.color.caller_cad_status_bar);

        window.setStatusBarColor(color);

        int flag = android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

        View decorView = window.getDecorView();
        // setSystemUiVisibility replaces the whole flag set, so after this only
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is set on the decor view; it asks for dark status bar
        // icons over the colour chosen above.
        decorView.setSystemUiVisibility(flag);
    }

    /**
     * Copies five saved flags into their switches and three config strings into the section
     * titles, fetching the config afresh for each value. It reads this.binding without a null
     * check, so it must run after onCreate assigns the field.
     */
    public final void loadSwitchStates() {
        boolean missed = CallerCadContextKt.getBaseConfig(this).getSwitchMissedCallSaved();
        binding.missedCallSwitch.setChecked(missed);
        boolean completed = CallerCadContextKt.getBaseConfig(this).getSwitchCompletedCallSaved();
        binding.completedCallSwitch.setChecked(completed);
        boolean noAnswer = CallerCadContextKt.getBaseConfig(this).getSwitchNoAnswerSaved();
        binding.noAnswerSwitch.setChecked(noAnswer);
        boolean unknownCaller = CallerCadContextKt.getBaseConfig(this).getSwitchUnknownCallerSaved();
        binding.unknownCallerSwitch.setChecked(unknownCaller);
        boolean reminder = CallerCadContextKt.getBaseConfig(this).getSwitchReminderSaved();
        binding.reminderSwitch.setChecked(reminder);
        String settingsText = CallerCadContextKt.getBaseConfig(this).getCallerCadSettingsText();
        binding.settingsTitle.setText(settingsText);
        String featuresText = CallerCadContextKt.getBaseConfig(this).getCallerCadFeaturesText();
        binding.featuresTitle.setText(featuresText);
        String customizeText = CallerCadContextKt.getBaseConfig(this).getCallerCadCustomizeText();
        binding.customizeTitle.setText(customizeText);
    }

    /**
     * Acts only when the missed, completed, no-answer and unknown-caller flags are all false; if
     * any one is true it returns without changing anything. Example: missed true, others false
     * gives no change; all four false hides the call rows, both hints, the extra options and
     * contact rows, and shows the disabled notice. The reminder flag is not part of the test.
     */
    public final void applyOptionsDisabled(int from) {

        CallerCadBaseConfig config = CallerCadContextKt.getBaseConfig(this);

        boolean missed = config.getSwitchMissedCallSaved();
        boolean completed = config.getSwitchCompletedCallSaved();
        boolean noAnswer = config.getSwitchNoAnswerSaved();
        boolean unknown = config.getSwitchUnknownCallerSaved();

        if (!missed && !completed && !noAnswer && !unknown) {
            binding.missedCallLayout.setVisibility(View.GONE);
            binding.completedCallLayout.setVisibility(View.GONE);
            binding.noAnswerLayout.setVisibility(View.GONE);
            binding.unknownCallerLayout.setVisibility(View.GONE);
            binding.callOptionsHint.setVisibility(View.GONE);
            binding.disabledLayout.setVisibility(View.VISIBLE);
            binding.masterSwitch.setChecked(false);

            binding.extraOptionsLayout.setVisibility(View.GONE);
            binding.contactLayout.setVisibility(View.GONE);
            binding.extraOptionsHint.setVisibility(View.GONE);

            config = CallerCadContextKt.getBaseConfig(this);

            config.setSwitchMissedCallSaved(false);

            config.setSwitchCompletedCallSaved(false);

            config.setSwitchNoAnswerSaved(false);

            config.setSwitchUnknownCallerSaved(false);

            // from is 1 only when called by SwitchOffConfirmAction after a confirmed switch-off;
            // onCreate passes 0, so opening the screen with everything already off reports no
            // event.
            if (from == 1) {
                CallerCadUtils.INSTANCE.CallerCardEvent("callercad_setting_disabled");
            }
        }
    }

    /**
     * The message is the label text of the tapped switch. Both callbacks are wrapped in
     * PositiveCallback and NegativeCallback and passed after the localized title and button texts;
     * the last argument is the dark theme flag from the config.
     */
    public final void showConfirmDialog(
            String message,
            Function0 onPositive,
            Function0 onNegative
    ) {

        ConfirmDialog dialog = new ConfirmDialog(this);

        String title = getResources().getString(R.string.caller_cad_confirm_title);

        String positive = getString(R.string.caller_cad_confirm_positive);

        String negative = getString(R.string.caller_cad_confirm_negative);

        dialog.show(
                message,
                title,
                positive,
                negative,

                new PositiveCallback(onPositive),
                new NegativeCallback(onNegative),

                CallerCadContextKt.getBaseConfig(this).getCallerCardDarkTheme()
        );
    }

    /**
     * Each listener forwards to a static handler with the activity as first argument. The
     * Intrinsics call throws when binding is unset, so execution never continues past it with a
     * null binding.
     */
    public final void bindClickListeners() {

        CallerCadSettingsBinding binding = this.binding;

        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        binding.infoButton.setOnClickListener(new android.view.View.OnClickListener() {
            public final void onClick(View it) {
                onInfoClick(CallerCadSettingsActivity.this, it);
            }
        });

        binding.quickMessagesButton.setOnClickListener(new android.view.View.OnClickListener() {
            public final void onClick(View it) {
                onQuickMessagesClick(CallerCadSettingsActivity.this, it);
            }
        });

        binding.backButton.setOnClickListener(new android.view.View.OnClickListener() {
            public final void onClick(View it) {
                onBackButtonClick(CallerCadSettingsActivity.this, it);
            }
        });

        binding.themeButton.setOnClickListener(new android.view.View.OnClickListener() {
            public final void onClick(View it) {
                openThemeSettings(CallerCadSettingsActivity.this, it);
            }
        });

        binding.helpButton.setOnClickListener(new android.view.View.OnClickListener() {
            public final void onClick(View it) {
                onHelpClick(CallerCadSettingsActivity.this, it);
            }
        });

        CallerCadSettingsBinding current = this.binding;

        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            binding = current;
        }

        // The customize entry may be hidden by onCreate, but its listener is attached either way;
        // a tap only happens while it is visible.
        binding.customizeInsideView.setOnClickListener(new android.view.View.OnClickListener() {
            public final void onClick(View it) {
                onCustomSettingClick(CallerCadSettingsActivity.this, it);
            }
        });
    }

    /**
     * The master switch uses a checked-change listener, so it fires both on user taps and on
     * setChecked calls such as the one in applyOptionsDisabled; each fire with a changed state
     * runs applyMasterSwitch and rewrites all five saved flags.
     */
    public final void setupSwitchListeners() {

        CallerCadSettingsBinding binding = this.binding;

        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        binding.masterSwitch.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            public final void onCheckedChanged(CompoundButton it, boolean switchOn) {
                onMasterSwitchChanged(CallerCadSettingsActivity.this, it, switchOn);
            }
        });

        this.setupSwitchBindings();
    }

    /**
     * Pairs each call switch with a factory for its config property, then attaches one click
     * listener per pair; the extra contact and reminder switches are wired separately at the end.
     */
    public final void setupSwitchBindings() {

        CallerCadSettingsBinding switchesBinding = this.binding;

        if (switchesBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            switchesBinding = null;
        }

        // Each factory builds a property object around the current base config. The first pair
        // reads its switch from the local switchesBinding and the rest from this.binding; both
        // hold the same object once the check above has passed.
        Pair[] pairs = new Pair[]{

                TuplesKt.to(
                        switchesBinding.missedCallSwitch,
                        new Function0() {

                            public Object invoke() {
                                return new MissedCallProperty(
                                        CallerCadContextKt.getBaseConfig(CallerCadSettingsActivity.this)
                                );
                            }
                        }
                ),

                TuplesKt.to(
                        binding.completedCallSwitch,
                        new Function0() {
                            public Object invoke() {
                                return new CompletedCallProperty(
                                        CallerCadContextKt.getBaseConfig(CallerCadSettingsActivity.this)
                                );
                            }
                        }
                ),

                TuplesKt.to(
                        binding.noAnswerSwitch,
                        new Function0() {
                            public Object invoke() {
                                return new NoAnswerProperty(
                                        CallerCadContextKt.getBaseConfig(CallerCadSettingsActivity.this)
                                );
                            }
                        }
                ),

                TuplesKt.to(
                        binding.unknownCallerSwitch,
                        new Function0() {
                            public Object invoke() {
                                return new UnknownCallerProperty(
                                        CallerCadContextKt.getBaseConfig(CallerCadSettingsActivity.this)
                                );
                            }
                        }
                )
        };

        // MapsKt.mapOf keeps insertion order, so listeners are attached from the missed call
        // switch through the unknown caller switch; the four switches are distinct views, so no
        // pair is lost as a duplicate key.
        Map switchMap = MapsKt.mapOf(pairs);

        Iterator entries = switchMap.entrySet().iterator();

        while (entries.hasNext()) {

            Map.Entry entry = (Map.Entry) entries.next();

            Switch switchView = (Switch) entry.getKey();

            // The factory is invoked here, once per switch at setup time, so every later click on
            // that switch reuses the same property object.
            KMutableProperty0 configProperty =
                    (KMutableProperty0) ((Function0) entry.getValue()).invoke();

            // A click listener runs only when the switch is clicked, not when setChecked changes
            // it, so the setChecked calls in loadSwitchStates, applyMasterSwitch and the two
            // confirm actions never reopen the dialog.
            switchView.setOnClickListener(new android.view.View.OnClickListener() {

                public final void onClick(View it) {
                    onSwitchClick(switchView, CallerCadSettingsActivity.this, configProperty, it);
                }
            });
        }

        CallerCadSettingsBinding binding = this.binding;

        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        // This switch uses a checked-change listener, so setChecked calls in
        // refreshContactPermission and onRequestPermissionsResult also run onContactSwitchChanged
        // whenever they change its state.
        binding.extraContactSwitch.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {

            public final void onCheckedChanged(CompoundButton it, boolean checked) {
                onContactSwitchChanged(CallerCadSettingsActivity.this, it, checked);
            }
        });

        CallerCadSettingsBinding current = this.binding;

        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            binding = current;
        }

        // The reminder switch saves its state on each click, with no confirmation and no effect on
        // the other rows.
        binding.reminderSwitch.setOnClickListener(new android.view.View.OnClickListener() {

            public final void onClick(View it) {
                onReminderClick(CallerCadSettingsActivity.this, it);
            }
        });
    }

    /**
     * Shows or hides the four call rows together and mirrors the disabled notice. Example: enable
     * false sets the rows and both hints to GONE, disabledLayout to VISIBLE, unchecks all five
     * switches and saves all five flags as false; enable true does the opposite and saves true.
     */
    public final void applyMasterSwitch(boolean enable) {
        CallerCadSettingsBinding binding = this.binding;

        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        int visibility;
        if (enable) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }

        binding.missedCallLayout.setVisibility(visibility);
        binding.completedCallLayout.setVisibility(visibility);
        binding.noAnswerLayout.setVisibility(visibility);
        binding.unknownCallerLayout.setVisibility(visibility);
        binding.callOptionsHint.setVisibility(visibility);
        binding.disabledLayout.setVisibility(enable ? View.GONE : View.VISIBLE);

        // These setChecked calls do not reach onSwitchClick or onReminderClick, which are click
        // listeners, so flipping the master switch never opens a confirm dialog.
        binding.missedCallSwitch.setChecked(enable);
        binding.completedCallSwitch.setChecked(enable);
        binding.noAnswerSwitch.setChecked(enable);
        binding.unknownCallerSwitch.setChecked(enable);
        binding.reminderSwitch.setChecked(enable);

        CallerCadBaseConfig config = CallerCadContextKt.getBaseConfig(this);

        config.setSwitchMissedCallSaved(enable);

        config.setSwitchCompletedCallSaved(enable);

        config.setSwitchNoAnswerSaved(enable);

        config.setSwitchUnknownCallerSaved(enable);

        config.setSwitchReminderSaved(enable);

        // The contact row appears only when enabling and the config's contact permission flag is
        // true; disabling always hides it.
        int contactVisibility = enable && CallerCadContextKt.getBaseConfig(this).getContactpermission() ? View.VISIBLE : View.GONE;
        binding.contactLayout.setVisibility(contactVisibility);

        binding.extraOptionsHint.setVisibility(visibility);
    }

    /**
     * Only READ_CONTACTS is checked here. The switch is shown on only
     * when that permission is granted and the saved flag is true. Turning it on runs
     * onContactSwitchChanged, which also requires READ_CALL_LOG and requests both permissions if
     * either is missing.
     */
    public final void refreshContactPermission() {

        boolean granted =
                ContextCompat.checkSelfPermission(this, "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED;

        CallerCadSettingsBinding settingsBinding = this.binding;

        if (settingsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            settingsBinding = null;
        }

        // Because this runs from onResume, a READ_CONTACTS grant revoked while away unchecks the
        // switch on return; if it was checked, the checked-change listener then saves the extra
        // contact flag as false and shows the permission notice.
        settingsBinding.extraContactSwitch.setChecked(
                granted && CallerCadContextKt.getBaseConfig(this).getSwitchExtraContactSaved()
        );

        settingsBinding.contactPermissionLayout.setVisibility(granted ? View.GONE : View.VISIBLE);

        // This config flag is separate from the runtime grant read above; when it is false the
        // contact row stays hidden whatever the grant and the switch state.
        if (!CallerCadContextKt.getBaseConfig(this).getContactpermission()) {
            CallerCadSettingsBinding current = this.binding;

            if (current == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                settingsBinding = current;
            }

            settingsBinding.contactLayout.setVisibility(View.GONE);
        }
    }

    public final void applyThemeIcon() {

        CallerCadBaseConfig config = CallerCadContextKt.getBaseConfig(this);
        int iconRes = R.drawable.caller_cad_theme_preview0;

        // Theme indexes 0 to 7 select the matching preview; any other value, such as -1 or 8,
        // keeps the preview0 default set above.
        switch (config.getCallerCadSelectedTheme()) {
            case 0:
                iconRes = R.drawable.caller_cad_theme_preview0;
                break;
            case 1:
                iconRes = R.drawable.caller_cad_theme_preview1;
                break;
            case 2:
                iconRes = R.drawable.caller_cad_theme_preview2;
                break;
            case 3:
                iconRes = R.drawable.caller_cad_theme_preview3;
                break;
            case 4:
                iconRes = R.drawable.caller_cad_theme_preview4;
                break;
            case 5:
                iconRes = R.drawable.caller_cad_theme_preview5;
                break;
            case 6:
                iconRes = R.drawable.caller_cad_theme_preview6;
                break;
            case 7:
                iconRes = R.drawable.caller_cad_theme_preview7;
                break;
        }

        CallerCadSettingsBinding binding = this.binding;

        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        binding.themePreview.setImageResource(iconRes);
    }

    /**
     * Runs on every return to the screen and also when onSettingsDialogDismiss calls it directly,
     * so the contact state, theme preview and every colour are reapplied from the current config
     * each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshContactPermission();
        applyThemeIcon();
        // Any exception while reading or setting the customize text is swallowed, which leaves the
        // earlier text in place; the colour work below still runs.
        try {
            String text = CallerCadContextKt.getBaseConfig(this).getCustomizeSettingDefaultText();
            CallerCadSettingsBinding textBinding = this.binding;

            if (textBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                textBinding = null;
            }

            textBinding.customizeSettingText.setText(text);
        } catch (Exception ignored) {
        }

        // iconTintColor is reused: it holds a colour resource id, then the resolved background
        // colour, and after the root is painted it is overwritten with the card colour that the
        // header, cards and round backgrounds share.
        int iconTintColor;
        if (CallerCadContextKt.getBaseConfig(this).getCallerCardDarkTheme()) {
            iconTintColor = R.color.caller_cad_background_dark;
        } else {
            iconTintColor = R.color.caller_cad_background_light;
        }

        iconTintColor = ContextCompat.getColor(this, iconTintColor);
        CallerCadSettingsBinding current = this.binding;

        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            current = null;
        }

        current.rootLayout.setBackgroundColor(iconTintColor);
        int backTintRes;
        if (CallerCadContextKt.getBaseConfig(this).getCallerCardDarkTheme()) {
            backTintRes = R.color.caller_cad_text_primary_dark;
        } else {
            backTintRes = R.color.caller_cad_text_primary_light;
        }

        // Primary text colour, used below only as the back button's image tint.
        ColorStateList backTint = ContextCompat.getColorStateList(this, backTintRes);

        if (CallerCadContextKt.getBaseConfig(this).getCallerCardDarkTheme()) {
            iconTintColor = R.color.caller_cad_card_dark;
        } else {
            iconTintColor = R.color.caller_cad_card_light;
        }

        iconTintColor = ContextCompat.getColor(this, iconTintColor);
        current = this.binding;

        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            current = null;
        }

        current.headerLayout.setBackgroundColor(iconTintColor);

        current = this.binding;

        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            current = null;
        }

        current.backButton.setImageTintList(backTint);
        // mutate() gives this drawable its own state, so the tint does not change other users of
        // the same resource. Each view below gets its own drawable from that tinted state.
        Drawable buttonDrawable = ContextCompat.getDrawable(this, R.drawable.caller_cad_card_background);
        // getDrawable can return null; then none of the card backgrounds in this block are
        // replaced.
        if (buttonDrawable != null) {
            Drawable buttonDrawableMutate = buttonDrawable.mutate();
            Intrinsics.checkNotNullExpressionValue(buttonDrawableMutate, "mutate(...)");
            buttonDrawableMutate.setTint(iconTintColor);
            current = this.binding;

            if (current == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                current = null;
            }

            current.sectionCard3.setBackground(buttonDrawableMutate.getConstantState().newDrawable());
            current = this.binding;

            if (current == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                current = null;
            }

            current.sectionCard5.setBackground(buttonDrawableMutate.getConstantState().newDrawable());
            current = this.binding;

            if (current == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                current = null;
            }

            current.sectionCard4.setBackground(buttonDrawableMutate.getConstantState().newDrawable());
            current = this.binding;

            if (current == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                current = null;
            }

            current.sectionCard2.setBackground(buttonDrawableMutate.getConstantState().newDrawable());
            current = this.binding;

            if (current == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                current = null;
            }

            current.sectionCard1.setBackground(buttonDrawableMutate.getConstantState().newDrawable());
            current = this.binding;

            if (current == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                current = null;
            }

            current.contactLayout.setBackground(buttonDrawableMutate.getConstantState().newDrawable());
            current = this.binding;

            if (current == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                current = null;
            }

            // infoButton, themeButton, customizeInsideView and quickMessagesButton get the card
            // background here, but the round backgrounds set further down replace it, so those
            // four views end with the round shape.
            current.infoButton.setBackground(buttonDrawableMutate.getConstantState().newDrawable());
            current = this.binding;

            if (current == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                current = null;
            }

            current.themeButton.setBackground(buttonDrawableMutate.getConstantState().newDrawable());
            current = this.binding;

            if (current == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                current = null;
            }

            current.customizeInsideView.setBackground(buttonDrawableMutate.getConstantState().newDrawable());
            current = this.binding;

            if (current == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                current = null;
            }

            current.quickMessagesButton.setBackground(buttonDrawableMutate.getConstantState().newDrawable());
        }

        Drawable arrowRight = ContextCompat.getDrawable(this, R.drawable.caller_cad_ic_arrow_right);
        if (arrowRight != null) {
            Drawable arrowRightMutate = arrowRight.mutate();
            Intrinsics.checkNotNullExpressionValue(arrowRightMutate, "mutate(...)");
            arrowRightMutate.setTint(iconTintColor);
        }

        // Each view gets its own getDrawable result, mutated before tinting, so the five round
        // backgrounds carry separate tint state and tinting one does not recolour the others.
        Drawable infoButtonBackground = ContextCompat.getDrawable(this, R.drawable.caller_cad_round_background);
        Drawable themeButtonBackground = ContextCompat.getDrawable(this, R.drawable.caller_cad_round_background);
        Drawable customizeBackground = ContextCompat.getDrawable(this, R.drawable.caller_cad_round_background);
        Drawable quickMessagesBackground = ContextCompat.getDrawable(this, R.drawable.caller_cad_round_background);
        Drawable backButtonBackground = ContextCompat.getDrawable(this, R.drawable.caller_cad_round_background);

        if (infoButtonBackground != null) {
            Drawable mutated = infoButtonBackground.mutate();
            if (mutated != null) {
                mutated.setTint(iconTintColor);
            }
        }
        if (themeButtonBackground != null) {
            Drawable mutated = themeButtonBackground.mutate();
            if (mutated != null) {
                mutated.setTint(iconTintColor);
            }
        }
        if (customizeBackground != null) {
            Drawable mutated = customizeBackground.mutate();
            if (mutated != null) {
                mutated.setTint(iconTintColor);
            }
        }
        if (quickMessagesBackground != null) {
            Drawable mutated = quickMessagesBackground.mutate();
            if (mutated != null) {
                mutated.setTint(iconTintColor);
            }
        }
        if (backButtonBackground != null) {
            Drawable mutated = backButtonBackground.mutate();
            if (mutated != null) {
                mutated.setTint(iconTintColor);
            }
        }

        current = this.binding;

        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            current = null;
        }

        // A null result from getDrawable passes straight through and clears that view's
        // background.
        current.infoButton.setBackground(infoButtonBackground);
        current = this.binding;

        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            current = null;
        }

        current.themeButton.setBackground(themeButtonBackground);
        current = this.binding;

        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            current = null;
        }

        current.customizeInsideView.setBackground(customizeBackground);
        current = this.binding;

        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            current = null;
        }

        current.quickMessagesButton.setBackground(quickMessagesBackground);
        current = this.binding;

        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            current = null;
        }

        current.backButton.setBackground(backButtonBackground);


        // Secondary text colour: applied as image tint to the twelve option icons and as text
        // colour to the seven subtitle, title and hint views below.
        int secondaryTextRes;
        if (CallerCadContextKt.getBaseConfig(this).getCallerCardDarkTheme()) {
            secondaryTextRes = R.color.caller_cad_text_secondary_dark;
        } else {
            secondaryTextRes = R.color.caller_cad_text_secondary_light;
        }

        ColorStateList secondaryTextTint = ContextCompat.getColorStateList(this, secondaryTextRes);
        current = this.binding;

        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            current = null;
        }

        current.optionIcon7.setImageTintList(secondaryTextTint);
        current = this.binding;

        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            current = null;
        }

        current.optionIcon12.setImageTintList(secondaryTextTint);
        current = this.binding;

        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            current = null;
        }

        current.optionIcon6.setImageTintList(secondaryTextTint);
        current = this.binding;

        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            current = null;
        }

        current.optionIcon9.setImageTintList(secondaryTextTint);
        current = this.binding;

        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            current = null;
        }

        current.optionIcon2.setImageTintList(secondaryTextTint);
        current = this.binding;

        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            current = null;
        }

        current.optionIcon5.setImageTintList(secondaryTextTint);
        current = this.binding;

        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            current = null;
        }

        current.optionIcon11.setImageTintList(secondaryTextTint);
        current = this.binding;

        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            current = null;
        }

        current.optionIcon10.setImageTintList(secondaryTextTint);
        current = this.binding;

        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            current = null;
        }

        current.optionIcon8.setImageTintList(secondaryTextTint);
        current = this.binding;

        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            current = null;
        }

        current.optionIcon3.setImageTintList(secondaryTextTint);
        current = this.binding;

        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            current = null;
        }

        current.optionIcon4.setImageTintList(secondaryTextTint);
        current = this.binding;

        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            current = null;
        }

        current.optionIcon1.setImageTintList(secondaryTextTint);
        current = this.binding;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            current = null;
        }

        // The array mixes the local current with the binding field; both hold the same object
        // after the check above. setTextColor with a ColorStateList keeps any per-state colours
        // from the resource.
        TextView[] views = new TextView[]{current.subtitleText1, binding.featuresTitle, binding.subtitleText2, binding.callOptionsHint, binding.subtitleText4, binding.extraOptionsHint, binding.subtitleText3};
        Iterator<TextView> secondaryViews = CollectionsKt.listOf(views).listIterator();

        while(secondaryViews.hasNext()) {
            TextView textView = secondaryViews.next();
            textView.setTextColor(secondaryTextTint);
        }

        int primaryTextRes;
        if (CallerCadContextKt.getBaseConfig(this).getCallerCardDarkTheme()) {
            primaryTextRes = R.color.caller_cad_text_primary_dark;
        } else {
            primaryTextRes = R.color.caller_cad_text_primary_light;
        }

        ColorStateList primaryTextTint = ContextCompat.getColorStateList(this, primaryTextRes);
        current = this.binding;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            current = null;
        }

        // The switches and the help button sit in this TextView array, so their label text takes
        // the primary colour as well.
        views = new TextView[] {
                binding.settingsTitle,
                binding.labelText2,
                binding.labelText6,
                binding.customizeTitle,
                binding.reminderSwitch,
                binding.labelText5,
                binding.masterSwitch,
                binding.labelText3,
                binding.labelText1,
                binding.labelText4,
                binding.labelText7,
                binding.extraContactSwitch,
                binding.helpButton,
                binding.versionText};
        Iterator<TextView> primaryViews = CollectionsKt.listOf(views).listIterator();

        while(primaryViews.hasNext()) {
            TextView textView = primaryViews.next();
            textView.setTextColor(primaryTextTint);
        }

    }

    /**
     * CompoundButton toggles itself before its click listener runs, so isChecked is already the
     * new state. Example: tapping a checked switch reads false here, the label becomes the dialog
     * message, and nothing is written until a dialog action runs; a tap that turns it on saves
     * true at once.
     */
    public static final void onSwitchClick(
            Switch switchView,
            CallerCadSettingsActivity activity,
            KMutableProperty0 configProperty,
            View it
    ) {

        Intrinsics.checkNotNullParameter(switchView, "switchView");
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(configProperty, "configProperty");

        if (!switchView.isChecked()) {

            String switchText = switchView.getText().toString();

            // The positive action writes false and may collapse the whole section; the negative
            // action reverts the tap by writing true and checking the switch again.
            activity.showConfirmDialog(
                    switchText,
                    new SwitchOffConfirmAction(configProperty, switchView, activity),
                    new SwitchOnConfirmAction(configProperty, switchView)
            );

        } else {
            configProperty.set(true);
        }
    }

    /**
     * On check, both READ_CONTACTS and READ_CALL_LOG must already be granted for the flag to be
     * saved; if either is missing, both are requested with permissionRequestCode and the flag is
     * left alone until onRequestPermissionsResult. On uncheck, the flag is saved false and the
     * permission notice shown, whatever the grants.
     */
    public static final void onContactSwitchChanged(
            CallerCadSettingsActivity activity,
            CompoundButton checkbox,
            boolean isChecked
    ) {

        Intrinsics.checkNotNullParameter(activity, "activity");

        CallerCadSettingsBinding binding = null;

        if (isChecked) {

            boolean granted =
                    ContextCompat.checkSelfPermission(
                            activity,
                            "android.permission.READ_CONTACTS"
                    ) == PackageManager.PERMISSION_GRANTED;

            boolean callLogOk =
                    ContextCompat.checkSelfPermission(
                            activity,
                            "android.permission.READ_CALL_LOG"
                    ) == PackageManager.PERMISSION_GRANTED;

            if (granted && callLogOk) {

                CallerCadContextKt.getBaseConfig(activity)
                        .setSwitchExtraContactSaved(true);

                CallerCadSettingsBinding current = activity.binding;

                if (current == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    current = null;
                }

                // The switch is already checked when this listener reports true, so
                // setChecked(true) changes nothing and does not fire the listener again.
                current.extraContactSwitch.setChecked(true);

                current = activity.binding;

                if (current == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                } else {
                    binding = current;
                }

                binding.contactPermissionLayout.setVisibility(View.GONE);

            } else {

                ActivityCompat.requestPermissions(
                        activity,
                        new String[]{
                                "android.permission.READ_CONTACTS",
                                "android.permission.READ_CALL_LOG"
                        },
                        activity.permissionRequestCode
                );
            }

        } else {

            CallerCadContextKt.getBaseConfig(activity)
                    .setSwitchExtraContactSaved(false);

            CallerCadSettingsBinding current = activity.binding;

            if (current == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                binding = current;
            }

            binding.contactPermissionLayout.setVisibility(View.VISIBLE);
        }
    }

    public static final void onReminderClick(
            CallerCadSettingsActivity activity,
            View it
    ) {

        Intrinsics.checkNotNullParameter(activity, "activity");

        CallerCadBaseConfig config = CallerCadContextKt.getBaseConfig(activity);

        CallerCadSettingsBinding current = activity.binding;

        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            current = null;
        }

        // Read after the click has toggled the switch, so the saved value is the new state; an
        // unchecked switch that is tapped saves true.
        boolean checked = current.reminderSwitch.isChecked();
        config.setSwitchReminderSaved(checked);
    }

    public static final void onCustomSettingClick(
            CallerCadSettingsActivity activity,
            View it
    ) {

        Intrinsics.checkNotNullParameter(activity, "activity");

        CallerCadUtils utils = CallerCadUtils.INSTANCE;

        // The destination class comes from CallerCadUtils; a null result makes the tap do nothing.
        Class target =
                utils.getCallerCadCustomSettingClickActivity(activity);

        if (target != null) {

            Intent intent = new Intent(activity, target);
            activity.startActivity(intent);
        }
    }

    public static final void onQuickMessagesClick(
            CallerCadSettingsActivity activity,
            View it
    ) {

        Intrinsics.checkNotNullParameter(activity, "activity");

        // Opens EditQuickMessagesActivity with a plain intent carrying no extras or flags.
        Intent intent = new Intent(activity, EditQuickMessagesActivity.class);
        activity.startActivity(intent);
    }

    public static final void onMasterSwitchChanged(
            CallerCadSettingsActivity activity,
            CompoundButton checkbox,
            boolean isChecked
    ) {

        Intrinsics.checkNotNullParameter(activity, "activity");
        activity.applyMasterSwitch(isChecked);
    }

    public static final void onHelpClick(
            CallerCadSettingsActivity activity,
            View it
    ) {

        Intrinsics.checkNotNullParameter(activity, "activity");
        activity.showHelpDialog();
    }

    public static final void onInfoClick(
            CallerCadSettingsActivity activity,
            View it
    ) {

        Intrinsics.checkNotNullParameter(activity, "activity");
        activity.showInfoDialog();
    }

    /**
     * Builds an AlertDialog around InfoDialogBinding with the help message; title and message both
     * get the primary text colour for the current theme, and the OK button only dismisses through
     * dismissDialog.
     */
    public final void showHelpDialog() {

        InfoDialogBinding dialogBinding =
                InfoDialogBinding.inflate(getLayoutInflater(), null, false);

        Intrinsics.checkNotNullExpressionValue(dialogBinding, "inflate(...)");

        dialogBinding.messageText.setText(getString(R.string.caller_cad_help_message));

        int textColor;

        if (CallerCadContextKt.getBaseConfig(this).getCallerCardDarkTheme()) {

            textColor =
                    ContextCompat.getColor(this, R.color.caller_cad_text_primary_dark);

        } else {

            textColor =
                    ContextCompat.getColor(this, R.color.caller_cad_text_primary_light);
        }

        dialogBinding.messageText.setTextColor(textColor);

        int titleColor;

        if (CallerCadContextKt.getBaseConfig(this).getCallerCardDarkTheme()) {

            titleColor =
                    ContextCompat.getColor(this, R.color.caller_cad_text_primary_dark);

        } else {

            titleColor =
                    ContextCompat.getColor(this, R.color.caller_cad_text_primary_light);
        }

        dialogBinding.titleText.setTextColor(titleColor);

        AlertDialog.Builder builder =
                new AlertDialog.Builder(this);

        builder.setView(dialogBinding.getRoot());

        builder.setPositiveButton(
                getString(R.string.caller_cad_ok),
                CallerCadSettingsActivity::dismissDialog
        );

        AlertDialog dialog = builder.create();

        // The theme is read once when the dialog is built: dark mode paints the content and
        // message with the card colour, light mode with the background colour. getWindow is
        // null-checked before its background drawable is set.
        if (CallerCadContextKt.getBaseConfig(this).getCallerCardDarkTheme()) {

            Window window = dialog.getWindow();

            if (window != null) {
                window.setBackgroundDrawable(
                        getResources().getDrawable(R.drawable.caller_cad_dialog_background_dark)
                );
            }

            dialogBinding.contentLayout.setBackgroundColor(
                    getResources().getColor(R.color.caller_cad_card_dark)
            );

            dialogBinding.messageText.setBackgroundColor(
                    getResources().getColor(R.color.caller_cad_card_dark)
            );

        } else {

            Window window = dialog.getWindow();

            if (window != null) {
                window.setBackgroundDrawable(
                        getResources().getDrawable(R.drawable.caller_cad_dialog_background_light)
                );
            }

            dialogBinding.contentLayout.setBackgroundColor(
                    getResources().getColor(R.color.caller_cad_background_light)
            );

            dialogBinding.messageText.setBackgroundColor(
                    getResources().getColor(R.color.caller_cad_background_light)
            );
        }

        dialog.show();
    }

    public final void showInfoDialog() {

        InfoDialog dialog = new InfoDialog(this);

        // Dismissing the InfoDialog runs onSettingsDialogDismiss, which reapplies the screen state
        // and colours.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            public final void onDismiss(DialogInterface d) {

                onSettingsDialogDismiss(
                        CallerCadSettingsActivity.this,
                        d
                );
            }
        });

        dialog.show();
    }

    public static final void onSettingsDialogDismiss(
            CallerCadSettingsActivity activity,
            DialogInterface dialog
    ) {

        Intrinsics.checkNotNullParameter(activity, "activity");

        // Calling onResume directly repeats refreshContactPermission, applyThemeIcon and all
        // colour work, so config values changed since the last resume are shown without the
        // activity being paused first.
        activity.onResume();
    }

    public static final void onBackButtonClick(
            CallerCadSettingsActivity activity,
            View it
    ) {

        Intrinsics.checkNotNullParameter(activity, "activity");

        // Runs the base back handling and then finish(), the same steps onBackPressed takes.
        activity.callSuperOnBackPressed();
        activity.finish();
    }

    public static final void openThemeSettings(
            CallerCadSettingsActivity activity,
            View v
    ) {

        Intrinsics.checkNotNullParameter(activity, "activity");

        Intent intent =
                new Intent(activity, CallerCadThemeActivity.class);

        // FLAG_ACTIVITY_SINGLE_TOP reuses a CallerCadThemeActivity already on top of the task
        // instead of stacking another; FLAG_ACTIVITY_NEW_TASK lets the system place it by task
        // affinity.
        intent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP
        );

        activity.startActivity(intent);
    }

    public static final void dismissDialog(
            DialogInterface dialog,
            int which
    ) {

        // Positive-button handler of the help dialog; the which argument is ignored and the dialog
        // is always dismissed.
        dialog.dismiss();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {
        CallerCadSettingsBinding current;
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == this.permissionRequestCode) {
            // allGranted ends true only for a non-empty result array whose every entry is
            // PERMISSION_GRANTED. Examples: an empty array, which the platform sends for a
            // cancelled request, gives false; [GRANTED, DENIED] stops at index 1 with false;
            // [GRANTED, GRANTED] gives true.
            boolean allGranted = false;
            if(grantResults.length == 0) {
                allGranted = true;
            }

            label68: {
                // The empty-array case is set true above only to route it here, where it is turned
                // back to false and the loop is skipped.
                if(allGranted==true) {
                    allGranted = false;
                    break label68;
                }

                int count = grantResults.length;

                int index = 0;
                while(true) {
                    if(index < count) {
                        int result = grantResults[index];
                        if(result == PackageManager.PERMISSION_GRANTED) {
                            ++index;
                            continue;
                        }
                        allGranted = false;
                        break;
                    }

                    allGranted = true;
                    break;
                }
            }

            if(allGranted) {

                CallerCadContextKt.getBaseConfig(this).setSwitchExtraContactSaved(true);

                current = this.binding;

                if (current == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    current = null;
                }

                current.extraContactSwitch.setChecked(true);
                current = this.binding;

                if (current == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                } else {
                    binding = current;
                }

                binding.contactPermissionLayout.setVisibility(View.GONE);

            } else {

                CallerCadContextKt.getBaseConfig(this).setSwitchExtraContactSaved(false);

                current = this.binding;

                if (current == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    current = null;
                }

                // If the switch was checked, this fires onContactSwitchChanged(false), which
                // already saves false and shows the permission notice before the lines below do
                // the same and show the toast.
                current.extraContactSwitch.setChecked(false);

                current = this.binding;

                if (current == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                } else {
                    binding = current;
                }

                binding.contactPermissionLayout.setVisibility(View.VISIBLE);
                Toast.makeText(this, getString(R.string.caller_cad_permission_denied), Toast.LENGTH_LONG).show();
            }
        }
    }

    // Calls the base class back handling without this class's extra finish()
    private void callSuperOnBackPressed() {
        // A static handler cannot use super, so onBackButtonClick reaches CallerCadBaseActivity's
        // onBackPressed through this instance method rather than through this class's override.
        super.onBackPressed();
    }
}
