// Hand-written in the form of a generated view binding, for res/layout/caller_cad_settings.xml.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.R;

/**
 * Holds one reference for each settings-screen view the code uses, all found once in the
 * constructor. The binding keeps views, not their state. After the layout is re-inflated, a fresh
 * binding must come from inflate or bind.
 */
public final class CallerCadSettingsBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Assigned the root itself rather than looked up, so rootLayout and getRoot() always return
     * the same LinearLayout object.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final TextView settingsTitle;

    /**
     * Typed as TextView rather than Button. Because Button extends TextView, either kind of view
     * in the layout satisfies this field.
     */
    @NonNull
    public final TextView infoButton;

    /**
     * Declared as Button, so the view with this id must be a Button or a subclass, or the
     * constructor fails with ClassCastException.
     */
    @NonNull
    public final Button helpButton;

    @NonNull
    public final LinearLayout sectionCard1;

    @NonNull
    public final ImageView optionIcon1;

    /**
     * This is android.widget.Switch, the framework class. A SwitchCompat or material switch in the
     * layout does not extend it and would fail the assignment's cast, as would the other Switch
     * fields.
     */
    @NonNull
    public final Switch masterSwitch;

    @NonNull
    public final TextView subtitleText1;

    @NonNull
    public final TextView featuresTitle;

    @NonNull
    public final LinearLayout sectionCard2;

    @NonNull
    public final TextView callOptionsHint;

    @NonNull
    public final LinearLayout missedCallLayout;

    @NonNull
    public final ImageView optionIcon2;

    @NonNull
    public final Switch missedCallSwitch;

    @NonNull
    public final LinearLayout completedCallLayout;

    @NonNull
    public final ImageView optionIcon3;

    @NonNull
    public final Switch completedCallSwitch;

    @NonNull
    public final LinearLayout noAnswerLayout;

    @NonNull
    public final ImageView optionIcon4;

    @NonNull
    public final Switch noAnswerSwitch;

    @NonNull
    public final LinearLayout unknownCallerLayout;

    @NonNull
    public final ImageView optionIcon5;

    @NonNull
    public final Switch unknownCallerSwitch;

    @NonNull
    public final LinearLayout disabledLayout;

    @NonNull
    public final TextView labelText1;

    @NonNull
    public final LinearLayout sectionCard3;

    @NonNull
    public final TextView extraOptionsHint;

    @NonNull
    public final LinearLayout extraOptionsLayout;

    @NonNull
    public final ImageView optionIcon6;

    @NonNull
    public final Switch reminderSwitch;

    @NonNull
    public final LinearLayout contactLayout;

    @NonNull
    public final ImageView optionIcon7;

    @NonNull
    public final Switch extraContactSwitch;

    @NonNull
    public final LinearLayout contactPermissionLayout;

    @NonNull
    public final TextView labelText2;

    @NonNull
    public final TextView customizeTitle;

    @NonNull
    public final LinearLayout sectionCard4;

    /**
     * Named a button but typed as LinearLayout, so click listeners and states set through this
     * field act on the container view. quickMessagesButton and customizeInsideView are the same.
     */
    @NonNull
    public final LinearLayout themeButton;

    @NonNull
    public final ImageView optionIcon8;

    @NonNull
    public final TextView labelText3;

    @NonNull
    public final ImageView themePreview;

    @NonNull
    public final LinearLayout quickMessagesButton;

    @NonNull
    public final ImageView optionIcon9;

    @NonNull
    public final TextView labelText4;

    @NonNull
    public final LinearLayout customizeInsideView;

    @NonNull
    public final ImageView optionIcon10;

    @NonNull
    public final TextView customizeSettingText;

    @NonNull
    public final LinearLayout sectionCard5;

    @NonNull
    public final ImageView optionIcon11;

    @NonNull
    public final TextView labelText5;

    @NonNull
    public final TextView subtitleText2;

    @NonNull
    public final ImageView optionIcon12;

    @NonNull
    public final TextView labelText6;

    /**
     * A plain TextView whose text is set from code or the layout; the binding itself writes
     * nothing into any view.
     */
    @NonNull
    public final TextView versionText;

    @NonNull
    public final TextView subtitleText3;

    @NonNull
    public final TextView labelText7;

    @NonNull
    public final TextView subtitleText4;

    /**
     * Each findViewById searches depth first from the root and returns the first view carrying the
     * id. If an id appears twice in the tree, the field gets the earlier occurrence.
     */
    private CallerCadSettingsBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.rootLayout = rootView;
        // headerLayout and backButton reuse ids from the theme screen's binding. Ids need to be
        // unique only within one tree, and each binding searches only its own root.
        this.headerLayout = rootView.findViewById(R.id.headerLayout);
        this.backButton = rootView.findViewById(R.id.backButton);
        this.settingsTitle = rootView.findViewById(R.id.settingsTitle);
        this.infoButton = rootView.findViewById(R.id.infoButton);
        this.helpButton = rootView.findViewById(R.id.helpButton);
        this.sectionCard1 = rootView.findViewById(R.id.sectionCard1);
        this.optionIcon1 = rootView.findViewById(R.id.optionIcon1);
        this.masterSwitch = rootView.findViewById(R.id.masterSwitch);
        this.subtitleText1 = rootView.findViewById(R.id.subtitleText1);
        this.featuresTitle = rootView.findViewById(R.id.featuresTitle);
        this.sectionCard2 = rootView.findViewById(R.id.sectionCard2);
        this.callOptionsHint = rootView.findViewById(R.id.callOptionsHint);
        this.missedCallLayout = rootView.findViewById(R.id.missedCallLayout);
        this.optionIcon2 = rootView.findViewById(R.id.optionIcon2);
        this.missedCallSwitch = rootView.findViewById(R.id.missedCallSwitch);
        this.completedCallLayout = rootView.findViewById(R.id.completedCallLayout);
        this.optionIcon3 = rootView.findViewById(R.id.optionIcon3);
        this.completedCallSwitch = rootView.findViewById(R.id.completedCallSwitch);
        this.noAnswerLayout = rootView.findViewById(R.id.noAnswerLayout);
        this.optionIcon4 = rootView.findViewById(R.id.optionIcon4);
        this.noAnswerSwitch = rootView.findViewById(R.id.noAnswerSwitch);
        this.unknownCallerLayout = rootView.findViewById(R.id.unknownCallerLayout);
        this.optionIcon5 = rootView.findViewById(R.id.optionIcon5);
        this.unknownCallerSwitch = rootView.findViewById(R.id.unknownCallerSwitch);
        this.disabledLayout = rootView.findViewById(R.id.disabledLayout);
        this.labelText1 = rootView.findViewById(R.id.labelText1);
        this.sectionCard3 = rootView.findViewById(R.id.sectionCard3);
        this.extraOptionsHint = rootView.findViewById(R.id.extraOptionsHint);
        this.extraOptionsLayout = rootView.findViewById(R.id.extraOptionsLayout);
        this.optionIcon6 = rootView.findViewById(R.id.optionIcon6);
        this.reminderSwitch = rootView.findViewById(R.id.reminderSwitch);
        this.contactLayout = rootView.findViewById(R.id.contactLayout);
        this.optionIcon7 = rootView.findViewById(R.id.optionIcon7);
        this.extraContactSwitch = rootView.findViewById(R.id.extraContactSwitch);
        this.contactPermissionLayout = rootView.findViewById(R.id.contactPermissionLayout);
        this.labelText2 = rootView.findViewById(R.id.labelText2);
        this.customizeTitle = rootView.findViewById(R.id.customizeTitle);
        this.sectionCard4 = rootView.findViewById(R.id.sectionCard4);
        this.themeButton = rootView.findViewById(R.id.themeButton);
        this.optionIcon8 = rootView.findViewById(R.id.optionIcon8);
        this.labelText3 = rootView.findViewById(R.id.labelText3);
        this.themePreview = rootView.findViewById(R.id.themePreview);
        this.quickMessagesButton = rootView.findViewById(R.id.quickMessagesButton);
        this.optionIcon9 = rootView.findViewById(R.id.optionIcon9);
        this.labelText4 = rootView.findViewById(R.id.labelText4);
        this.customizeInsideView = rootView.findViewById(R.id.customizeInsideView);
        this.optionIcon10 = rootView.findViewById(R.id.optionIcon10);
        this.customizeSettingText = rootView.findViewById(R.id.customizeSettingText);
        this.sectionCard5 = rootView.findViewById(R.id.sectionCard5);
        this.optionIcon11 = rootView.findViewById(R.id.optionIcon11);
        this.labelText5 = rootView.findViewById(R.id.labelText5);
        this.subtitleText2 = rootView.findViewById(R.id.subtitleText2);
        this.optionIcon12 = rootView.findViewById(R.id.optionIcon12);
        this.labelText6 = rootView.findViewById(R.id.labelText6);
        this.versionText = rootView.findViewById(R.id.versionText);
        this.subtitleText3 = rootView.findViewById(R.id.subtitleText3);
        this.labelText7 = rootView.findViewById(R.id.labelText7);
        this.subtitleText4 = rootView.findViewById(R.id.subtitleText4);
    }

    /**
     * Returns the same object as rootLayout; this is the view to pass to setContentView or a
     * container.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CallerCadSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the inflater has no ViewGroup to turn the root's layout_ attributes
        // into LayoutParams, so they are dropped until the view is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CallerCadSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, even when attaching. With true, inflate would return
        // parent instead of the layout root, and the cast in bind would fail. parent still
        // supplies the LayoutParams for the root.
        View root = inflater.inflate(R.layout.caller_cad_settings, parent, false);
        // With attachToParent true, parent must be non-null because it is dereferenced here. The
        // view is added before the lookups run.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CallerCadSettingsBinding bind(@NonNull View rootView) {
        // Throws ClassCastException unless the view is a LinearLayout; every lookup then runs on
        // that view.
        return new CallerCadSettingsBinding((LinearLayout) rootView);
    }
}
